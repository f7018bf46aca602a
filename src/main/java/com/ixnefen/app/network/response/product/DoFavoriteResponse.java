/*
 * Parses the reply to adding or removing a wish-list entry into a DoFavoriteModel holding the new
 * favorite status and a tip message. parseFrom sets the success flag from the base status and from
 * whether the data parses as a JSON object.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.model.homepage.DoFavoriteModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心愿单添加与取消
 */

public class DoFavoriteResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;

    private DoFavoriteModel mContent = new DoFavoriteModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public DoFavoriteModel getContent() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        } else {
            mIsSuccess = true;
            try {
                JSONObject jsonObject = new JSONObject(getBaseContents().getData());
                // Missing keys fall back to optInt's 0 and optString's empty string, so a reply
                // without favStatus reads as status 0.
                mContent.setFavStatus(jsonObject.optInt("favStatus"));
                mContent.setTips(jsonObject.optString("tips"));
            } catch (JSONException e) {
                mIsSuccess = false;
                e.printStackTrace();
            }
        }
    }

}
