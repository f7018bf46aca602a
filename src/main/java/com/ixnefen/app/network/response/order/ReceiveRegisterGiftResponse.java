/*
 * Turns the server reply to a register-gift claim into a success flag and the data object as JSON
 * text. parseFrom must run before the getters mean anything; until then the flag is true and the
 * content is an empty string.
 */
package com.ixnefen.app.network.response.order;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：领取注册礼品
 */

public class ReceiveRegisterGiftResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    private String mContent = "";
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
        UtanLogcat.i("ReceiveRegisterGiftResponse-->",getBaseContents().toString());
        if (getBaseContents().getStatus() == 0) {
            try {
                // Parsing and then re-serializing checks that data is a JSON object; an array or
                // malformed text throws, and the call is marked failed.
                JSONObject jb = new JSONObject(getBaseContents().getData());
                mContent = jb.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        } else {
            mIsSuccess = false;
        }
    }
}
