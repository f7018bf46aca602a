/*
 * Extracts a single userid string from a JSON object payload into a customer-service model.
 * getIsSuccess turns false on a non-zero status or a parse error.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.model.chat.CustomerServiceIDModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private CustomerServiceIDModel mContent = null;

	public CustomerServiceIDModel getContent() {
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
				
				JSONObject jb = new JSONObject(getBaseContents().getData());
				// The model is built once, after the payload parses, and is reused on later calls.
				// getContent is therefore null after a failed first call.
				if (mContent == null)
					mContent = new CustomerServiceIDModel();
				
				mContent.setUserid(jb.optString("userid"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		} else {
			mIsSuccess = false;
		}
	}
}
