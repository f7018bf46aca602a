/*
 * Wraps the reply to email and password registration: the raw data is logged, a nonzero status
 * clears the success flag, and the register model in contents is never filled from the data.
 */
package com.ixnefen.app.network.response;

import com.ixnefen.app.model.user.PsUserRegisterModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

/**
 * 邮箱密码注册
 */
public class PsUserRegisterResponse extends GetBaseResponse {

    /**是否成功*/
    private boolean mIsSuccess = true;

    private PsUserRegisterModel contents = new PsUserRegisterModel();

    public PsUserRegisterResponse() {}

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public PsUserRegisterModel getContents() {
        return contents;
    }

    @Override
    public void parseFrom(AmsResult amsResult) {
        super.parseFrom(amsResult);
        // Logged before the status check, so the data of failed replies is logged as well.
        UtanLogcat.i("getBaseContents().getData():" + getBaseContents().getData());

        if (getBaseContents().getStatus() != 0) {
            this.mIsSuccess = false;
            return;
        }
    }
}
