/*
 * Reports whether an order cancellation succeeded: after the base class parses the envelope,
 * success is true exactly when its status is 0, and no data is decoded.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 
 * @type OrderCancelResponse.java
 * @description 取消订单
 */
public class OrderCancelResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		getBaseContents().getData();
		mIsSuccess = getBaseContents().getStatus() == 0;
	}

}
