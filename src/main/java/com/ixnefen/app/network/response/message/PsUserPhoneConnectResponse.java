/*
 * Reports whether a phone contact request succeeded, judged by the base status alone.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

//通过手机号联系我们
public class PsUserPhoneConnectResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;
	
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);		
		getBaseContents().getData();
		// The flag is never reset to true, so a failure persists if the object is reused.
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		}
	}

}
