/*
 * Turns a user-profile payload into a UserInfoModel and, as a side effect, records in shared
 * preferences whether the registration red packet still awaits the user. parseFrom lets the base
 * class read the result, then parses its data string as a JSON object. It copies the fields, plus
 * the nested inviteUser and address objects, into the model that getContents returns. Unlike the
 * other responses it doesn't check the base status, so getIsSuccess turns false only when the data
 * is not a JSON object.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.log.UtanLogcat;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private UserInfoModel contents = null;

	/**
	 * The field initializer leaves contents null, so the constructor always creates the model, and
	 * getContents never returns null even before parsing.
	 */
	public UserProfileResponse() {
		if (contents == null) {
			contents = new UserInfoModel();
		}
	}

	public UserInfoModel getContents() {
		return contents;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		try {
			// Only this constructor can throw here, because the opt, has and isNull lookups below
			// don't. A JSONException therefore means the data isn't a JSON object and nothing is
			// copied.
			JSONObject contentsJSONObject = new JSONObject(getBaseContents().getData());
			UtanLogcat.i("UserProfileResponse-->", contentsJSONObject.toString());
            contents.setUserid(contentsJSONObject.optString("userid"));
            contents.setRealname(contentsJSONObject.optString("realname"));
            contents.setAvatar(contentsJSONObject.optString("avatar"));
            contents.setShareCode(contentsJSONObject.optString("shareCode"));
            contents.setLevel(contentsJSONObject.optString("level"));
            contents.setLevelTitle(contentsJSONObject.optString("levelTitle"));
            contents.setInviteUserid(contentsJSONObject.optInt("inviteUserid"));
            contents.setLecturerLevel(contentsJSONObject.optInt("lecturerLevel"));
            contents.setTelphone(contentsJSONObject.optString("telphone"));
            // isFreeze, and orderTotal further down, are set only when present and not JSON null.
            // Otherwise the model keeps its own default instead of receiving 0.
            if(!contentsJSONObject.isNull("isFreeze")){
                contents.setIsFreeze(contentsJSONObject.optInt("isFreeze"));
            }
            JSONObject inviteUserObject = contentsJSONObject.optJSONObject("inviteUser");
            if(inviteUserObject != null){
				UserInfoModel userInfoRealNameModel = new UserInfoModel();
				userInfoRealNameModel.setUserid(inviteUserObject.optString("userid"));
				userInfoRealNameModel.setRealname(inviteUserObject.optString("realname"));
				userInfoRealNameModel.setAvatar(inviteUserObject.optString("avatar"));
				userInfoRealNameModel.setSex(inviteUserObject.optInt("sex"));
				contents.setInviteUserData(userInfoRealNameModel);
            }
			// Missing numeric keys fall back to the org.json defaults: 0 for optInt and NaN for
			// optDouble.
			contents.setProductTotal(contentsJSONObject.optInt("productTotal"));
			contents.setTotal(contentsJSONObject.optDouble("total"));
			contents.setRemian(contentsJSONObject.optDouble("remain"));
          if (!contentsJSONObject.isNull("orderTotal")) {
				contents.setOrderTotal(contentsJSONObject.optInt("orderTotal"));
			}

			JSONObject addressInfoObject = contentsJSONObject.optJSONObject("address");
			if (addressInfoObject != null) {
				UserAddressInfoModel addressInfoModel = new UserAddressInfoModel();
				addressInfoModel.setRealname(addressInfoObject.optString("realname"));
				addressInfoModel.setMobile(addressInfoObject.optString("mobile"));
				addressInfoModel.setProName(addressInfoObject.optString("proName"));
				addressInfoModel.setCityName(addressInfoObject.optString("cityName"));
				addressInfoModel.setZipcode(addressInfoObject.optString("zipcode"));
				addressInfoModel.setAddress(addressInfoObject.optString("address"));
				addressInfoModel.setProId(addressInfoObject.optInt("proId"));
				addressInfoModel.setCityId(addressInfoObject.optInt("cityId"));
				contents.setAddress(addressInfoModel);
			}


			contents.setIsReceiveRegisterGift(contentsJSONObject.optInt("isReceiveRegisterGift"));
			contents.setIsOpenRegisterGift(contentsJSONObject.optInt("isOpenRegisterGift"));
			contents.setCouponsMoney(contentsJSONObject.optString("couponsMoney"));
			
			UtanLogcat.i("isReceiveRegisterGift-->", contentsJSONObject.optInt("isReceiveRegisterGift")+"");
			// A missing isOpenRegisterGift reads as 0, so it counts as switched off. Values other
			// than 0 and 1 leave both preference keys unchanged.
			if(contentsJSONObject.optInt("isOpenRegisterGift") == 0){//如果isOpenRegisterGift字段为0，则说明后台没开启红包功能
				UtanSharedPreference.setData("key_get_redpackage", true);
				UtanSharedPreference.setData("key.redpackage.num", "");
			}else if(contentsJSONObject.optInt("isOpenRegisterGift") == 1){

				// Example: open is 1, isReceiveRegisterGift is 0 and couponsMoney is "5", so false
				// and "5" are stored. A received flag of 1, or no flag at all, stores true and an
				// empty amount, and any other flag value writes nothing.
				if(contentsJSONObject.has("isReceiveRegisterGift")){
					if(contentsJSONObject.optInt("isReceiveRegisterGift") == 1){//表示用户已领取
						UtanSharedPreference.setData("key_get_redpackage", true);
						UtanSharedPreference.setData("key.redpackage.num", "");
					}else if(contentsJSONObject.optInt("isReceiveRegisterGift") == 0){//表示未领取
						UtanSharedPreference.setData("key_get_redpackage", false);
						UtanSharedPreference.setData("key.redpackage.num", contentsJSONObject.optString("couponsMoney"));
					}
				}else{
					UtanSharedPreference.setData("key_get_redpackage", true);//如果返回信息不包含isReceiveRegisterGift字段则说明当前用户已领取
					UtanSharedPreference.setData("key.redpackage.num", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mIsSuccess = false;
		}
	}
}
