/*
 * Parses a paged list of a user's articles into one model holding the page number, the page count
 * and the article entries. parseFrom runs the base parse and logs the raw data. On status 0 it
 * fills the model the response created at construction, and getContent returns that same instance.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.ArticleListAndPageModel;
import com.ixnefen.app.model.homepage.ArticleListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 扩展-用户文章列表
 */
public class ArticleListResponse extends GetBaseResponse{

	private boolean mIsSuccess = true;

	private ArticleListAndPageModel mContent = new ArticleListAndPageModel();


	public ArticleListAndPageModel getContent() {
		return mContent;
	}

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if(getBaseContents().getStatus()==0){
			try {
				JSONObject jObject = new JSONObject(getBaseContents().getData());
				UtanLogcat.i("ArticleListResponse-->",getBaseContents().getData());
				// page and pages become 0 when absent, because optInt falls back to 0.
				mContent.setPage(jObject.optInt("page"));
				mContent.setPages(jObject.optInt("pages"));
				JSONArray articleListArrays = jObject.optJSONArray("articleList");
				// The list is built fresh on each parse. It is set even when articleList is
				// missing or empty, so callers get an empty list rather than the previous page's
				// entries.
				List<ArticleListModel> articleListModels = new ArrayList<>();
				if(articleListArrays!=null&&articleListArrays.length()>0){
					for(int i = 0;i<articleListArrays.length();i++){
						JSONObject json = (JSONObject) articleListArrays.get(i);
						ArticleListModel articleListModel = new ArticleListModel();
						articleListModel.setId(json.optInt("id"));
						articleListModel.setUserid(json.optInt("userid"));
						articleListModel.setAvatar(json.optString("avatar"));
						articleListModel.setIntro(json.optString("intro"));
						articleListModel.setRealname(json.optString("realname"));
						articleListModel.setPicurl(json.optString("picurl"));
						articleListModel.setNumComment(json.optInt("numComment"));
						// The JSON key is numHits, while the setter name has no trailing s.
						articleListModel.setNumHit(json.optInt("numHits"));
						articleListModel.setNumZan(json.optInt("numZan"));
						articleListModel.setTimeText(json.optString("timeText"));
						articleListModel.setIszan(json.optInt("iszan"));
						articleListModels.add(articleListModel);
					}
				}
				mContent.setArticleListModels(articleListModels);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}else {
			mIsSuccess = false;
		}
	}

}
