/*
 * Reports only whether logout succeeded: after the base parse, any nonzero status sets mIsSuccess
 * false, and there is no content to read.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class UserLogoutResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        }
    }
}
