/*
 * Describes one video in a list: name, cover, id, status, booking count, a countdown value, a
 * prompt text and two booking-related ints, yuyueStatus and orderStaus. Every field is a plain
 * value with a matching getter and setter.
 */
package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 视频列表
 */
public class VideoListModel extends Entry {

    private static final long serialVersionUID = -4428183685082619977L;
    /**
     * Prompt text is stored exactly as supplied; no formatting is done here.
     */
    private String videoPrompt;
    private int yuyueStatus;//预约状态
    private String name;// 视频名称
    private String picurl;// 视频封面
    private int id;// 视频id
    private int videoStatus;// 视频状态
    private int peopleNumOfVideo;// 视频预约人数
    private int countdownTime;// 防劫持倒数时间
    private int orderStaus;// 0 = 未预约  1=已预约

    public String getVideoPrompt() {
        return videoPrompt;
    }

    public void setVideoPrompt(String videoPrompt) {
        this.videoPrompt = videoPrompt;
    }

    public int getYuyueStatus() {
        return yuyueStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    /**
     * Overrides Entry's name accessors so the name lives in this class's own field; code that
     * holds an Entry reference to this object reads this value too.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getPeopleNumOfVideo() {
        return peopleNumOfVideo;
    }

    public void setPeopleNumOfVideo(int peopleNumOfVideo) {
        this.peopleNumOfVideo = peopleNumOfVideo;
    }

    /**
     * Returned as a raw int; this class does not fix its unit.
     */
    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * Per the field note, 0 means not booked and 1 means booked; any other int is stored without a
     * check.
     */
    public int getOrderStaus() {
        return orderStaus;
    }

    public void setOrderStaus(int orderStaus) {
        this.orderStaus = orderStaus;
    }

    /**
     * Prints every field, with name taken from this class's own field.
     */
    @Override
    public String toString() {
        return "VideoListModel{" +
                "videoPrompt='" + videoPrompt + '\'' +
                ", yuyueStatus=" + yuyueStatus +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", id=" + id +
                ", videoStatus=" + videoStatus +
                ", peopleNumOfVideo=" + peopleNumOfVideo +
                ", countdownTime=" + countdownTime +
                ", orderStaus=" + orderStaus +
                '}';
    }
}
