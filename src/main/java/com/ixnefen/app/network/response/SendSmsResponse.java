/*
 * Wraps the reply to sending a verification code; it keeps no data, and parseFrom clears the
 * success flag when the base status is nonzero.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 发送验证码
 */
public class SendSmsResponse extends GetBaseResponse {
    public static final String SET_MOBILE = "setMobile";

    /**是否成功*/
    private boolean mIsSuccess = true;

    public SendSmsResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }
    }
}
