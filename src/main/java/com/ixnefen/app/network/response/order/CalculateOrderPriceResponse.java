/*
 * Parses the order price calculation response. On a zero status, the data object supplies the
 * total, kept as text, and the available rebate, stored through setRemain, into the
 * OrderBaseInfoModel returned by getContent.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculateOrderPriceResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	private OrderBaseInfoModel mContent = new OrderBaseInfoModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public OrderBaseInfoModel getContent() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				JSONObject json = new JSONObject(getBaseContents().getData());
				mContent.setTotal(json.optString("total"));
				// optDouble yields NaN when availableRebate is missing.
				mContent.setRemain(json.optDouble("availableRebate"));
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
