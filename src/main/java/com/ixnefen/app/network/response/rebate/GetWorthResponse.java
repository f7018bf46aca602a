/*
 * Fills a UserWorthModel with the user's share and balance details from a reply. After the base
 * parse, a non-zero status sets failure and skips parsing. Otherwise the data string is read as
 * one JSON object and twelve keys are copied into matching setters. A data string that is not a
 * JSON object sets failure before any field is copied.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.model.rebate.UserWorthModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWorthResponse extends GetBaseResponse{

    private boolean mIsSuccess = true;

    private UserWorthModel mContent = new UserWorthModel();

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public UserWorthModel getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
            return;
        }

        // 解析data => UserWorthModel
        try {
            JSONObject jsonObject = new JSONObject(this.getBaseContents().getData());

            mContent.setShareCode(jsonObject.optString("shareCode"));
            mContent.setMyqrcodeUrl(jsonObject.optString("myqrcodeUrl"));
            // total and remain are read with optDouble, so a missing or non-numeric value becomes
            // NaN rather than 0, while integer keys such as inviteUserid and userid become 0
            // instead.
            mContent.setTotal(jsonObject.optDouble("total"));
            mContent.setShareContent(jsonObject.optString("shareContent"));
            mContent.setInviteUserid(jsonObject.optInt("inviteUserid"));
            mContent.setShareTitle(jsonObject.optString("shareTitle"));
            mContent.setRemain(jsonObject.optDouble("remain"));
            mContent.setShareUrl(jsonObject.optString("shareUrl"));
            mContent.setAvatar(jsonObject.optString("avatar"));
            mContent.setUserid(jsonObject.optInt("userid"));
            mContent.setRealname(jsonObject.optString("realname"));
            mContent.setFlag(jsonObject.optInt("flag"));

        } catch (JSONException e) {
            e.printStackTrace();

            mIsSuccess = false;
        }
    }
}
