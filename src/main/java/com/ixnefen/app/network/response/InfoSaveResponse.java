/*
 * Wraps the reply to saving user info: after the base class parses the result, a zero status only
 * logs the raw data, and any other status clears the success flag.
 */
package com.ixnefen.app.network.response;

import android.util.Log;

import com.ixnefen.app.model.order.UserBackModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 保存用户信息
 */
public class InfoSaveResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    private UserBackModel contents = new UserBackModel();

    public InfoSaveResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public UserBackModel getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);

        // The returned data is logged but not copied into contents, so getContents keeps the empty
        // UserBackModel.
        if (getBaseContents().getStatus() == 0) {
            Log.i("InfoSaveResponse", "InfoSaveResponse.getBaseContents-->" + getBaseContents().getData());
        } else {
            this.mIsSuccess = false;
            return;
        }
    }
}
