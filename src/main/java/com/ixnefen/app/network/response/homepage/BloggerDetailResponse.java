/*
 * Parses a blog post detail reply into one model with four parts, set in order: the post itself,
 * its author, related products and share text. parseFrom runs the base parse, then on status 0
 * reads the data as a JSON object. The content, labels and pro arrays and shareInfo may be absent.
 * A JSON error or a non-zero status clears the success flag and leaves whatever parts were already
 * set on the model.
 */
package com.ixnefen.app.network.response.homepage;

import android.text.TextUtils;

import com.ixnefen.app.model.homepage.BloggerDetailModel;
import com.ixnefen.app.model.homepage.HomePageShareModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 博客主详情
 */
public class BloggerDetailResponse extends GetBaseResponse{

	private boolean mIsSuccess = true;
	
	private BloggerDetailModel mContent = new BloggerDetailModel();
	
	
	public BloggerDetailModel getContent() {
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
				
				BloggerDetailModel.BloggerinfoEntity bloggerinfoEntity = new BloggerDetailModel.BloggerinfoEntity();
				JSONObject bloggerinfo = jObject.optJSONObject("bloggerinfo");
				// optInt and optString give 0 and empty text for fields missing from bloggerinfo.
				bloggerinfoEntity.setId(bloggerinfo.optInt("id"));
				bloggerinfoEntity.setUserid(bloggerinfo.optInt("userid"));
				bloggerinfoEntity.setNumcmt(bloggerinfo.optInt("numcmt"));
				bloggerinfoEntity.setNumZan(bloggerinfo.optInt("numZan"));
				bloggerinfoEntity.setIsZan(bloggerinfo.optInt("isZan"));
				bloggerinfoEntity.setCreatetime(bloggerinfo.optString("createtime"));

				JSONArray contentArr = bloggerinfo.optJSONArray("content");
				List<BloggerDetailModel.BloggerinfoEntity.ContentEntity> contentList = new ArrayList<BloggerDetailModel.BloggerinfoEntity.ContentEntity>();
				// A non-empty intro becomes the first content block, typed text, so the list
				// starts with the summary. For example, intro "Hi" plus two server blocks gives a
				// three-item list.
				if(bloggerinfo.has("intro") && !TextUtils.isEmpty(bloggerinfo.optString("intro"))){
					//把相关的描述添加进去
					BloggerDetailModel.BloggerinfoEntity.ContentEntity contentTmp = new BloggerDetailModel.BloggerinfoEntity.ContentEntity();
					contentTmp.setType("text");
					contentTmp.setContent(bloggerinfo.optString("intro"));
					contentList.add(contentTmp);
				}
				if (null != contentArr && contentArr.length() > 0){
					for (int i=0; i<contentArr.length(); ++i){
						// getJSONObject throws JSONException when an element is not an object,
						// which ends the whole parse through the catch below.
						JSONObject tmp = contentArr.getJSONObject(i);
						BloggerDetailModel.BloggerinfoEntity.ContentEntity contentEntity = new BloggerDetailModel.BloggerinfoEntity.ContentEntity();
						contentEntity.setContent(tmp.optString("content"));
						contentEntity.setType(tmp.optString("type"));
						contentList.add(contentEntity);
					}
				}

				bloggerinfoEntity.setContent(contentList);
				bloggerinfoEntity.setTitle(bloggerinfo.optString("title"));
				// intro is also kept as its own field, so it appears both here and as the first
				// content block.
				bloggerinfoEntity.setIntro(bloggerinfo.optString("intro"));
				bloggerinfoEntity.setPicurl(bloggerinfo.optString("picurl"));
				
				JSONArray labelspArr = bloggerinfo.optJSONArray("labels");
				List<String> labels = new ArrayList<String>();
				
				if(labelspArr!=null&&labelspArr.length()>0){
					for(int i=0;i<labelspArr.length();i++){
						labels.add(labelspArr.getString(i));
					}
				}
				
				bloggerinfoEntity.setLabels(labels);
				
				mContent.setBloggerinfo(bloggerinfoEntity);
				
				BloggerDetailModel.UserinfoEntity userinfoEntity = new BloggerDetailModel.UserinfoEntity();
				JSONObject userinfo = jObject.optJSONObject("userinfo");
				userinfoEntity.setRealname(userinfo.optString("realname"));
				userinfoEntity.setAvatar(userinfo.optString("avatar"));
				userinfoEntity.setUserid(userinfo.optInt("userid"));
				
				mContent.setUserinfo(userinfoEntity);
				
				JSONArray proarr = jObject.optJSONArray("pro");
				List<BloggerDetailModel.ProEntity> pros = new ArrayList<BloggerDetailModel.ProEntity>();
				if(proarr!=null&&proarr.length()>0){
					for(int i=0;i<proarr.length();i++){
						JSONObject pro = proarr.optJSONObject(i);
						BloggerDetailModel.ProEntity entity = new BloggerDetailModel.ProEntity();
						entity.setId(pro.optInt("id"));
						entity.setPicurl(pro.optString("picurl"));
						entity.setName(pro.optString("name"));
						entity.setNumUser(pro.optInt("numUser"));
						entity.setJumpurl(pro.optString("jumpurl"));
						// Prices use optDouble, which gives NaN rather than 0 when a key is
						// missing, so callers that format prices should expect NaN.
						entity.setPrice_market(pro.optDouble("price_market"));
						entity.setPrice_agent(pro.optDouble("price_agent"));
						entity.setNum_order_pay(pro.optInt("num_order_pay"));
						entity.setNum_order(pro.optInt("num_order"));
						entity.setNum_weighting(pro.optInt("num_weighting"));
						pros.add(entity);
					}
				}
				mContent.setPro(pros);

				// The share model is set to a new object even when there is no shareInfo key. In
				// that case its fields keep the model's defaults.
				HomePageShareModel shareModel = new HomePageShareModel(); //分享相关的内容
				if(jObject.has("shareInfo")){
					JSONObject shareInfoJo = jObject.optJSONObject("shareInfo");
					shareModel.setTitle(shareInfoJo.optString("share_title"));
					shareModel.setContent(shareInfoJo.optString("share_content"));
					shareModel.setPicurl(shareInfoJo.optString("share_picurl"));
					shareModel.setShareurl(shareInfoJo.optString("share_url"));
				}
				mContent.setHomePageShareModel(shareModel);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}else {
			mIsSuccess = false;
		}
	}

}
