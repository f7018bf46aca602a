/*
 * Reports success purely from the base status, without reading the data payload.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

//设置关注
public class MessageSetRelationShipResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		int status = getBaseContents().getStatus();
		// The flag is only ever cleared here, so once a parse fails the object keeps reporting
		// failure.
		if (status != 0)
			mIsSuccess = false;
		
	}
}
