/*
 * Turns an order-list reply into an OrderListDetailModel. parseFrom first lets the base class read
 * the envelope. Only when its status is zero does it parse the data string as JSON, copying the
 * page number, the type and each non-null entry of "orderList" into OrderListModel objects with
 * optional first and second attribute pairs. getIsSuccess reports false after a nonzero status or
 * a JSON syntax error. getContent returns the same model instance that parseFrom fills, so it
 * holds the orders only after parseFrom has returned.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.OrderFristModel;
import com.ixnefen.app.model.order.OrderListDetailModel;
import com.ixnefen.app.model.order.OrderListModel;
import com.ixnefen.app.model.order.OrderSecondModel;
import com.ixnefen.app.model.order.OrderValueModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListResponse extends GetBaseResponse  {
	/**
	 * Starts true and is only ever cleared, so an instance that has not been parsed yet reports
	 * success.
	 */
	private boolean mIsSuccess = true;
	private OrderListDetailModel mContent = new OrderListDetailModel();
	/**
	 * Kept as a field rather than a local, so calling parseFrom twice on one instance appends the
	 * second reply's orders after the first ones.
	 */
	private List<OrderListModel> orderListDatas = new ArrayList<OrderListModel>();
	

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}
	
	public OrderListDetailModel getContent() {
		return mContent;
	}
	
	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		String data = null;
		// Any nonzero status marks failure and skips parsing, leaving the content as the fresh
		// default model.
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		}else {
			try {
				data = getBaseContents().getData();
				JSONObject obj = new JSONObject(data) ;
				
				// optInt yields 0 when the key is absent or not numeric, so a reply without paging
				// data reads as page 0 and type 0.
				int pageNum = obj.optInt("pageNum") ;
				int type = obj.optInt("type") ;
				
				mContent.setPageNum(pageNum);
				mContent.setType(type);
				
				JSONArray jsonArray = obj.optJSONArray("orderList") ;
				// The null test in the loop condition lets a missing or non-array "orderList"
				// leave the list empty instead of failing.
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					if (!jsonArray.isNull(i)) {
						JSONObject jsonObject = jsonArray.optJSONObject(i) ;
						// All four attribute models are built for every entry but attached only
						// when the matching JSON objects exist, so an entry without "attrVals"
						// keeps whatever first and second values OrderListModel starts with.
						OrderFristModel frists = new OrderFristModel() ; 
						OrderValueModel frist_values = new OrderValueModel() ;
						OrderSecondModel seconds = new OrderSecondModel() ;
						OrderValueModel second_values = new OrderValueModel() ;
						
						OrderListModel orderListData = new OrderListModel() ;
						
						orderListData.setId(jsonObject.optInt("id"));
						orderListData.setPicUrl(jsonObject.optString("picurl"));
						orderListData.setName(jsonObject.optString("name"));
						// optDouble returns NaN for a missing price rather than 0.
						orderListData.setPriceUnit(jsonObject.optDouble("priceUnit"));
						orderListData.setPriceTotal(jsonObject.optDouble("priceTotal"));
						orderListData.setNumProduct(jsonObject.optInt("numProduct"));
						orderListData.setProductId(jsonObject.optInt("productId"));
						orderListData.setJumpurl(jsonObject.optString("jumpurl"));
						orderListData.setOrderStatus(jsonObject.optInt("orderStatus"));
						orderListData.setIsPay(jsonObject.optInt("isPay"));
						orderListData.setMinNum(jsonObject.optInt("minNum"));
						orderListData.setActiveRosyPicurl(jsonObject.optString("activeRosyPicurl"));
						orderListData.setActiveRosyTitle(jsonObject.optString("activeRosyTitle"));
						
						JSONObject attrValsObj = jsonObject.optJSONObject("attrVals");
						
						if (attrValsObj != null) {
							JSONObject fristObj = attrValsObj.optJSONObject("first");
							if (fristObj != null) {
								frists.setmId(fristObj.optInt("id"));
								frists.setmName(fristObj.optString("name"));
								JSONObject valueObj = fristObj.optJSONObject("value");
								// A "first" attribute without a "value" object is still attached,
								// just with no value set on it.
								if (valueObj != null) {
									frist_values.setmId(valueObj.optInt("id"));
									frist_values.setmName(valueObj.optString("name"));
									frists.setmValue(frist_values);
								}
								orderListData.setFirst(frists);
							}
							
							JSONObject secondObj = attrValsObj.optJSONObject("second");
							if (secondObj != null) {
								seconds.setmId(secondObj.optInt("id"));
								seconds.setmName(secondObj.optString("name"));
								JSONObject valueObj = secondObj.optJSONObject("value");
								if (valueObj != null) {
									second_values.setmId(valueObj.optInt("id"));
									second_values.setmName(valueObj.optString("name"));
									seconds.setmValue(second_values);
								}
								orderListData.setSecond(seconds);
							}
						}
						orderListDatas.add(orderListData) ;
					}
				}
				mContent.setOrderListDatas(orderListDatas);
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}
		}
	}
	

}
