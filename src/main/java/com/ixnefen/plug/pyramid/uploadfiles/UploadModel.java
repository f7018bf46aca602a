package com.ixnefen.plug.pyramid.uploadfiles;

/**
 * 一次上传：本地文件、文件名和上传凭证
 */
public class UploadModel {
    private String fileName;
    private String localUrl;
    private String token;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
