/*
 * Wraps the reply to an SMS code request for registration; on a nonzero status it records failure
 * and keeps the server message as contents so the caller can show it.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 手机短信注册获取验证码
 */
public class PsUserSendSmsOfRegisterResponse extends GetBaseResponse {
    public static final String REGISTER = "register";
    public static final String FINDPWD = "findpwd";
    public static final String COMMON = "common";

    /**是否成功*/
    private boolean mIsSuccess = true;

    /**
     * Empty on success; it holds the server message only after a failed status.
     */
    private String contents = "";

    public PsUserSendSmsOfRegisterResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            contents = getBaseContents().getMsg();
            return;
        }
    }
}
