package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 分享消息的发送结果
 */
public class SendShareInfoModel extends Entry {

    private static final long serialVersionUID = -419976629814458474L;

    private int msgId;
    private String content;
    private int createTime;

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

}
