/*
 * Exposes one JavaScript-callable method, under the module name DownloadFile, that hands a URL and
 * file name to the shared DownloadManager. It only logs the progress and completion that come
 * back, and nothing is returned to JavaScript.
 */
package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.plug.pyramid.downloadfiles.DownLoadObserver;
import com.ixnefen.plug.pyramid.downloadfiles.DownloadInfo;
import com.ixnefen.plug.pyramid.downloadfiles.DownloadManager;

public class DownloadReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "DownloadFile";

    public DownloadReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void downloadFile(String url, String fileName) {
        // The manager is fetched with the current activity on each call. The observer below is the
        // only listener, so progress and completion reach the log and never the JavaScript caller.
        DownloadManager.getInstance(getCurrentActivity()).download(url, fileName, new DownLoadObserver() {
            @Override
            public void onComplete() {
                L.d("文件下载:::结束");
            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                // Calling super first keeps whatever the base DownLoadObserver does in onNext
                // before the progress is logged.
                super.onNext(downloadInfo);
                L.d("文件下载:::下载中:::  " + downloadInfo.getProgress() + " ::: " + downloadInfo.getTotal());
            }
        });
    }

}
