/*
 * Parses an advertisement list whose data is a top-level JSON array. Each element becomes an
 * AdvertisementModel appended to a ListEntry in array order. A nonzero base status or data that
 * does not parse as an array clears the success flag.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.product.AdvertisementModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取广告列表返回
 */
public class SystemGetAdListResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private ListEntry mContent = new ListEntry();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public ListEntry getContents() {
		return mContent;
	}
	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if(getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				// The data must be an array rather than an object; an object or malformed text
				// throws here before any item is added.
				JSONArray array = new JSONArray(getBaseContents().getData());
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj= array.optJSONObject(i);
					AdvertisementModel data = new AdvertisementModel();
					data.setName(obj.optString("name"));
					data.setIcon(obj.optString("icon"));
					data.setLink(obj.optString("link"));
					// Missing numeric keys give zero and missing text keys give a blank string, so
					// partial entries still produce a model.
					data.setId(obj.optInt("id"));
					data.setOrders(obj.optInt("orders"));
					// type and the three time values are kept as the server's strings, with no
					// parsing into numbers or dates.
					data.setType(obj.optString("type"));
					data.setAddTime(obj.optString("addTime"));
					data.setOnTime(obj.optString("onTime"));
					data.setOffTime(obj.optString("offTime"));
					mContent.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
