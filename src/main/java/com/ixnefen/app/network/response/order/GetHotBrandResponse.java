/*
 * Parses the hot-brand list. With a zero status, the data is read as a JSON array, and each
 * element becomes a HotBrandModel with id, name and picture URL, appended in array order to the
 * list from getContents.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.HotBrandModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 获取热门品牌
 */
public class GetHotBrandResponse extends GetBaseResponse {

	private List<HotBrandModel> mContent = new ArrayList<HotBrandModel>();
	private boolean mIsSuccess = true;

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public List<HotBrandModel> getContents() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				mIsSuccess = true;
				JSONArray ja = new JSONArray(getBaseContents().getData());
				UtanLogcat.i("GetHotBrandResponse-->", getBaseContents().getData());
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						// getJSONObject throws for an element that is not an object. That ends the
						// loop and clears the success flag, while brands already appended stay in
						// the list.
						JSONObject jb = ja.getJSONObject(i);
						HotBrandModel hotBrandmodel = new HotBrandModel();
						// Keys are checked with has, so an absent key leaves the model's default
						// instead of the empty string optString would give.
						if (jb.has("id")) {
							hotBrandmodel.setId(jb.optString("id"));
						}
						if (jb.has("name")) {
							hotBrandmodel.setName(jb.optString("name"));
						}
						if (jb.has("picurl")) {
							hotBrandmodel.setPicurl(jb.optString("picurl"));
						}
						mContent.add(hotBrandmodel);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
