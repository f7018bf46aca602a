/*
 * Converts the product category reply into a ListEntry of ProductCategoryModel items, one per
 * array element, plus a success flag. A non-zero status skips parsing, and data that is not a JSON
 * array throws and marks failure.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.product.ProductCategoryModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品分类列表
 */

public class ProductCategoryListResponse extends GetBaseResponse{
    private boolean mIsSuccess = true;
    /**
     * Only appended to in parseFrom, so repeated calls accumulate the categories from each reply.
     */
    private ListEntry mContent = new ListEntry();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ListEntry getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                JSONArray array = new JSONArray(getBaseContents().getData());
                for(int i=0;i<array.length();i++){
                    JSONObject obj = array.optJSONObject(i);
                    ProductCategoryModel data = new ProductCategoryModel();
                    // id and sortOrder fall back to 0, and the name and both picture fields to
                    // empty strings, when absent; items keep the server's order, since sortOrder
                    // is only stored, not applied.
                    data.setId(obj.optInt("id"));
                    data.setName(obj.optString("name"));
                    data.setSortOrder(obj.optInt("sortOrder"));
                    data.setCheckPic(obj.optString("checkPic"));
                    data.setCheckedPic(obj.optString("checkedPic"));
                    mContent.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}
