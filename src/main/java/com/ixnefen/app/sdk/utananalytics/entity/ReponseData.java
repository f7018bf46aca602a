package com.ixnefen.app.sdk.utananalytics.entity;

/**
 * 打点上报的返回：status为0时带回user_id
 */
public class ReponseData {
    private int status;
    private String user_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "ReponseData{status=" + status + ", user_id=" + user_id + "}";
    }
}
