/*
 * Turns the user-center reply into a list of UserCenterModel orders. After the base parse, status
 * 0 leads to reading an object whose "orderPackList" array gives one model per order. Each order
 * carries its goods from "orderonfoList" and optional contact fields. When "logisticBillList" is
 * present, an order also carries a nested list of parcel models, each with its own goods from
 * "orderList". One "bonusShareInfo" model is built once and shared by every order, and goods
 * attributes "first" and "second" become "name:value" strings.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.order.RedPackageModel;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterInfoResponse extends GetBaseResponse {

    /**
     * Starts true; only a nonzero status or a JSONException clears it.
     */
    private boolean isSuccess = true;

    /**
     * Holds top-level orders in array order; parcels live in each order's logisticBillList, not
     * here.
     */
    private List<UserCenterModel> contents = new ArrayList<UserCenterModel>();

    @Override
    public boolean getIsSuccess() {
        return isSuccess;
    }

    public List<UserCenterModel> getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        // Must run first so that getBaseContents holds the status and the data read next.
        super.parseFrom(amsResult);

        String data = getBaseContents().getData();

        if (getBaseContents().getStatus() != 0) {

            isSuccess = false;
        } else {

            try {
                JSONObject json = new JSONObject(data);
                // optJSONObject returns null when the key is missing or not an object, hence the
                // null check below.
                JSONObject jsonObject = json.optJSONObject("bonusShareInfo");

                // Created once before the loop and assigned to every order below, so all orders
                // share this same instance. When "bonusShareInfo" is absent, its fields keep their
                // defaults.
                RedPackageModel redPackageData = new RedPackageModel();
                if (jsonObject != null) {
                    redPackageData.title = jsonObject.optString("title");
                    redPackageData.content = jsonObject.optString("content");
                    redPackageData.picurl = jsonObject.optString("picurl");
                }

                JSONArray orderPackList = json.optJSONArray("orderPackList");
                // The null test in the loop condition makes a missing "orderPackList" give an
                // empty list while success stays true.
                for (int i = 0; orderPackList != null && i < orderPackList.length(); i++) {
                    UserCenterModel mUserCenterData = new UserCenterModel();
                    // getJSONObject throws a JSONException when an element is not an object, which
                    // ends the whole parse as a failure.
                    JSONObject orderObject = orderPackList.getJSONObject(i);
                    mUserCenterData.packID = orderObject.optString("id");
                    mUserCenterData.packNo = orderObject.optString("packNo");
                    mUserCenterData.statusName = orderObject.optString("statusName");
                    mUserCenterData.total = orderObject.optString("total");
                    mUserCenterData.realTotal = orderObject.optString("realTotal");
                    mUserCenterData.postage = orderObject.optString("postage");

                    mUserCenterData.createTime = orderObject.optString("createTime");
                    mUserCenterData.logisticCompanyName = orderObject.optString("logisticCompanyName");
                    mUserCenterData.logisticBillingNo = orderObject.optString("logisticBillingNo");

                    // These fields use getString, so if "contactInfoJson" is present but lacks
                    // receive_name, telphone or showAddress, a JSONException aborts parsing and
                    // marks failure.
                    if (orderObject.has("contactInfoJson") && orderObject.getJSONObject("contactInfoJson") != null) {
                        mUserCenterData.receiveName = orderObject.getJSONObject("contactInfoJson").getString("receive_name");
                        mUserCenterData.telphone = orderObject.getJSONObject("contactInfoJson").getString("telphone");
                        mUserCenterData.showAddress = orderObject.getJSONObject("contactInfoJson").getString("showAddress");
                    }

                    // getInt throws when the value cannot be read as a number; when the key is
                    // absent, the field keeps its default.
                    if (orderObject.has("payFrom")) {
                        mUserCenterData.payFrom = orderObject.getInt("payFrom");
                    }

                    if (orderObject.has("isShowBonus")) {
                        mUserCenterData.isShowBonus = orderObject.getInt("isShowBonus");
                    }
                    if (orderObject.has("bonusShareUrl")) {
                        mUserCenterData.bonusShareUrl = orderObject.optString("bonusShareUrl");
                    }
                    mUserCenterData.redPackageData = redPackageData;

                    JSONArray goodsMessageList = orderObject.optJSONArray("orderonfoList");
                    // Always set to a fresh list, so an order without "orderonfoList" gets an
                    // empty list rather than null.
                    mUserCenterData.goodsMesData = new ArrayList<SingleGoodsModel>();
                    for (int j = 0; goodsMessageList != null && j < goodsMessageList.length(); j++) {
                        SingleGoodsModel mGoodsMessageData = new SingleGoodsModel();
                        JSONObject goodsObject = goodsMessageList.getJSONObject(j);
                        mGoodsMessageData.picUrl = goodsObject.optString("picurl");
                        mGoodsMessageData.goodsName = goodsObject.optString("name");

                        if (goodsObject.has("attrVals")) {
                            JSONObject goodsColorObject = goodsObject.optJSONObject("attrVals");

                            // The opt and isNull checks together skip a "first" that is missing or
                            // JSON null.
                            if (goodsColorObject != null && goodsColorObject.opt("first") != null && !goodsColorObject.isNull("first")) {
                                JSONObject goodsColorfirstObject = goodsColorObject.optJSONObject("first");
                                String commonName = goodsColorfirstObject.optString("name");
                                // Example: first = {"name":"Size","value":{"name":"XL"}} gives
                                // goodsSize "Size:XL". A "value" that is not an object leaves
                                // color "" and gives "Size:". A missing or null "value" leaves
                                // goodsSize unset.
                                String color = "";
                                if (goodsColorfirstObject.has("value") && !goodsColorfirstObject.isNull("value")) {
                                    JSONObject goodsColorfirstValueObject = goodsColorfirstObject.optJSONObject("value");
                                    if (goodsColorfirstValueObject != null) {
                                        color = goodsColorfirstValueObject.optString("name");
                                    }
                                    mGoodsMessageData.goodsSize = commonName + ":" + color;
                                }
                            }

                            // Unlike "first", goodsColor is set only when "value" is an object, so
                            // a non-object value leaves it unset rather than "Name:".
                            if (goodsColorObject != null && goodsColorObject.opt("second") != null && !goodsColorObject.isNull("second")) {
                                JSONObject goodsColorSecondObject = goodsColorObject.optJSONObject("second");
                                String commonName = goodsColorSecondObject.optString("name");
                                if (goodsColorSecondObject.has("value") && !goodsColorSecondObject.isNull("value")) {
                                    JSONObject goodsColorsecondValueObject = goodsColorSecondObject.optJSONObject("value");
                                    if (goodsColorsecondValueObject != null) {
                                        String color = goodsColorsecondValueObject.optString("name");
                                        mGoodsMessageData.goodsColor = commonName + ":" + color;
                                    }
                                }
                            }
                        }

                        mGoodsMessageData.numProduct = goodsObject.optString("numProduct");
                        mGoodsMessageData.priceTotal = goodsObject.optString("priceTotal");
                        mUserCenterData.goodsMesData.add(mGoodsMessageData);
                    }

                    // Read only when present, so absent keys keep the model's default instead of
                    // being forced to 0.
                    if (orderObject.has("logisticBillTotal")) {
                        mUserCenterData.logisticBillTotal = orderObject.optInt("logisticBillTotal");
                    }

                    if (orderObject.has("productTotal")) {
                        mUserCenterData.productTotal = orderObject.optInt("productTotal");
                    }
                    // 包裹列表
                    if (orderObject.has("logisticBillList")) {
                        // Created only when the key exists; other orders keep whatever the model
                        // initialises this field to.
                        mUserCenterData.logisticBillList = new ArrayList<UserCenterModel>();
                        // If the key holds something other than an array, optJSONArray gives null
                        // and the list stays empty.
                        JSONArray jsonArray = orderObject.optJSONArray("logisticBillList");
                        for (int k = 0; jsonArray != null && k < jsonArray.length(); k++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(k);
                            UserCenterModel userCenterData = new UserCenterModel();
                            // Parcels reuse UserCenterModel with different keys: "packId" and "id"
                            // for the two ids, and "billingNo" and "companyName" instead of the
                            // order-level "logisticBillingNo" and "logisticCompanyName".
                            userCenterData.packID = jsonObject1.optString("packId");
                            userCenterData.packageName = jsonObject1.optString("name");
                            userCenterData.logisticsID = jsonObject1.optString("id");
                            userCenterData.logisticBillingNo = jsonObject1.optString("billingNo");
                            userCenterData.logisticCompanyName = jsonObject1.optString("companyName");
                            userCenterData.stateTitle = jsonObject1.optString("stateTitle");
                            userCenterData.jumpUrl = jsonObject1.optString("jumpUrl");
                            // 列表
                            userCenterData.goodsMesData = new ArrayList<SingleGoodsModel>();
                            // goodsMesData was just set to an empty list, so a parcel without
                            // "orderList" keeps an empty list.
                            if (jsonObject1.has("orderList")) {
                                JSONArray jsonArray1 = jsonObject1.optJSONArray("orderList");
                                for (int q = 0; jsonArray1 != null && q < jsonArray1.length(); q++) {
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(q);
                                    SingleGoodsModel singleGoodsData = new SingleGoodsModel();
                                    singleGoodsData.picUrl = jsonObject2.optString("picurl");
                                    singleGoodsData.goodsName = jsonObject2.optString("name");

                                    // Follows the same "first"/"second" attribute rules as the
                                    // order-level goods.
                                    if (jsonObject2.has("attrVals")) {
                                        JSONObject goodsColorObject = jsonObject2.optJSONObject("attrVals");

                                        if (goodsColorObject != null && goodsColorObject.opt("first") != null && !goodsColorObject.isNull("first")) {
                                            JSONObject goodsColorfirstObject = goodsColorObject.optJSONObject("first");
                                            String commonName = goodsColorfirstObject.optString("name");
                                            String color = "";
                                            if (goodsColorfirstObject.has("value") && !goodsColorfirstObject.isNull("value")) {
                                                JSONObject goodsColorfirstValueObject = goodsColorfirstObject.optJSONObject("value");
                                                if (goodsColorfirstValueObject != null) {
                                                    color = goodsColorfirstValueObject.optString("name");
                                                }
                                                singleGoodsData.goodsSize = commonName + ":" + color;
                                            }
                                        }

                                        if (goodsColorObject != null && goodsColorObject.opt("second") != null && !goodsColorObject.isNull("second")) {
                                            JSONObject goodsColorSecondObject = goodsColorObject.optJSONObject("second");
                                            String commonName = goodsColorSecondObject.optString("name");
                                            if (goodsColorSecondObject.has("value") && !goodsColorSecondObject.isNull("value")) {
                                                JSONObject goodsColorsecondValueObject = goodsColorSecondObject.optJSONObject("value");
                                                if (goodsColorsecondValueObject != null) {
                                                    String color = goodsColorsecondValueObject.optString("name");
                                                    singleGoodsData.goodsColor = commonName + ":" + color;
                                                }
                                            }
                                        }
                                    }

                                    singleGoodsData.numProduct = jsonObject2.optString("numProduct");
                                    singleGoodsData.priceTotal = jsonObject2.optString("priceTotal");
                                    userCenterData.goodsMesData.add(singleGoodsData);
                                }
                            }
                            // Added only after its goods list is filled.
                            mUserCenterData.logisticBillList.add(userCenterData);
                        }
                    }
                    // An order is added only after all its nested parsing finishes. A
                    // JSONException midway drops the current order but keeps earlier ones.
                    contents.add(mUserCenterData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }
    }
}
