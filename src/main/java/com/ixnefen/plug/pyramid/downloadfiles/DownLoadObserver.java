package com.ixnefen.plug.pyramid.downloadfiles;

/**
 * 下载回调（主线程）：onNext报告进度，结束时onComplete，失败时onError
 */
public abstract class DownLoadObserver {
    /** 最近一次的进度 */
    protected DownloadInfo downloadInfo;

    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void onError(Throwable e) {
        e.printStackTrace();
    }

    public abstract void onComplete();
}
