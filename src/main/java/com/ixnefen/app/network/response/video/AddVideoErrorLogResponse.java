/*
 * Result of uploading a video playback error log: success stays true unless the base result, read
 * first by super.parseFrom, carries a non-zero status.
 */
package com.ixnefen.app.network.response.video;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 视频播放错误日志上传接口
 */
public class AddVideoErrorLogResponse extends GetBaseResponse {
    private boolean mIsSuccess = true;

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
