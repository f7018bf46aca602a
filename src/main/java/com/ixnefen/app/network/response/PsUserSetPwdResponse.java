/*
 * Wraps the reply to setting a password, copying userid, token and utanToGuimi from the returned
 * JSON into a UserSetPwdModel that getContents returns.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.model.user.UserSetPwdModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 */
public class PsUserSetPwdResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    private UserSetPwdModel contents = new UserSetPwdModel();

    public PsUserSetPwdResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public UserSetPwdModel getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        // On a nonzero status the model keeps its defaults, so check getIsSuccess before reading
        // getContents.
        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }

        try {
            // A missing userid or token reads as an empty string and a missing utanToGuimi as 0;
            // only data that is not a JSON object reaches the catch.
            JSONObject userSetPwd = new JSONObject(getBaseContents().getData());
            contents.setUserid(userSetPwd.optString("userid"));
            contents.setToken(userSetPwd.optString("token"));
            contents.setUtanToGuimi(userSetPwd.optInt("utanToGuimi"));

        } catch (JSONException e) {
            this.mIsSuccess = false;
            return;
        }
    }
}
