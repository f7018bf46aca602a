/*
 * Parses one pack's details into an OrderBaseInfoModel. After the base class reads the envelope
 * and reports a zero status, the data text is logged and read as JSON. It is copied in order: pack
 * ids, the product list, the contact address, the payment and delivery fields, and finally the
 * logistic bills. Each bill becomes a UserCenterModel holding SingleGoodsModel entries whose size
 * and colour labels join attribute names and values. A nonzero status or any JSONException sets
 * getIsSuccess to false, and getContent then returns the model with whatever fields were copied
 * before the exception.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.model.order.OrderFristModel;
import com.ixnefen.app.model.order.OrderProductInfoModel;
import com.ixnefen.app.model.order.OrderSecondModel;
import com.ixnefen.app.model.order.OrderValueModel;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackInfoResponse extends GetBaseResponse {
	/**
	 * Has no access modifier, so classes in this package can reach the model directly without
	 * getContent.
	 */
	OrderBaseInfoModel mContent = new OrderBaseInfoModel();
	private boolean mIsSuccess = true;

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public OrderBaseInfoModel getContent() {
		return mContent;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		String data = null;
		// A nonzero status stops parsing and leaves the content as the fresh default model.
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			JSONObject json;
			try {
				data=getBaseContents().getData();
				json = new JSONObject(data);
				// Logs the whole raw data string before any field is read.
				UtanLogcat.i("PackInfoResponse--json-->", data);
				mContent.setId(json.optString("id"));
				mContent.setUserid(json.optString("userid"));
				mContent.setBillingDepositId(json
						.optString("billingDepositId"));
				JSONArray orderArray = json.optJSONArray("orderonfoList");
				// A missing or non-array "orderonfoList" skips the product block, leaving the
				// model's list unset.
				if (orderArray != null) {
					List<OrderProductInfoModel> orderInfos = new ArrayList<OrderProductInfoModel>();
					for (int i = 0; i < orderArray.length(); i++) {
						// These four attribute models are created per product but attached only
						// when the matching JSON objects are present.
						OrderFristModel frists = new OrderFristModel();
						OrderValueModel frist_values = new OrderValueModel();
						OrderSecondModel seconds = new OrderSecondModel();
						OrderValueModel second_values = new OrderValueModel();
						JSONObject orderObj = orderArray.optJSONObject(i);
						OrderProductInfoModel info = new OrderProductInfoModel();
						info.setId(orderObj.optString("id"));
						info.setBrandId(orderObj.optString("brandId"));
						info.setBrandName(orderObj.optString("brandName"));
						info.setName(orderObj.optString("name"));
						info.setPicurl(orderObj.optString("picurl"));
						info.setProductId(orderObj.optString("productId"));
						info.setPriceUnit(orderObj.optString("priceUnit"));
						info.setNumProduct(orderObj.optString("numProduct"));
						info.setPriceTotal(orderObj.optString("priceTotal"));
						// isUp is read as an int, so a missing key gives 0.
						info.setIsUp(orderObj.optInt("isUp"));
						JSONObject attrValsObj = orderObj
								.optJSONObject("attrVals");
						if (attrValsObj != null) {
							JSONObject fristObj = attrValsObj
									.optJSONObject("first");
							if (fristObj != null) {
								frists.setmId(fristObj.optInt("id"));
								frists.setmName(fristObj.optString("name"));
								JSONObject valueObj = fristObj
										.optJSONObject("value");
								if (valueObj != null) {
									frist_values.setmId(valueObj
											.optInt("id"));
									frist_values.setmName(valueObj
											.optString("name"));
									frists.setmValue(frist_values);
								}
								info.setFirst(frists);
							}
							JSONObject secondObj = attrValsObj
									.optJSONObject("second");
							if (secondObj != null) {
								seconds.setmId(secondObj.optInt("id"));
								seconds.setmName(secondObj.optString("name"));
								JSONObject valueObj = secondObj
										.optJSONObject("value");
								if (valueObj != null) {
									second_values.setmId(valueObj
											.optInt("id"));
									second_values.setmName(valueObj
											.optString("name"));
									seconds.setmValue(second_values);
								}
								info.setSecond(seconds);
							}
						}
						
							// Every product from this reply is marked as paid, whatever its JSON
							// holds.
							info.setPay(true);
						
						orderInfos.add(info);
					}
					mContent.setOrderInfoList(orderInfos);
				}

				// <---------contact_address---------->
				JSONObject infoJsonObj = json.optJSONObject("contactInfoJson");
				// Unlike in the prepare reply, "address" and "showAddress" are stored in separate
				// fields here.
				if (infoJsonObj != null) {
				UserAddressInfoModel address = new UserAddressInfoModel();
				address.setRealname(infoJsonObj.optString("receive_name"));
				address.setMobile(infoJsonObj.optString("telphone"));
				address.setProId(infoJsonObj.optInt("local_pro_id"));
				address.setCityId(infoJsonObj.optInt("local_city_id"));
				address.setAddress(infoJsonObj.optString("address"));
				address.setZipcode(infoJsonObj.optString("zip"));
				address.setIdcard(infoJsonObj.optString("idcard"));
				address.setShowAddress(infoJsonObj.optString("showAddress"));
				mContent.setUserAddress(address);
				}
				// <-----contact_address---------->

				// <---------pay信息---------->
				mContent.setTotal(json.optString("total"));
				// The payment and status fields are copied as text, except the logistic company
				// id, delivery operator id and delivery time, which are read as ints and default
				// to 0.
				mContent.setWeightTotal(json.optString("weightTotal"));
				mContent.setPostage(json.optString("postage"));
				mContent.setPayFromName(json.optString("payFromName"));
				mContent.setPayFrom(json.optString("payFrom"));
				mContent.setPayStatus(json.optString("payStatus"));
				mContent.setStatusName(json.optString("statusName"));
				mContent.setCreateTime(json.optString("createTime"));
				mContent.setStatus(json.optString("status"));
				mContent.setMemo(json.optString("memo"));
				mContent.setLogisticCompanyName(json
						.optString("logisticCompanyName"));
				mContent.setLogisticCompanyId(json
						.optInt("logisticCompanyId"));
				mContent.setLogisticBillingNo(json.optString("logisticBillingNo"));
				mContent.setDeliveryOpUserid(json.optInt("deliveryOpUserid"));
				mContent.setDeliveryOpTime(json.optInt("deliveryOpTime"));
				mContent.setPackNo(json.optString("packNo"));
				mContent.setRealTotal(json.optString("realTotal"));
				mContent.setCouponTotal(json.optString("couponTotal"));
				mContent.setRebateTotal(json.optString("rebateTotal"));
				mContent.setCouponTip(json.optString("couponTip"));
				mContent.setTotalRebates(json.optString("totalRebates"));

				// <-----pay信息---------->
				// <------------物流信息模块---------->
				if (json.has("logisticBillTotal")) {
					mContent.setLogisticBillTotal(json
							.optInt("logisticBillTotal"));
				}
				// The bill list is set only when "logisticBillList" is an array; otherwise the
				// model keeps whatever list it already had.
				if(json.optJSONArray("logisticBillList") != null){
					ArrayList<UserCenterModel> logisticBillList = new ArrayList<UserCenterModel>();
					JSONArray jsonArray = json.optJSONArray("logisticBillList");
					for (int k = 0; k < jsonArray.length(); k++) {
						// getJSONObject, unlike the opt readers, throws JSONException for a
						// non-object element; the catch below then reports failure, even though
						// the earlier fields are already in the model.
						JSONObject jsonObject1 = jsonArray.getJSONObject(k);
						UserCenterModel userCenterData = new UserCenterModel();
						// Each bill gets an empty pack id and a new goods list, so goodsMesData is
						// non-null even when the bill has no "orderList".
						userCenterData.packID = "";
						userCenterData.packageName = jsonObject1.optString("name");
						userCenterData.logisticsID = jsonObject1.optString("id");
						userCenterData.logisticBillingNo = jsonObject1.optString("billingNo");
						userCenterData.logisticCompanyName = jsonObject1
								.optString("companyName");
						userCenterData.stateTitle = jsonObject1.optString("stateTitle");
						userCenterData.jumpUrl = jsonObject1.optString("jumpUrl");
						userCenterData.goodsMesData = new ArrayList<SingleGoodsModel>();

						if (jsonObject1.optJSONArray("orderList") != null) {
							JSONArray jsonArray1 = jsonObject1
									.optJSONArray("orderList");
							// Goods are appended in the order they appear in the bill's
							// "orderList".
							for (int q = 0; q < jsonArray1.length(); q++) {
								JSONObject jsonObject2 = jsonArray1
										.getJSONObject(q);
								SingleGoodsModel singleGoodsData = new SingleGoodsModel();
								singleGoodsData.productId = jsonObject2
										.optString("productId");
								singleGoodsData.picUrl = jsonObject2
										.optString("picurl");
								singleGoodsData.goodsName = jsonObject2
										.optString("name");
								// has alone is not enough, because "attrVals" may be JSON null;
								// optJSONObject then returns null and the next check skips the
								// labels.
								if (jsonObject2.has("attrVals")) {
									JSONObject goodsColorObject = jsonObject2
											.optJSONObject("attrVals");
									if (goodsColorObject != null) {
										// opt returns null only for a missing key; an explicit
										// JSON null comes back as a non-null marker, which the
										// isNull test filters out, so only a present, non-null
										// "first" is read.
										if (goodsColorObject.opt("first") != null) {
											if (goodsColorObject.isNull("first")) {
											} else {
												JSONObject goodsColorfirstObject = goodsColorObject
														.optJSONObject("first");
												String commonName = goodsColorfirstObject
														.optString("name");
												String color = "";
												// goodsSize is set whenever "value" is present and
												// not JSON null, even if it is not an object:
												// {name:"Size", value:{name:"L"}} gives "Size:L",
												// while a string value leaves color empty and gives
												// "Size:".
												if (goodsColorfirstObject.has("value")) {

													if (goodsColorfirstObject
															.isNull("value")) {
													} else {
														JSONObject goodsColorfirstValueObject = goodsColorfirstObject
																.optJSONObject("value");
														if (goodsColorfirstValueObject != null) {
															color = goodsColorfirstValueObject
																	.optString("name");
														}

														singleGoodsData.goodsSize = commonName
																+ ":" + color;
													}
												}
											}
										}
										if (goodsColorObject.opt("second") != null) {
											if (goodsColorObject.isNull("second")) {
											} else {
												JSONObject goodsColorSecondObject = goodsColorObject
														.optJSONObject("second");
												String commonName = goodsColorSecondObject
														.optString("name");
												if (goodsColorSecondObject.has("value")) {

													if (goodsColorSecondObject
															.isNull("value")) {
													} else {
														JSONObject goodsColorsecondValueObject = goodsColorSecondObject
																.optJSONObject("value");

														// Unlike the size label, goodsColor is set only when
														// "value" is an object, so {name:"Color",
														// value:{name:"Red"}} gives "Color:Red" and any
														// other value leaves goodsColor unset.
														if (goodsColorsecondValueObject != null) {
															String color = goodsColorsecondValueObject
																	.optString("name");
															singleGoodsData.goodsColor = commonName
																	+ ":" + color;
														}
													}
												}
											}
										}
									}
								}
								// Quantity and total are copied as text whether or not attribute
								// parsing set any labels.
								singleGoodsData.numProduct = jsonObject2
										.optString("numProduct");
								singleGoodsData.priceTotal = jsonObject2
										.optString("priceTotal");
								singleGoodsData.isUp = jsonObject2.optInt("isUp");
								userCenterData.goodsMesData.add(singleGoodsData);
							}

						}
						logisticBillList.add(userCenterData);
					}
					mContent.setLogisticBillList(logisticBillList);
					// Logs the model's string form only when a bill list was parsed.
					UtanLogcat.i("PackInfoResponse-->", mContent.toString());
				}
				// <------------物流信息模块---------->
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			} 
		}
	}

}
