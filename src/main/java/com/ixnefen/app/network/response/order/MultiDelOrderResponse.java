/*
 * Reports whether an order deletion request succeeded, judged only by the envelope status; no data
 * is read.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 
 * @description 删除订单
 */
public class MultiDelOrderResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		// Status 0 means success, and any other value means failure.
		mIsSuccess = getBaseContents().getStatus() == 0;
	}

}
