/*
 * Reports whether setting the user's address succeeded: parseFrom lets the base class read the
 * result, then marks failure on any non-zero status. The data payload isn't parsed here.
 */
package com.ixnefen.app.network.response.user;

import com.ixnefen.app.model.address.UserSetAddressModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

public class UserSetAddressResponse extends GetBaseResponse {

    private boolean mIsSuccess = true;
    private UserSetAddressModel contents = new UserSetAddressModel();

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public UserSetAddressModel getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        if (getBaseContents().getStatus() != 0) {
            mIsSuccess = false;
        }
    }
}
