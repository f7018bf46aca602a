/*
 * Reads the coupon share settings from a reply into one CouponShareConfigModel. After the base
 * parse, a non-zero status marks failure; otherwise the data string is parsed as a JSON object and
 * its switch and openUrl values are stored.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.rebate.CouponShareConfigModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券分享配置 Response
 */
public class GetCouponShareConfigResponse extends GetBaseResponse {

    private CouponShareConfigModel mContent = new CouponShareConfigModel();

    private boolean mIsSuccess = true;

    public GetCouponShareConfigResponse() {
    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public CouponShareConfigModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => CouponShareConfigModel
        try {
            JSONObject json = new JSONObject(this.getBaseContents().getData());

            // The "switch" key maps to setSwitchs; if it is absent the value becomes 0, and a
            // missing openUrl becomes an empty string.
            mContent.setSwitchs(json.optInt("switch"));
            mContent.setOpenUrl(json.optString("openUrl"));

        } catch (JSONException e) {
            e.printStackTrace();

            // A data string that is not a JSON object lands here before either setter runs,
            // leaving mContent unfilled.
            mIsSuccess = false;
        }
    }
}
