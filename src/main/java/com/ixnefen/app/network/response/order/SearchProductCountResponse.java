/*
 * Checks a product count reply and keeps its data object as JSON text. Status 0 plus a parsable
 * object gives success; anything else sets the flag false and leaves the content as it was.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：获取商品数量
 */

public class SearchProductCountResponse extends GetBaseResponse {
    private String mContent = "";
    private boolean mIsSuccess = true;
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public String getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                mIsSuccess = true;
                // The count is not extracted here; getContents returns the whole object
                // re-serialized by toString.
                JSONObject jb = new JSONObject(getBaseContents().getData());
                mContent = jb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}
