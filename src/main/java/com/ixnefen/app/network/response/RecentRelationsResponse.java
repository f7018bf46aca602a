/*
 * Parses the reply to the user rebate query into a RebateListModel holding an invite count, a
 * rebate count and an offset date. Success needs both a zero status and data that is a JSON
 * object.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.model.rebate.RebateListModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户折扣信息
 */
public class RecentRelationsResponse extends GetBaseResponse {

    RebateListModel rebatelistdata = new RebateListModel();
    /**
     * 是否成功
     */
    private boolean mIsSuccess = true;

    public RecentRelationsResponse() {
    }

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public RebateListModel getContent() {
        return rebatelistdata;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }
        try
        {
            String data = getBaseContents().getData();
            JSONObject jsondata = new JSONObject(data);
            // Absent counts and offsetDate read as 0 through the opt getters, so a zero here may
            // mean the key was missing.
            rebatelistdata.setInviteCount(jsondata.optInt("inviteCount"));
            rebatelistdata.setRebateCount(jsondata.optInt("rebateCount"));
            rebatelistdata.setOffsetDate(jsondata.optLong("offsetDate"));
        }
        catch (JSONException e)
        {
            // The JSON constructor is the only call here that throws, so on failure none of the
            // three values has been set on the model.
            e.printStackTrace();
            this.mIsSuccess = false;
            return;
        }
    }
}
