/*
 * Reads the zanStatus string from a JSON object payload. On a first call, getContent keeps an
 * empty string when the status is non-zero or parsing fails, and getIsSuccess turns false in both
 * cases.
 */
package com.ixnefen.app.network.response.homepage;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ZanCommentResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private String mContent = "";
	
	public String getContent() {
		return mContent;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult result) {
		super.parseFrom(result);
		if (getBaseContents().getStatus() == 0) {
			try {
				JSONObject content = new JSONObject(getBaseContents().getData());
				// optString gives an empty string when zanStatus is absent.
				mContent = content.optString("zanStatus");
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
		else
		{	
			mIsSuccess = false;
		}
	}

	
}
