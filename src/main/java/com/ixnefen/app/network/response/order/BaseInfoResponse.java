/*
 * Turns the product-detail response into one BaseInfoModel. After the base class parses the
 * envelope, a zero status makes parseFrom read the data as a JSON object. It copies URLs, prices,
 * counts, the picture list, up to two attribute groups and the promotion texts into the model that
 * getContent returns. Fields are copied with opt getters, so absent keys give empty strings, zeros
 * or NaN instead of failing.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.PicurlListModel;
import com.ixnefen.app.model.product.AttrValueListModel;
import com.ixnefen.app.model.product.AttrValueModel;
import com.ixnefen.app.model.product.BaseInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 获取商品信息
 */
public class BaseInfoResponse extends GetBaseResponse {

	private boolean mIsSuccess = true;
	private BaseInfoModel baseInfoData = new BaseInfoModel();

	@Override
	public boolean getIsSuccess() {
		return mIsSuccess;
	}

	public BaseInfoModel getContent() {
		return baseInfoData;
	}

	@Override
	public void parseFrom(AmsResult amsResult) {
		super.parseFrom(amsResult);
		if (getBaseContents().getStatus() != 0) {
			mIsSuccess = false;
		} else {
			try {
				String data = getBaseContents().getData();
				UtanLogcat.i("BaseInfoResponse-->", data);
				// Only this constructor can throw JSONException in the block, and it runs before
				// any setter, so on malformed data the model from getContent keeps only its
				// default values.
				JSONObject json = new JSONObject(data);
				baseInfoData.setDetailurl(json.optString("detailurl"));
				baseInfoData.setShareurl(json.optString("shareurl"));
				baseInfoData.setPicurl(json.optString("picurl"));

				// Each array element becomes one PicurlListModel, in order. An empty array yields
				// an empty list, while a missing key leaves the model's list unset.
				JSONArray picArray = json.optJSONArray("picurlList");
				if (picArray != null) {
					List<PicurlListModel> picurlListDatas = new ArrayList<PicurlListModel>();
					for (int i = 0; i < picArray.length(); i++) {
						JSONObject listObj = picArray.optJSONObject(i);
						PicurlListModel picurlListData = new PicurlListModel();
						picurlListData.setBigPic(listObj.optString("bigPic"));
						picurlListData.setSmallPic(listObj.optString("smallPic"));
						picurlListDatas.add(picurlListData);
					}
					baseInfoData.setPicurlListDatas(picurlListDatas);
				}

				baseInfoData.setName(json.optString("name"));
				// optDouble gives NaN for a missing or unparsable price, so callers see NaN rather
				// than 0.
				baseInfoData.setPriceMarket(json.optDouble("priceMarket"));
				baseInfoData.setPriceAgent(json.optDouble("priceAgent"));
				baseInfoData.setPriceLevel(json.optDouble("priceLevel"));
				baseInfoData.setNumOrder(json.optInt("numOrder"));
				baseInfoData.setJumpurl(json.optString("jumpurl"));

				// The attribute object carries up to two groups, first and second. Each is read
				// only when its value is a JSON object; a group that is absent or not an object
				// leaves the matching model field unset.
				if (json.optJSONObject("attrVals") != null) {
					JSONObject attrValsObj = json.optJSONObject("attrVals");

					if (attrValsObj.has("first") && attrValsObj.optJSONObject("first") != null) {
						AttrValueListModel firstData = new AttrValueListModel();
						JSONObject firstObj = attrValsObj.optJSONObject("first");

						firstData.setId(firstObj.optInt("id"));
						firstData.setName(firstObj.optString("name"));
						JSONArray valueArray = firstObj.optJSONArray("values");
						// Example: first =
						// {"id":3,"name":"Color","values":[{"id":7,"name":"Red"}]} gives firstData
						// id 3, name Color and one value with id 7. An empty values array still
						// sets an empty list here.
						if (valueArray != null) {
							List<AttrValueModel> attrValues = new ArrayList<AttrValueModel>();
							for (int i = 0; i < valueArray.length(); i++) {
								JSONObject valueObj = valueArray.optJSONObject(i);
								AttrValueModel attrValueData = new AttrValueModel();
								attrValueData.setId(valueObj.optInt("id"));
								attrValueData.setName(valueObj.optString("name"));
								attrValues.add(attrValueData);
							}
							firstData.setValues(attrValues);
						}
						baseInfoData.setFristData(firstData);
					}

					if (attrValsObj.has("second") && attrValsObj.optJSONObject("second") != null) {
						AttrValueListModel secondData = new AttrValueListModel();
						JSONObject firstObj = attrValsObj.optJSONObject("second");

						secondData.setId(firstObj.optInt("id"));
						secondData.setName(firstObj.optString("name"));
						JSONArray valueArray = firstObj.optJSONArray("values");
						// Unlike the first group, the second group's values are set only when the
						// array has at least one entry, so an empty array leaves them unset.
						if (valueArray != null && valueArray.length() != 0) {
							List<AttrValueModel> attrValues = new ArrayList<AttrValueModel>();
							for (int i = 0; i < valueArray.length(); i++) {
								JSONObject valueObj = valueArray.optJSONObject(i);
								AttrValueModel attrValueData = new AttrValueModel();
								attrValueData.setId(valueObj.optInt("id"));
								attrValueData.setName(valueObj.optString("name"));
								attrValues.add(attrValueData);
							}
							secondData.setValues(attrValues);
						}
						baseInfoData.setSecondData(secondData);
					}
				}
				// The remaining text and flag fields are read whether or not attrVals was present.
				baseInfoData.setTip(json.optString("tip"));
				baseInfoData.setRules(json.optString("rules"));
				baseInfoData.setMinNum(json.optInt("minNum"));
				baseInfoData.setIsOverseas(json.optInt("isOverseas"));
				baseInfoData.setIsInActice(json.optInt("isInActice"));
				baseInfoData.setActivePriceTitle(json.optString("activePriceTitle"));
				baseInfoData.setActivePrice(json.optString("activePrice"));
				baseInfoData.setActiveRosyPicurl(json.optString("activeRosyPicurl"));
				baseInfoData.setActiveRosyTitle(json.optString("activeRosyTitle"));
				baseInfoData.setActiveBuycarRosyPicurl(json.optString("activeBuycarRosyPicurl"));
				baseInfoData.setActiveBuycarRosyTitle(json.optString("activeBuycarRosyTitle"));
				baseInfoData.setRebates(json.optString("rebates"));
			} catch (JSONException e) {
				e.printStackTrace();
				mIsSuccess = false;
			}

		}
	}

}
