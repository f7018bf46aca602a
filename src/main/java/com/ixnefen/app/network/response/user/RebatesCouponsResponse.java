/*
 * Parses the coupon and balance reply into one RebatesCouponsModel. After the base parse, status 0
 * leads to reading a JSON object from the data. Any other status, or a JSONException, sets
 * mIsSuccess false.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.user.RebatesCouponsModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RebatesCouponsResponse extends GetBaseResponse {

    /**
     * A single model filled in place; if parsing fails before the setters run, it keeps its
     * defaults.
     */
    private RebatesCouponsModel mContent = new RebatesCouponsModel();

    private boolean mIsSuccess = true;

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public RebatesCouponsModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() == 0) {
            mIsSuccess = true;

            try {
                JSONObject jb = new JSONObject(getBaseContents().getData());
                // Missing keys give "" for the three string figures and 0 for isBlogger, not an
                // error.
                mContent.setAvailableRemain(jb.optString("availableRemain"));
                mContent.setCountCoupons(jb.optString("countCoupons"));
                mContent.setUdou(jb.optString("udou"));
                mContent.setIsBlogger(jb.optInt("isBlogger"));
            } catch (JSONException e) {
                e.printStackTrace();
                mIsSuccess = false;
            }
        } else {
            mIsSuccess = false;
        }
    }
}
