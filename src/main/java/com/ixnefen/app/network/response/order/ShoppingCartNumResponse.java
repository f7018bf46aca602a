/*
 * Reads the shopping cart item count from the server reply as a string, with a success flag set by
 * parseFrom.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取购物车数量
 */

public class ShoppingCartNumResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    private String mContent  = "";
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        // Status 0 means the server accepted the request; any other status marks failure without
        // reading the data.
        if (getBaseContents().getStatus() == 0) {
            try {
                JSONObject jb = new JSONObject(getBaseContents().getData());
                // If "num" is absent, the content stays empty while success remains true; a number
                // such as 5 is returned as "5".
                if(jb.has("num")){
                    mContent = jb.optString("num");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        } else {
            mIsSuccess = false;
        }
    }
}
