/*
 * Tracks only whether an invite-code request succeeded: the reply's payload is not read, so
 * parseFrom clears mIsSuccess on any non-zero status and otherwise leaves it true.
 */
package com.ixnefen.app.network.response.rebate;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class InviteCodeResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;


    public InviteCodeResponse() {

    }

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (this.getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        }

    }
}
