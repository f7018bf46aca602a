package com.ixnefen.plug.pyramid.uploadfiles;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用七牛上传文件（断点记录存于recorderDir），进度和结果回调在主线程
 */
public class UploadFileManager {

    public interface UploadHandler {
        /**
         * @param percent           0到1
         * @param allSize           文件字节数
         * @param totalBytesWritten 已上传字节数
         */
        void progress(String key, double percent, double allSize, double totalBytesWritten);

        void complete(String key, ResponseInfo info, JSONObject response);
    }

    public static void upload(String token, String key, String filePath, String recorderDir,
                              Map<String, String> params, final UploadHandler handler) {
        Configuration.Builder config = new Configuration.Builder().zone(FixedZone.zone0).useHttps(false);
        try {
            config.recorder(new FileRecorder(recorderDir));
        } catch (IOException e) {
            // Without a recorder the upload still runs, only it cannot resume.
            L.e("上传记录目录不可用：" + recorderDir);
        }
        final double allSize = new File(filePath).length();
        new UploadManager(config.build()).put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                handler.complete(key, info, response);
            }
        }, new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                handler.progress(key, percent, allSize, percent * allSize);
            }
        }, null));
    }
}
