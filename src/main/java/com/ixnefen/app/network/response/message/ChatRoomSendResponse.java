/*
 * Turns a send acknowledgement into a message object carrying the server-assigned id and creation
 * time. getContent stays null on a non-zero status.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import message.SnsMessage;

import org.json.JSONException;
import org.json.JSONObject;

//发送信息反馈
public class ChatRoomSendResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private SnsMessage mContent = null;
	
	public SnsMessage getContent()
	{
		return mContent;
	}
	
	public boolean getIsSuccess()
	{
		return mIsSuccess;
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
			//新增一个返回对象
			try {
				
				//{"data":{"id":"4481","create_time":"1403676966"},"message":"ok","rc":0}
				JSONObject tArray = new JSONObject(getBaseContents().getData());
				mContent = new SnsMessage();
				// optLong coerces quoted numbers such as the ones shown above, so "4481" becomes
				// 4481. It gives 0 when a key is absent or not numeric.
				mContent.setMessageId(tArray.optLong("id"));
				mContent.setCreateTime(tArray.optLong("create_time"));	
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}
}
