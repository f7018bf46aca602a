package com.ixnefen.plug.pyramid.downloadfiles;

/**
 * 下载回调（主线程）：onNext报告进度，结束时onComplete，失败时onError
 */
public abstract class DownLoadObserver {
    public void onNext(DownloadInfo downloadInfo) {
    }

    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public abstract void onComplete();
}
