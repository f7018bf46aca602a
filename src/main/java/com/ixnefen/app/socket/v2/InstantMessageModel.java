package com.ixnefen.app.socket.v2;

/**
 * 客服聊天中待发送的消息，由SendSocketMessage写入INSTANTMESSAGEENTITY
 */
public class InstantMessageModel {

    private int type;
    private String appMsgId;
    private int audio_duration;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public int getAudio_duration() {
        return audio_duration;
    }

    public void setAudio_duration(int audio_duration) {
        this.audio_duration = audio_duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "InstantMessageModel{type=" + type + ", appMsgId=" + appMsgId + ", audio_duration=" + audio_duration
                + ", content=" + content + "}";
    }
}
