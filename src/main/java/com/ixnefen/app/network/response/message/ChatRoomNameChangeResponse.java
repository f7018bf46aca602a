/*
 * Reports only whether renaming a group chat succeeded, judged by a zero status.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

//修改群聊名称返回
public class ChatRoomNameChangeResponse extends GetBaseResponse {
	
	private boolean mIsSuccess = true;
	
	public boolean getIsSuccess()
	{
		return mIsSuccess;
	}
	
	@Override
	public void parseFrom(AmsResult result ) {
		super.parseFrom(result);
		
		if (getBaseContents().getStatus() == 0)
		{
			getBaseContents().getData();
			// Set explicitly so that a reused object flips back to success after an earlier
			// failure.
			mIsSuccess = true;
		}
		else
			mIsSuccess = false;
		
	}

}
