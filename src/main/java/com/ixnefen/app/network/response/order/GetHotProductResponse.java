/*
 * Parses the hot-product list. A zero status leads to reading the data as a JSON array, and each
 * object becomes a HotProductModel holding id, name, picture URL, jump URL and agent price, all as
 * text. The models are appended in order to the list from getContents.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.HotProductModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 获取热门商品
 */
public class GetHotProductResponse extends GetBaseResponse {

	private List<HotProductModel> mContent = new ArrayList<HotProductModel>();
	private boolean mIsSuccess = true;

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public List<HotProductModel> getContents() {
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
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						// A non-object element makes getJSONObject throw, which clears the success
						// flag while earlier products remain in the list.
						JSONObject jb = ja.getJSONObject(i);
						HotProductModel hotProductModel = new HotProductModel();
						// Each field is set only when its key exists, so missing keys keep the
						// model's defaults.
						if (jb.has("id")) {
							hotProductModel.setId(jb.optString("id"));
						}
						if (jb.has("name")) {
							hotProductModel.setName(jb.optString("name"));
						}
						if (jb.has("picurl")) {
							hotProductModel.setPicurl(jb.optString("picurl"));
						}
						if (jb.has("jumpUrl")) {
							hotProductModel.setJumpUrl(jb.optString("jumpUrl"));
						}
						if (jb.has("price_agent")) {
							hotProductModel.setPrice_agent(jb.optString("price_agent"));
						}
						mContent.add(hotProductModel);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
