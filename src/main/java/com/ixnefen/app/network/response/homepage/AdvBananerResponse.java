/*
 * Reads the home page reply into a model that holds the banner list and the home share card.
 * parseFrom calls the base parse, then on status 0 creates the model on first use. It fills each
 * part only when its key is present. getContent stays null until a status-0 reply arrives.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.model.homepage.AdvBananerListModel;
import com.ixnefen.app.model.homepage.AdvBananerModel;
import com.ixnefen.app.model.homepage.HomePageShareModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvBananerResponse extends GetBaseResponse{


	private boolean mIsSuccess = true;

	private AdvBananerListModel mContent = null;

	public AdvBananerListModel getContent() {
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
			// Reusing an existing model means a second parseFrom keeps any part the new reply does
			// not supply.
			if(mContent==null){
				mContent = new AdvBananerListModel();
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(getBaseContents().getData());
				JSONArray jArray = jsonObject.optJSONArray("bannerRecommend");
				// An absent or empty bannerRecommend leaves the banner list as the model already
				// holds it. Each element is cast to a JSON object.
				if(jArray!=null&&jArray.length()>0){
					List<AdvBananerModel> advBananerModels = new ArrayList<>();
					for(int j=0;j<jArray.length();j++){
						JSONObject json = (JSONObject) jArray.get(j);
						AdvBananerModel advBananerModel = new AdvBananerModel();
						advBananerModel.setPicurl(json.optString("picurl"));
						advBananerModel.setLink(json.optString("link"));
						advBananerModel.setName(json.optString("name"));
						advBananerModels.add(advBananerModel);
					}
					mContent.setAdvBananerModelList(advBananerModels);
				}
				// homeShare is optional. Its four text fields fall back to empty strings when
				// their keys are missing.
				JSONObject homeShare = jsonObject.optJSONObject("homeShare");
				if(homeShare!=null){
					HomePageShareModel homePageShareModel = new HomePageShareModel();
					homePageShareModel.setTitle(homeShare.optString("title"));
					homePageShareModel.setPicurl(homeShare.optString("picurl"));
					homePageShareModel.setContent(homeShare.optString("content"));
					homePageShareModel.setShareurl(homeShare.optString("shareurl"));
					mContent.setHomePageShareModel(homePageShareModel);
				}

				}catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
		else {
			mIsSuccess = false;
		}
	}
}
