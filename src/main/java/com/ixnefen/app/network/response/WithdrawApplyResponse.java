/*
 * Wraps the reply to a withdrawal application; there is no payload, and parseFrom only clears the
 * success flag when the base status is nonzero.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 提现申请
 */
public class WithdrawApplyResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    public WithdrawApplyResponse() {}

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
