package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

/**
 * 客服的用户id
 */
public class CustomerServiceIDModel extends Entry {

    private static final long serialVersionUID = 868798129778536672L;

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
