package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 关联记录
 */
public class RelationShipsModel extends Entry {

    private static final long serialVersionUID = -1159405792330119659L;

    private int id;
    private String avatar;
    private String realName;
    private String mobile;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
