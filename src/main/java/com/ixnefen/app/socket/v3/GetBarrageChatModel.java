package com.ixnefen.app.socket.v3;

/**
 * 拉取弹幕的请求：视频(subject)、起始id、条数和方向(type 1向上刷新)
 */
public class GetBarrageChatModel {

    private int subject;
    private int lastid;
    private int count;
    private int type;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getLastid() {
        return lastid;
    }

    public void setLastid(int lastid) {
        this.lastid = lastid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GetBarrageChatModel{subject=" + subject + ", lastid=" + lastid + ", count=" + count + ", type=" + type + "}";
    }
}
