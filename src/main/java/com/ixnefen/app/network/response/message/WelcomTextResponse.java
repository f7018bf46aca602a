/*
 * Parses the welcome-message response. After the base class reads the envelope, a zero status
 * makes parseFrom read the data as a JSON object. It copies the welcome text, the rest-period text
 * with its begin and end times, and an integer type into one WelcomeTextModel. A nonzero status or
 * malformed data clears the success flag.
 */
package com.ixnefen.app.network.response.message;

import com.ixnefen.app.model.chat.WelcomeTextModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 获取欢迎语
 */
public class WelcomTextResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private WelcomeTextModel mContent = null;

	public WelcomeTextModel getContent() {
		return mContent;
	}

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() == 0) {

			try {
				JSONObject jb = new JSONObject(getBaseContents().getData());
				// The model is created only after the data parses, so getContent stays null when
				// the status is nonzero or the JSON is malformed.
				if (mContent == null) {
					mContent = new WelcomeTextModel();
				}
				JSONObject welcome = jb.optJSONObject("welcomes");
				if (welcome != null) {
					mContent.setWelcomContent(welcome.optString("content"));
				}
				JSONObject rest = jb.optJSONObject("rest");
				if (rest != null) {
					mContent.setRestContent(rest.optString("content"));
					JSONObject timeRange = rest.optJSONObject("timeRange");
					if (timeRange != null) {
						mContent.setRestBegin(timeRange.optString("begin"));
						mContent.setRestEnd(timeRange.optString("end"));
					}
				}
				// Checked with has so that a missing key keeps the model's own default instead of
				// optInt's 0.
				if (jb.has("zaiXianKeFuType")) {
					mContent.setZaiXianKeFuType(jb.optInt("zaiXianKeFuType"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}

		} else {
			mIsSuccess = false;
		}
	}

}
