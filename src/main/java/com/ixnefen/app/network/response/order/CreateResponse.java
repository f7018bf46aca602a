/*
 * Parses the order-creation response into a CreateModel. A zero status leads to reading the data
 * as one JSON object and copying the order's id, name, picture, unit and total prices, pay flag,
 * order number, pay URL, product count and type. A nonzero status or malformed data clears the
 * success flag.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.product.CreateModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;

	private CreateModel mCreateData = new CreateModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public CreateModel getContent() {
		return mCreateData;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				String data = getBaseContents().getData();
				// Only this parse can throw, and it runs before every setter, so on failure
				// getContent returns an unchanged default model.
				JSONObject json = new JSONObject(data);
				mCreateData.setId(json.optInt("id"));
				mCreateData.setPicurl(json.optString("picurl"));
				mCreateData.setName(json.optString("name"));
				mCreateData.setPriceUnit(json.optDouble("priceUnit"));
				mCreateData.setPriceTotal(json.optDouble("priceTotal"));
				mCreateData.setIsPay(json.optInt("isPay"));
				mCreateData.setOrderNumber(json.optString("orderNumber"));
				mCreateData.setPayurl(json.optString("payurl"));
				mCreateData.setProductTotal(json.optInt("productTotal"));
				mCreateData.setType(json.optInt("type"));

			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
