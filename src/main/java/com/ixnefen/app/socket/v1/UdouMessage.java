package com.ixnefen.app.socket.v1;

import com.ixnefen.app.model.Entry;

/**
 * U豆消息 (event 17): the text shown in the U-dou dialog and the score gained.
 */
public class UdouMessage extends Entry {

    private static final long serialVersionUID = 6318251962734211907L;

    private String desc;
    private String score;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
