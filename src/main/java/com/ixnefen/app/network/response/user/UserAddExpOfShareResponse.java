/*
 * Reports only whether the call succeeded: after the base parse, a nonzero status sets mIsSuccess
 * false.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class UserAddExpOfShareResponse extends GetBaseResponse {

    /**
     * Nothing here adds to it, so getContents returns this empty ListEntry.
     */
    private ListEntry mContent = new ListEntry();

    private boolean mIsSuccess = true;

    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public ListEntry getContents() {
        return mContent;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        }
    }
}
