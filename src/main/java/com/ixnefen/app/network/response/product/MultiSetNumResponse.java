/*
 * Handles the reply to changing cart quantities; only the base status counts, with 0 meaning
 * success, and no data is read.
 */
package com.ixnefen.app.network.response.product;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 更改购物车购买数量
 */

public class MultiSetNumResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;
    @Override
    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        mIsSuccess = (getBaseContents().getStatus() == 0);
    }
}
