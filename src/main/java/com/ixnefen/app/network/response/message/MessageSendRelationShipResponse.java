/*
 * Reads an optional message string from the data of a successful response.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONObject;

//创建群聊
public class MessageSendRelationShipResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private String mContent;
	
	public boolean getIsSuccess()
	{
		return mIsSuccess;
	}
	
	public String getContent()
	{
		return mContent;
	}
	
	@Override
	public void parseFrom(AmsResult result ) {
		super.parseFrom(result);
		
		if (getBaseContents().getStatus() != 0)
		{
			mIsSuccess = false;
		}
		else
		{
			String data = getBaseContents().getData();
			// Data of exactly "[]" skips parsing, which leaves getContent null while success stays
			// true. Any exception while reading the object marks failure.
			if (data == null || !data.equals("[]"))
			{
				try {
					JSONObject obj = new JSONObject(data);				
					mContent = obj.optString("message");
				} catch ( Exception e )
				{
					mIsSuccess = false;
				}
			}
			
		}
	}
}
