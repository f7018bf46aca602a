/*
 * Each order-pack server call is wrapped in its own static method. The method builds a string
 * parameter map, wraps it in a POST or GET request bound to a method name, and hands it to
 * AmsSession.execute with a callback. The callback reports to the caller's RequestListener with
 * code 0 and the parsed result, or with code 1 and the server's message. If no AmsResult comes
 * back, it reports code 1 with null. No fields exist, so calls share no state here.
 */
package com.ixnefen.app.manager;

import android.text.TextUtils;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.order.CalculateOrderPriceResponse;
import com.ixnefen.app.network.response.order.OrderCancelResponse;
import com.ixnefen.app.network.response.order.OrderPackCreateResponse;
import com.ixnefen.app.network.response.order.OrderPackPayResponse;
import com.ixnefen.app.network.response.order.OrderPackPrepareResponse;
import com.ixnefen.app.network.response.order.PackInfoResponse;

import java.util.HashMap;

/**订单包相关
 */
public class OrderPackManger {

	/**订单包支付接口
	 * orderPackId 订单包id
	 * payFrom 支付方式
	 */
	static public void orderPackPayRequest(int orderPackId, int payFrom, final RequestListener listener) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// Numbers go out as decimal strings; for example, orderPackId 42 becomes "42" and payFrom
		// 2 becomes "2".
		parameters.put("orderPackId", orderPackId + "");
		parameters.put("payFrom", payFrom + "");
		AmsRequest request = new UtanPostRequest(parameters, "orderPack.pay");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				// With a null listener the request is still sent, and its outcome is simply
				// dropped.
				if (listener != null) {
					// A missing AmsResult is reported as failure with a null payload, so code-1
					// listeners must accept a null message.
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						OrderPackPayResponse response = new OrderPackPayResponse();
						response.parseFrom(amsResult);
						// getIsSuccess picks the branch; on failure the listener gets the message
						// from the base contents instead of the parsed content.
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});

	}
	
	/**创建订单包
	 * ids:y,x,z,....
	 */
	static public void orderPackCreate(String ids, int addressId, int payFrom, String couponId, int isRebateOn, String memo, final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		// ids is passed exactly as given, a comma-separated id list per the doc, with no checking
		// or trimming here.
		parameters.put("ids", ids );
		parameters.put("addressId", addressId + "" );
		parameters.put("payFrom", payFrom + "" );
		// The coupon key is added only for a non-empty couponId, so null and "" both mean the key
		// is absent rather than sent blank.
		if(!TextUtils.isEmpty(couponId)){
			parameters.put("couponId", couponId);
		}
		parameters.put("isRebateOn", isRebateOn + "" );
		// memo is stored as given, and HashMap allows a null value here.
		parameters.put("memo", memo );
		AmsRequest request = new UtanPostRequest(parameters, "orderPack.create");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						OrderPackCreateResponse response = new OrderPackCreateResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**删除订单包接口
	 * id 订单包id
	 */
	static public void orderCancelRequest(int id,final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("id", id + "");
		// Deleting a pack uses a GET request, while pay, create, prepare and price calls use POST.
		AmsRequest request = new UtanGetRequest(parameters, "orderPack.delPack");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null){
						listener.onResult(1, null);
					} else{
						OrderCancelResponse response = new OrderCancelResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							// On success this call passes the base message, not a content object,
							// so listeners get a String for both code 0 and code 1.
							listener.onResult(0, response.getBaseContents().getMsg());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**订单包基础信息
	 * id 订单包id 
	 */
	static public void orderPackBaseInfoRequest(int id,final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("id", id + "");
		AmsRequest request = new UtanGetRequest(parameters, "orderPack.getBaseInfo");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						// PackInfoResponse parses the base-info result, and its content is what
						// code 0 delivers.
						PackInfoResponse response = new PackInfoResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**确认预览接口
	 * ids: id集合例如: ids=1,2,3
	 */
	static public void orderPackPrepareRequest(String ids,final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ids", ids);
		// Preparing sends only the ids list; address, coupon and rebate values are sent later by
		// create and price calls.
		AmsRequest request = new UtanPostRequest(parameters, "orderPack.prepareOrderPack");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null){
						listener.onResult(1, null);
					} else{
						OrderPackPrepareResponse response = new OrderPackPrepareResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
	
	/**计算订单价格接口
	 * 参数: ids  id集合
	 * 		isRebateOn  是否使用返利币
	 * 		couponId  优惠券id
	*/
	static public void calculateOrderPriceRequest(String ids, int isRebateOn, String couponId, final RequestListener listener){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("ids", ids);
		parameters.put("isRebateOn", isRebateOn + "");
		// Unlike orderPackCreate, couponId is put without an emptiness check, so the key is
		// present even when the value is null or "".
		parameters.put("couponId", couponId);
		// The method name sits under the coupon prefix, unlike the orderPack-prefixed names above.
		AmsRequest request = new UtanPostRequest(parameters, "coupon.calculateOrderPrice");
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest request, int code, AmsResult amsResult) {
				if (listener != null) {
					if(amsResult == null ){
						listener.onResult(1, null);
					} else{
						CalculateOrderPriceResponse response = new CalculateOrderPriceResponse();
						response.parseFrom(amsResult);
						if (response.getIsSuccess()) {
							listener.onResult(0, response.getContent());
						} else {
							listener.onResult(1, response.getBaseContents().getMsg());
						}
					}
				}
			}
		});
	}
}
