/*
 * Parses a rebate ranking whose data is a bare JSON array into a RebatesModel, one RebateModel per
 * element in array order, and reads no total. A non-zero base status marks failure and skips
 * parsing.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.rebate.RebateModel;
import com.ixnefen.app.model.rebate.RebatesModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRebateTopListResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private RebatesModel contents = new RebatesModel();

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public RebatesModel getContents() {
		return contents;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				// Data that isn't an array, or any element that isn't an object, throws and sets
				// the failure flag, and models already added are kept.
				JSONArray dataArray = new JSONArray(getBaseContents().getData());
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject datajSonObject = dataArray.getJSONObject(i);
					RebateModel model = new RebateModel();
					model.setAvatar(datajSonObject.optString("avatar"));
					model.setRebate(datajSonObject.optDouble("rebate"));
					model.setLevel(datajSonObject.optInt("level"));
					model.setRealName(datajSonObject.optString("realname"));
					contents.add(model);
				}
			} catch (JSONException e) {
				mIsSuccess = false;
			}
		}
	}
}
