/*
 * Reports whether an order deletion succeeded. A nonzero status fails, and a zero status succeeds
 * only when the data parses as a JSON object.
 */
package com.ixnefen.app.network.response.order;

import android.content.Context;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 删除订单
 */
public class OrderDeleteResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	public OrderDeleteResponse(Context context) {
	}

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				String data = getBaseContents().getData();
				// The object is built only to check that the data is well-formed JSON and is then
				// discarded; a parse failure clears the success flag.
				new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}
}
