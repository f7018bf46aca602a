/*
 * Parses the reply to saving a delivery address. A zero status leads to reading the data as one
 * JSON object and filling the UserAddressInfoModel from getContents. It holds the id, province and
 * city ids and names, recipient name, street address, postal code, mobile and ID card number.
 */
package com.ixnefen.app.network.response.order;

import android.util.Log;

import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAddressSaveResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	private UserAddressInfoModel contents = new UserAddressInfoModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public UserAddressInfoModel getContents() {
		return contents;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		String data = getBaseContents().getData();
		if (getBaseContents().getStatus() == 0) {
			mIsSuccess = true;
			// the payload holds mobile and ID card numbers, so only its presence is logged
			Log.i("getBaseContents", "getBaseContents-->" + (data != null ? data.length() : 0));
			try {
				// Only this parse can throw, and it runs before any setter, so malformed data
				// leaves the model at its defaults and the flag false.
				JSONObject jsonObject = new JSONObject(data);
				// The three ids use optInt, so a missing id reads as 0.
				contents.setId(jsonObject.optInt("id"));
				contents.setCityId(jsonObject.optInt("cityId"));
				contents.setProId(jsonObject.optInt("proId"));
				contents.setProName(jsonObject.optString("proName"));
				contents.setCityName(jsonObject.optString("cityName"));
				contents.setRealname(jsonObject.optString("realname"));
				contents.setAddress(jsonObject.optString("address"));
				contents.setZipcode(jsonObject.optString("zipcode"));
				contents.setMobile(jsonObject.optString("mobile"));
				contents.setIdcard(jsonObject.optString("idcard"));
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		} else {
			mIsSuccess = false;
		}
	}

}
