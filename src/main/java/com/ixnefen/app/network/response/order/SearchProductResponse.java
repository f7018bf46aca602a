/*
 * Parses a paged product search reply into a ProductDetailListModel. parseFrom checks the base
 * status, reads the "pro" array into ProductDetailModel entries, and copies "page" and "totalPage"
 * when present. The flag and the model are read through getIsSuccess and getContents after
 * parsing.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.model.order.ProductDetailListModel;
import com.ixnefen.app.model.order.ProductDetailModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：获取搜索商品列表
 */

public class SearchProductResponse extends GetBaseResponse {
    private ProductDetailListModel mContent = new ProductDetailListModel();
    private boolean mIsSuccess = true;
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ProductDetailListModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                // Reset to true so a successful parse after a failed one reports success.
                mIsSuccess = true;
                JSONObject jo = new JSONObject(getBaseContents().getData());
                // Logged only after the data has parsed as an object, so malformed text is not
                // written to the log here.
                UtanLogcat.i("SearchProductResponse-->",getBaseContents().getData());
                // When "pro" is absent, setPro is not called and the model keeps its own default;
                // when present, a fresh list replaces it.
                if(jo.has("pro")){
                    List<ProductDetailModel> proList = new ArrayList<ProductDetailModel>();
                    // optJSONArray returns null if "pro" is not an array, so a non-array value
                    // still yields an empty list.
                    JSONArray ja = jo.optJSONArray("pro");
                    if(ja != null && ja.length() > 0){
                        for (int i = 0; i < ja.length(); i++){
                            // A non-object element makes getJSONObject throw; the catch marks
                            // failure, and setPro is never reached for the partial list.
                            JSONObject jb = ja.getJSONObject(i);
                            ProductDetailModel productDetailModel = new ProductDetailModel();
                            // Each field is copied only when its key exists, so missing keys leave
                            // the model's defaults. optString turns numbers into text, so
                            // price_agent 9.9 becomes "9.9".
                            if(jb.has("id")){
                                productDetailModel.setId(jb.optString("id"));
                            }
                            if(jb.has("name")){
                                productDetailModel.setName(jb.optString("name"));
                            }
                            if(jb.has("picurl")){
                                productDetailModel.setPicurl(jb.optString("picurl"));
                            }
                            if(jb.has("num_user")){
                                productDetailModel.setNum_user(jb.optString("num_user"));
                            }
                            if(jb.has("num_order_pay")){
                                productDetailModel.setNum_order_pay(jb.optString("num_order_pay"));
                            }
                            if(jb.has("num_order")){
                                productDetailModel.setNum_order(jb.optString("num_order"));
                            }
                            if(jb.has("num_weighting")){
                                productDetailModel.setNum_weighting(jb.optString("num_weighting"));
                            }
                            if(jb.has("price_market")){
                                productDetailModel.setPrice_market(jb.optString("price_market"));
                            }
                            if(jb.has("price_agent")){
                                productDetailModel.setPrice_agent(jb.optString("price_agent"));
                            }
                            proList.add(productDetailModel);
                        }
                    }
                    mContent.setPro(proList);
                }
                // page and totalPage are set only when present; optInt also converts numeric
                // strings, so "3" gives 3.
                if(jo.has("page")){
                    mContent.setPage(jo.optInt("page"));
                }
                if(jo.has("totalPage")){
                    mContent.setTotalPage(jo.optInt("totalPage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}
