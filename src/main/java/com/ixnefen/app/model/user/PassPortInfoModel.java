package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 聊天登录信息
 */
public class PassPortInfoModel extends Entry {

    private static final long serialVersionUID = 867256642226854722L;

    private String userId;
    private String email;
    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
