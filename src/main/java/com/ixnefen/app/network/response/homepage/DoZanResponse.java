/*
 * Handles the reply to a like action. After the base parse, status 0 sets success and keeps the
 * raw data string as the content.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * @desc 扩展-点赞
 */
public class DoZanResponse extends GetBaseResponse{
	
	private boolean mIsSuccess = true;
	
	private String mContent = "";
	

	public String getContent() {
		return mContent;
	}

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if(getBaseContents().getStatus()==0){
			mIsSuccess = true;
			mContent = getBaseContents().getData();
		}else {
			// A non-zero status keeps the earlier content string and only clears the flag.
			mIsSuccess = false;
		}
	}

}
