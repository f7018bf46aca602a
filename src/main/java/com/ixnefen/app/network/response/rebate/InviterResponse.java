/*
 * Reads the top-level inviter's profile into an InviterData. A non-zero status sets failure and
 * returns early. Otherwise the data string is parsed as a JSON object, and userid, realname,
 * avatar, sex and level are copied across.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import message.InviterData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询最终上级信息
 */

public class InviterResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private InviterData inviterData = new InviterData();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public InviterData getInviterData() {
        return inviterData;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => data
        try {

            String data = this.getBaseContents().getData();
            JSONObject json = new JSONObject(data);

            // userid is read as a long here, so a missing key becomes 0, while string fields such
            // as level fall back to an empty string.
            this.inviterData.setUserid(json.optLong("userid"));
            this.inviterData.setRealname(json.optString("realname"));
            this.inviterData.setAvatar(json.optString("avatar"));
            this.inviterData.setSex(json.optInt("sex"));
            this.inviterData.setLevel(json.optString("level"));

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}
