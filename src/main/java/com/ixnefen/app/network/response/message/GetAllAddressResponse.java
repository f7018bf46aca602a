/*
 * Builds a list of a user's stored addresses from the addressList array inside a JSON object. Each
 * entry becomes one model with ids, province and city names, street, zipcode, recipient, default
 * flag, phone and ID card number. After a non-zero status, getContents is null on a first call and
 * getIsSuccess reports false.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllAddressResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;
	private ListEntry mContent = null;
	
	public boolean getIsSuccess() {
		return mIsSuccess;
	}
	
	public ListEntry getContents() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				JSONObject jb = new JSONObject(getBaseContents().getData());
				JSONArray array = jb.optJSONArray("addressList");
				// A new list is created on each parse, so repeated calls replace the addresses
				// rather than append to them.
				mContent = new ListEntry();
				// The null check in the loop condition turns a missing addressList into an empty
				// list.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					UserAddressInfoModel userAddress = new UserAddressInfoModel();
					userAddress.setId(object.optInt("id"));
					userAddress.setProId(object.optInt("proId"));
					userAddress.setCityId(object.optInt("cityId"));
					userAddress.setProName(object.optString("proName"));
					userAddress.setCityName(object.optString("cityName"));
					userAddress.setAddress(object.optString("address"));
					userAddress.setZipcode(object.optString("zipcode"));
					userAddress.setRealname(object.optString("realname"));
					userAddress.setIsDefault(object.optInt("isDefault"));
					userAddress.setMobile(object.optString("mobile"));
					userAddress.setIdcard(object.optString("idcard"));
					mContent.add(userAddress);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}
}
