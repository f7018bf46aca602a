/*
 * Parses the current postage reply into a PostageMessageModel holding an item count, a postage
 * price and tip text, all set by parseFrom alongside the success flag.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.order.PostageMessageModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前运费
 */

public class PostageResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;
    private PostageMessageModel mContent = new PostageMessageModel();
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public PostageMessageModel getContent() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                String data = getBaseContents().getData();

                JSONObject jsonObject = new JSONObject(data);
                // Fields are written directly. The price comes from the "postage" key: optDouble
                // gives NaN when it is missing and converts strings, so "12.5" becomes 12.5. A
                // missing num reads as 0.
                mContent.num = jsonObject.optInt("num");
                mContent.price = jsonObject.optDouble("postage");
                mContent.tips = jsonObject.optString("tips");
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        }
    }
}
