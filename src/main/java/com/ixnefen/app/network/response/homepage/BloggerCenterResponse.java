/*
 * Parses a blogger's home page reply into one model: page counters, the owner's name and avatar
 * with an isMain flag, optional share parameters and a list of articles. parseFrom runs the base
 * parse and, on status 0, fills the model created with the response. A non-zero status or bad JSON
 * only clears the success flag, so getContent never returns null but may hold default data.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.ArticleListModel;
import com.ixnefen.app.model.homepage.BloggerCenterModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.share.ShareParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 博客主中心
 */
public class BloggerCenterResponse extends GetBaseResponse{

    private boolean mIsSuccess = true;

    /**
     * Built once per response object. Every parse writes into this same instance.
     */
    private BloggerCenterModel mContent = new BloggerCenterModel();

    public BloggerCenterModel getContent() {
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
                mContent.setPage(jObject.optInt("page"));
                mContent.setPages(jObject.optInt("pages"));

                // userInfo is optional. When it is missing, a UserInfo is still created and set,
                // with its name and avatar left at the model's defaults.
                JSONObject userinfo = jObject.optJSONObject("userInfo");
                BloggerCenterModel.UserInfo userinfon = new BloggerCenterModel.UserInfo();
                if (null != userinfo){
                    userinfon.setRealname(userinfo.optString("realname"));
                    userinfon.setAvatar(userinfo.optString("avatar"));
                }
                // isMain is read from the top level, not from userInfo, so it is set even when
                // userInfo is absent. optInt gives 0 when the key is missing.
                userinfon.setIsMain(jObject.optInt("isMain")); //博客主人或其他人
                mContent.setUserInfo(userinfon);

                // setShareParams is called only when the shareInfo key holds an object. Otherwise the
                // model's share params are not touched.
                if(jObject.optJSONObject("shareInfo") != null){
                	JSONObject shareJo = jObject.optJSONObject("shareInfo");
                	ShareParams shareParams = new ShareParams();
                	shareParams.setTitle(shareJo.optString("share_title"));
                	shareParams.setContent(shareJo.optString("share_content"));
                	shareParams.setPic(shareJo.optString("share_picurl"));
                	shareParams.setUrl(shareJo.optString("share_url"));
                	mContent.setShareParams(shareParams);
                }
                
                JSONArray articleListArrays = jObject.optJSONArray("articleList");
                List<ArticleListModel> articleListModels = new ArrayList<>();
                // There is no length check here, but an empty array still yields an empty list
                // because the loop does not run.
                if(articleListArrays!=null){
                    for(int i = 0;i<articleListArrays.length();i++){
                        // Elements are taken with optJSONObject rather than a cast. The field
                        // mapping below matches the article list response, including numHits
                        // feeding setNumHit.
                        JSONObject json = articleListArrays.optJSONObject(i);
                        ArticleListModel articleListModel = new ArticleListModel();
                        articleListModel.setId(json.optInt("id"));
                        articleListModel.setUserid(json.optInt("userid"));
                        articleListModel.setAvatar(json.optString("avatar"));
                        articleListModel.setIntro(json.optString("intro"));
                        articleListModel.setRealname(json.optString("realname"));
                        articleListModel.setPicurl(json.optString("picurl"));
                        articleListModel.setNumComment(json.optInt("numComment"));
                        articleListModel.setNumHit(json.optInt("numHits"));
                        articleListModel.setNumZan(json.optInt("numZan"));
                        articleListModel.setTimeText(json.optString("timeText"));
                        articleListModel.setIszan(json.optInt("iszan"));
                        articleListModels.add(articleListModel);
                    }
                }
                // Set unconditionally, so an absent articleList replaces any earlier list with an
                // empty one.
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
