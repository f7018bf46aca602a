/*
 * Wraps the server reply to an error-log upload: only the base status is checked, and any nonzero
 * status turns the success flag false, while contents is never filled.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class ErrorLogResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;

    private Object contents = new Object();

    public ErrorLogResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public Object getContents() {
        return contents;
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
