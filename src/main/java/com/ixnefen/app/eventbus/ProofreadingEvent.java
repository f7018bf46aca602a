/*
 * Immutable pair of an int video id and a long countdown time, both fixed by the constructor and
 * read through getters.
 */
package com.ixnefen.app.eventbus;

/**
 * 点播视频播放点播支持接受此信息进行校对操作
 */
public class ProofreadingEvent extends BaseEvent {
    private int videoId;
    private long countDownTime;
    public ProofreadingEvent(int videoId,long countDownTime){
        this.videoId = videoId;
        this.countDownTime = countDownTime;
    }

    public int getVideoId() {
        return videoId;
    }
    public long getCountDownTime() {
        return countDownTime;
    }

}
