/*
 * Turns a coupon-list reply into CouponInfoModel entries held in a ListEntry. parseFrom lets the
 * base class read the reply and stops with failure on any non-zero status. Otherwise it reads the
 * couponList array from the data string and copies each element's fields into a new model appended
 * to mContent in array order. getIsSuccess and getContents expose the result after parseFrom has
 * run.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.rebate.CouponInfoModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllCouponListResponse extends GetBaseResponse {

    private ListEntry mContent = new ListEntry();

    /**
     * Starts true and is cleared only by a non-zero status or a JSON parse error, so a reply with
     * no couponList still counts as success with an empty list.
     */
    private boolean mIsSuccess = true;

    public GetAllCouponListResponse() {
    }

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

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => couponList
        try {
            JSONObject json = new JSONObject(this.getBaseContents().getData());
            JSONArray array = json.optJSONArray("couponList");

            // The null check in the loop condition makes a missing or non-array couponList yield
            // zero entries rather than an error.
            for (int i = 0; array != null && i < array.length(); i++) {

                CouponInfoModel data = new CouponInfoModel();
                JSONObject obj = array.optJSONObject(i);

                // Absent keys fall back to org.json defaults: an empty string for strings, 0 for
                // ints and longs, and NaN for the two money doubles.
                data.setId(obj.optString("id"));
                data.setIdentify(obj.optLong("identify"));
                data.setUserId(obj.optString("userid"));
                data.setOnTime(obj.optString("onTime"));
                data.setExpireTime(obj.optString("expireTime"));
                data.setFlagStatus(obj.optInt("flagStatus"));
                data.setStatusTitle(obj.optString("statusTitle"));
                data.setRemark(obj.optString("remark"));
                data.setName(obj.optString("name"));
                data.setLessenMoney(obj.optDouble("lessenMoney"));
                data.setReachMoney(obj.optDouble("reachMoney"));
                data.setMoneyTip(obj.optString("moneyTip"));
                data.setMode(obj.optInt("mode"));
                data.setLimitTitle(obj.optString("limitTitle"));

                mContent.add(data);
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor above can throw here, so a data string that is not a
            // JSON object fails before any entry is added.
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}
