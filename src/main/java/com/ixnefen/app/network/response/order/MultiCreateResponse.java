/*
 * Parses a batch order-creation reply. A zero status leads to reading the data as a JSON array, in
 * which each object gives one MultiCreateModel. The model holds a status code and, when present,
 * an order id and a message, and is added in array order to the list from getContent.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.MultiCreateModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiCreateResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	private List<MultiCreateModel> mContent = new ArrayList<MultiCreateModel>();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public List<MultiCreateModel> getContent() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			// A nonzero status prints the server message to standard output before failure is
			// marked.
			System.out.println("login--1-->" + getBaseContents().getMsg());
			mIsSuccess = false;
		} else {
			try {
				String data = getBaseContents().getData();
				System.out.println("login--2-->" + data);
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					MultiCreateModel multiCreateModel = new MultiCreateModel();
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					// optInt gives 0 when status is missing.
					multiCreateModel.setStatus(jsonObject.optInt("status"));
					// isNull is true both for an absent key and for a JSON null, so either case
					// leaves orderId unset rather than storing text.
					if (!jsonObject.isNull("orderId")) {
						multiCreateModel.setOrderId(jsonObject.optString("orderId"));
					}
					if (!jsonObject.isNull("msg")) {
						multiCreateModel.setMsg(jsonObject.optString("msg"));
					}
					mContent.add(multiCreateModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
