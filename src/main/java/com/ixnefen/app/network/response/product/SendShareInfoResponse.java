/*
 * Reads the reply to a share message, copying the id, creation time and content of the returned
 * JSON object into a SendShareInfoModel when the base status is 0.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.product.SendShareInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SendShareInfoResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    private SendShareInfoModel mContent = new SendShareInfoModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }
    public SendShareInfoModel getContents() {
        return mContent;
    }
    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if(getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            try {
                JSONObject json = new JSONObject(getBaseContents().getData());
                // The server's id becomes the message id; any missing key leaves zero or a blank
                // string in the model.
                mContent.setMsgId(json.optInt("id"));
                mContent.setCreateTime(json.optInt("create_time"));
                mContent.setContent(json.optString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
                // Only the JSONObject constructor throws here, so on failure none of the three
                // fields has been set.
                mIsSuccess = false;
            }
        }
    }
}
