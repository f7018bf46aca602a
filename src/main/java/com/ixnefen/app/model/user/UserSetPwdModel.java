package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 设置密码的返回内容
 */
public class UserSetPwdModel extends Entry {

    private static final long serialVersionUID = -771084719133956581L;

    private String userid;
    private String token;
    private int utanToGuimi;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUtanToGuimi(int utanToGuimi) {
        this.utanToGuimi = utanToGuimi;
    }

}
