/*
 * Parses a paged product listing into a ProductListModel. The page counters and category id come
 * from the top-level object, and each "pro" element becomes a ProductModel in a ListEntry set as
 * the product list. parseFrom fills the model and the success flag read through getContents and
 * getIsSuccess.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.product.ProductListModel;
import com.ixnefen.app.model.product.ProductModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：获取商品列表
 */

public class ProductListsResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;
    private ProductListModel mContent = new ProductListModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ProductListModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                JSONObject json = new JSONObject(getBaseContents().getData());
                // optInt returns 0 for absent keys, so a reply without "pages" reports 0 pages.
                mContent.setPage(json.optInt("page"));
                mContent.setPages(json.optInt("pages"));
                mContent.setCategoryId(json.optInt("categoryId"));

                JSONArray array = json.optJSONArray("pro");
                // A fresh ListEntry is built on each call and set even when "pro" is missing or
                // not an array, so every successful parse replaces the product list, possibly with
                // an empty one.
                ListEntry listEntry = new ListEntry();
                if(array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        ProductModel data = new ProductModel();
                        data.setProductId(obj.optInt("id"));
                        data.setPicUrl(obj.optString("picurl"));
                        data.setProductName(obj.optString("name"));
                        // Key names mix styles, numUser in camel case but price_market and
                        // price_agent with underscores, and each must match the reply exactly or
                        // the field falls back to 0 or "".
                        data.setNameUser(obj.optInt("numUser"));
                        data.setJumpUrl(obj.optString("jumpurl"));
                        data.setPriceMarket(obj.optString("price_market"));
                        data.setPriceAgent(obj.optString("price_agent"));
                        listEntry.add(data);
                    }
                }
                mContent.setProductList(listEntry);

            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }

}
