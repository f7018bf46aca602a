package com.ixnefen.plug.pyramid.downloadfiles;

/**
 * 下载进度：已下载字节数和总字节数（未知时为-1）
 */
public class DownloadInfo {
    private long total;
    private long progress;

    public DownloadInfo(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
