package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 待下载的底部栏图标
 */
public class ToolbarIconDownloadModel extends Entry {

    private static final long serialVersionUID = 3344786143820970306L;

    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
