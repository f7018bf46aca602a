package com.ixnefen.app.socket.v3;

import com.ixnefen.app.model.Entry;

/**
 * 视频聊天室的一条弹幕。id and create_time come from the server (empty id until acknowledged);
 * appMsgId marks a message sent from here; isSuccess is 0 sent, 1 sending, 2 failed.
 */
public class BarrageGroupChatModel extends Entry {

    private static final long serialVersionUID = -2387426719056311853L;

    private String id;
    private String userid;
    private String realname;
    private String avatar;
    private String content;
    private String subject;
    private String create_time;
    private String appMsgId;
    private int isSuccess;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public String toString() {
        return "BarrageGroupChatModel{id=" + id + ", userid=" + userid + ", realname=" + realname + ", content=" + content
                + ", subject=" + subject + ", create_time=" + create_time + ", appMsgId=" + appMsgId + ", isSuccess="
                + isSuccess + "}";
    }
}
