/*
 * Wraps the reply to setting an invite code: it carries no data, only a success flag that
 * parseFrom clears when the base status is nonzero.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 设置邀请码
 */
public class PsUserSetInviteCodeResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    public PsUserSetInviteCodeResponse() {}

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
