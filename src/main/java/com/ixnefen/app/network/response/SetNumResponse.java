/*
 * Wraps a reply that carries only a status: parseFrom leaves the success flag true for status 0
 * and clears it for any other value.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class SetNumResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    public SetNumResponse() {}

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
