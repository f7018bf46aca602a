package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 直播视频主题
 */
public class LiveVideoListModel extends Entry {

    private static final long serialVersionUID = 4041456926731294129L;

    private long id;
    private long refId;
    private String picurl;
    private String jumpUrl;
    private int orders;
    private int numFav;
    private int numHits;
    private int videoStatus;
    private int yuyueStatus;
    private int peopleNumOfVideo;
    private String videoPrompt;
    private long publishTime;
    private long countdownTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setNumFav(int numFav) {
        this.numFav = numFav;
    }

    public void setNumHits(int numHits) {
        this.numHits = numHits;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    public void setPeopleNumOfVideo(int peopleNumOfVideo) {
        this.peopleNumOfVideo = peopleNumOfVideo;
    }

    public void setVideoPrompt(String videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

}
