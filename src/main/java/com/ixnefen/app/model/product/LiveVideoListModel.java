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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getNumFav() {
        return numFav;
    }

    public void setNumFav(int numFav) {
        this.numFav = numFav;
    }

    public int getNumHits() {
        return numHits;
    }

    public void setNumHits(int numHits) {
        this.numHits = numHits;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getYuyueStatus() {
        return yuyueStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    public int getPeopleNumOfVideo() {
        return peopleNumOfVideo;
    }

    public void setPeopleNumOfVideo(int peopleNumOfVideo) {
        this.peopleNumOfVideo = peopleNumOfVideo;
    }

    public String getVideoPrompt() {
        return videoPrompt;
    }

    public void setVideoPrompt(String videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

}
