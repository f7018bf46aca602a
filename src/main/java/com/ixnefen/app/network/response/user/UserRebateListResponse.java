/*
 * Parses a rebate listing into a RebatesModel: a total, plus one RebateModel per entry of the
 * userList array, added in array order. A non-zero base status marks failure without parsing
 * anything.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.rebate.RebateModel;
import com.ixnefen.app.model.rebate.RebatesModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRebateListResponse extends GetBaseResponse {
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
        
		UtanLogcat.i("UserRebateListRequest:"+getBaseContents().getData());
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				JSONObject contentsJSONObject = new JSONObject(getBaseContents().getData());
				contents.setTotal(contentsJSONObject.optDouble("total"));

				// userList is read as a string and then reparsed. If the key is absent, the empty
				// string makes JSONArray throw, so the result fails even though total was already
				// set.
				JSONArray dataArray = new JSONArray(contentsJSONObject.optString("userList"));
				for (int i = 0; i < dataArray.length(); i++) {
					// getJSONObject throws when an entry isn't an object, which ends the loop and
					// keeps the entries added before it.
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
