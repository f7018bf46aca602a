/*
 * Parses a shipment tracking response into a LogisticsModel. With a zero status, the data object
 * must contain an info object, which is copied into a LogisticsOrderInfoModel with id, pack id,
 * carrier name, waybill number and state title. It may also contain a logList array whose entries
 * become SingleLogisticsModel items with time, context and optional phone numbers.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.address.LogisticsModel;
import com.ixnefen.app.model.address.LogisticsOrderInfoModel;
import com.ixnefen.app.model.address.SingleLogisticsModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 获取物流信息
 */
public class LogisticsInfoResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;
	private LogisticsModel mContent = new LogisticsModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public LogisticsModel getContent() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(getBaseContents().getData());
				/**************** info start****************/
				JSONObject jsonInfo = jsonObject.getJSONObject("info");
				// getJSONObject above throws when info is absent or not an object. That case
				// clears the success flag and leaves the model with neither info nor a log list.
				LogisticsOrderInfoModel logisticsOrderInfoData = new LogisticsOrderInfoModel();

				logisticsOrderInfoData.setId(jsonInfo.optString("id"));
				logisticsOrderInfoData.setPackId(jsonInfo.optString("packId"));
				logisticsOrderInfoData.setCompanyName(jsonInfo.optString("companyName"));
				logisticsOrderInfoData.setBillingNo(jsonInfo.optString("billingNo"));
				logisticsOrderInfoData.setStateTitle(jsonInfo.optString("stateTitle"));
				mContent.setInfo(logisticsOrderInfoData);
				/**************** info end ****************/

				/*************** LogList start****************/
				JSONArray jsonLoglist = jsonObject.optJSONArray("logList");
				// A missing or empty logList leaves setLogList uncalled, so the model keeps
				// whatever default it has.
				if (jsonLoglist != null && jsonLoglist.length() > 0) {
					ArrayList<SingleLogisticsModel> logList = new ArrayList<SingleLogisticsModel>();
					for (int i = 0; i < jsonLoglist.length(); i++) {
						SingleLogisticsModel singleLogisticsData = new SingleLogisticsModel();
						JSONObject jsonLog = jsonLoglist.optJSONObject(i);
						singleLogisticsData.setTime(jsonLog.optString("time"));
						singleLogisticsData.setContext(jsonLog.optString("context"));
						// The entry is added before its phones are set. Since the list holds the
						// same object, the phones still show up through it.
						logList.add(singleLogisticsData);
						if (jsonLog.has("phone")) {
							ArrayList<String> arrayListPhone = new ArrayList<String>();
							JSONArray jsonArrayPhone = jsonLog.optJSONArray("phone");
							for (int k = 0; k < jsonArrayPhone.length(); k++) {
								// Each phone value is turned into text with toString, so a number
								// such as 95338 becomes "95338".
								arrayListPhone.add(jsonArrayPhone.get(k).toString());
							}
							singleLogisticsData.setPhone(arrayListPhone);
						}
					}
					mContent.setLogList(logList);
				}
				/*************** LogList end ****************/
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}

}
