/*
 * Reports whether deleting an article succeeded. parseFrom runs the base parse and sets the flag
 * from the status, where 0 means success.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * @desc 首页相关-删除文章
 */
public class DeleteArticleResponse extends GetBaseResponse{
	
	
	private boolean mIsSuccess = true;
	
	/**
	 * parseFrom never writes this field, so getContent always returns the empty string.
	 */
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
			
		}else {
			mIsSuccess = false;
		}
	}

}
