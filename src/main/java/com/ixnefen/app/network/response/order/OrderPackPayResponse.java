/*
 * Parses the reply to paying for an order pack into an OrderPackModel the same way the creation
 * reply is parsed, but also copies the "changed" flag and the "msg" text before the pay data. The
 * base class reads the envelope first, and only a zero status leads to its data string being read
 * as JSON. A nonzero status or a JSON syntax error makes getIsSuccess return false.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.OrderPackModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPackPayResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private OrderPackModel mContent = new OrderPackModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public OrderPackModel getContent() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			JSONObject json;
			try {

				mContent.setStatus(Integer.parseInt(getBaseContents()
						.getStatus() + ""));
				json = new JSONObject(getBaseContents().getData());
				mContent.setPayFrom(json.optInt("payFrom"));
				// optInt and optString give 0 and an empty string when these keys are absent,
				// leaving changed at 0 and msg empty.
				mContent.setChanged(json.optInt("changed"));
				mContent.setMsg(json.optString("msg"));
				mContent.setPackId(json.optInt("orderPackId"));
				mContent.setDepositId(json.optString("depositId"));
				mContent.setAutoPay(json.optInt("autoPay"));
				// A payFrom of 2 keeps "payData" as plain text; other values expect an object of
				// payment parameters.
				if (mContent.getPayFrom() == 2) {
					mContent.setPayData(json.optString("payData"));
				} else {
					// optJSONObject returns null both for a missing key and for a non-object
					// value, so the null test alone skips the whole block in either case.
					JSONObject weiObj = json.optJSONObject("payData");
					if (weiObj != null) {
					// 微信参数
					mContent.setAppId(weiObj.optString("appid"));
					mContent.setPartnerId(weiObj.optString("partnerid"));
					mContent.setPrepayId(weiObj
							.optString("prepayid"));

					mContent.setMyPackage(weiObj
							.optString("package"));
					mContent.setNonceStr(weiObj
							.optString("noncestr"));
					mContent.setTimeStamp(weiObj
							.optString("timestamp"));
					mContent.setSign(weiObj.optString("sign"));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			} 

		}

	}

}
