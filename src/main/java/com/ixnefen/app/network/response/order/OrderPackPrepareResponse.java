/*
 * Fills an OrderBaseInfoModel from a pack-prepare reply. After the base class reads the envelope
 * and reports a zero status, the data string is parsed as JSON and split into an optional delivery
 * address, an optional list of products with up to two attribute pairs each, and the totals,
 * postage, coupon count and balance. The sections are read independently, so a missing address or
 * product list leaves those parts of the model unset while the totals are still copied. A nonzero
 * status or malformed JSON sets getIsSuccess to false.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.model.order.OrderFristModel;
import com.ixnefen.app.model.order.OrderProductInfoModel;
import com.ixnefen.app.model.order.OrderSecondModel;
import com.ixnefen.app.model.order.OrderValueModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPackPrepareResponse extends GetBaseResponse {
	private boolean mIsSuccess = true;
	private OrderBaseInfoModel mContent = new OrderBaseInfoModel();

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
		// A nonzero status skips parsing entirely and leaves the default model in place.
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			JSONObject json;
			try {
				json = new JSONObject(getBaseContents().getData());

				// isNull is true both when the key is missing and when it holds JSON null, so
				// either case skips the address.
				if (!json.isNull("contactInfoJson")) {
					JSONObject addressObj = json.optJSONObject("contactInfoJson");
					UserAddressInfoModel address = new UserAddressInfoModel();
					
					address.setRealname(addressObj.optString("receive_name"));
					address.setMobile(addressObj.optString("telphone"));
					address.setProId(addressObj.optInt("local_pro_id"));
					address.setCityId(addressObj.optInt("local_city_id"));
					// Here the address text comes from "showAddress", while the pack-info reply
					// maps "address" and "showAddress" to separate fields.
					address.setAddress(addressObj.optString("showAddress"));
					address.setZipcode(addressObj.optString("zip"));
					address.setIdcard(addressObj.optString("idcard"));
					mContent.setUserAddress(address);
				}
				// A missing or null product list leaves the model's list unset rather than empty.
				if (!json.isNull("orderonfoList")) {
					JSONArray orderArray = json.optJSONArray("orderonfoList");
					List<OrderProductInfoModel> productList = new ArrayList<OrderProductInfoModel>();
					for (int i = 0; i < orderArray.length(); i++) {
						JSONObject orderObj = orderArray.optJSONObject(i);
						OrderProductInfoModel product = new OrderProductInfoModel();
						// optString turns numbers into their text form, so a priceUnit of 12.5 is
						// stored as "12.5" and a missing one as "".
						product.setId(orderObj.optString("id"));
						product.setBrandId(orderObj.optString("brandId"));
						product.setBrandName(orderObj.optString("brandName"));
						product.setName(orderObj.optString("name"));
						product.setPicurl(orderObj.optString("picurl"));
						product.setProductId(orderObj.optString("productId"));
						product.setPriceUnit(orderObj.optString("priceUnit"));
						product.setNumProduct(orderObj.optString("numProduct"));
						product.setPriceTotal(orderObj.optString("priceTotal"));
						product.setIsOverseas(orderObj.optInt("isOverseas"));

						JSONObject attrValsObj = orderObj.optJSONObject("attrVals");

						if (attrValsObj != null) {
							JSONObject fristObj = attrValsObj.optJSONObject("first");
							if (fristObj != null) {
								// Attribute models are created only when the matching JSON object
								// exists, so products without "first" or "second" never receive an
								// empty attribute.
								OrderFristModel frists = new OrderFristModel();
								frists.setmId(fristObj.optInt("id"));
								frists.setmName(fristObj.optString("name"));
								JSONObject valueObj = fristObj.optJSONObject("value");
								if (valueObj != null) {
									OrderValueModel frist_values = new OrderValueModel();
									frist_values.setmId(valueObj.optInt("id"));
									frist_values.setmName(valueObj.optString("name"));
									frists.setmValue(frist_values);
								}
								product.setFirst(frists);
							}

							JSONObject secondObj = attrValsObj.optJSONObject("second");
							if (secondObj != null) {
								OrderSecondModel seconds = new OrderSecondModel();
								seconds.setmId(secondObj.optInt("id"));
								seconds.setmName(secondObj.optString("name"));
								JSONObject valueObj = secondObj.optJSONObject("value");
								if (valueObj != null) {
									OrderValueModel second_values = new OrderValueModel();
									second_values.setmId(valueObj.optInt("id"));
									second_values.setmName(valueObj.optString("name"));
									seconds.setmValue(second_values);
								}
								product.setSecond(seconds);
							}
						}
						productList.add(product);
					}
					// The list is set on the model only after every element has been read.
					mContent.setOrderInfoList(productList);
				}

				// These top-level fields are read after both optional sections, so they are filled
				// whether or not the address or products were present.
				mContent.setAddressId(json.optInt("addressId"));
				mContent.setWeightTotal(json.optString("weightTotal"));
				mContent.setPriceTotal(json.optString("priceTotal"));
				mContent.setPostage(json.optString("postage"));
				mContent.setPostageTip(json.optString("postageTip"));
				mContent.setCouponCount(json.optInt("couponCount"));
				// optDouble yields NaN for a missing "remain", while the other amounts here are
				// kept as strings and become "" when absent.
				mContent.setRemain(json.optDouble("remain"));
				mContent.setTotal(json.optString("total"));
				mContent.setActiveFlag(json.optInt("activeFlag"));
				mContent.setIsOverseas(json.optInt("isOverseas"));
				mContent.setTotalRebates(json.optString("totalRebates"));

			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}

		}

	}

}
