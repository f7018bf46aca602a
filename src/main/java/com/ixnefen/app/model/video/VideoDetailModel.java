/*
 * Carries everything one video detail screen needs as a plain bean with getters and setters and no
 * logic of its own. It groups the video's identity and timing, its share text, its video entries,
 * its booking and ad images, purchase rules, and two product collections. List fields are stored
 * and returned as the same reference that was passed in. Because of this, a caller that changes a
 * returned list also changes the model. No field is validated or derived from another, so callers
 * must fill each value themselves.
 */
package com.ixnefen.app.model.video;

import com.ixnefen.app.model.Entry;

import java.util.LinkedList;
import java.util.List;

/**
 * 视频详情数据模型
 */
public class VideoDetailModel extends Entry {

    private static final long serialVersionUID = 6718444650353865138L;

    private int videoId;                                       //视频id
    private String videoName;                                  //视频名称
    /**
     * The three time values are raw longs; this class fixes no unit and never compares them to one
     * another.
     */
    private long nowTime;                                      //当前时间
    private long liveBeginTime;                                //视频直播开始时间
    private long liveEndTime;                                  //视频直播结束时间

    private String share_title;                                //分享标题
    private String share_content;                              //分享内容
    private String share_picurl;                               //分享图片
    private String share_url;                                  //分享链接

    /**
     * The setter keeps the caller's list object instead of a copy, and the getter hands back that
     * same object. It stays null until setVideo is called.
     */
    private List<VideoModel> video;                           //存放视频
    private long videoLengthTime;                              //视频时长
    /**
     * An int code whose meanings are not defined in this class; yuyueStatus below works the same
     * way.
     */
    private int videoStatus;                                   //视频状态
    /**
     * Stored independently; nothing here computes it from nowTime and liveBeginTime, so a caller
     * that changes one must update the other.
     */
    private long countdownTime;                                //倒计时时间

    private String yuyueBackground;                            //预约背景图片地址
    private String advertising_picurl;                         //直播广告图
    private String advertising_jumpUrl;                        //直播广告图的跳转链接

    private int peopleNumOfVideo;                             //参与视频人数
    private int yuyueStatus;                                  //预约状态

    /**
     * One string per rule line, kept in the order the list was given.
     */
    private List<String> qianggouRule;                        //抢购规则

    private List<PopProductModel> popProduct;                 //弹出商品
    /**
     * Declared as the concrete LinkedList type, unlike the other lists. Any caller of
     * setProductList or getProductList must therefore pass or expect a LinkedList, not just a
     * List.
     */
    private LinkedList<ProductListModel> productList;         //商品清单

    public int getYuyueStatus() {
        return yuyueStatus;
    }

    public void setYuyueStatus(int yuyueStatus) {
        this.yuyueStatus = yuyueStatus;
    }

    public String getYuyueBackground() {
        return yuyueBackground;
    }

    public void setYuyueBackground(String yuyueBackground) {
        this.yuyueBackground = yuyueBackground;
    }

    public int getPeopleNumOfVideo() {
        return peopleNumOfVideo;
    }

    public void setPeopleNumOfVideo(int peopleNumOfVideo) {
        this.peopleNumOfVideo = peopleNumOfVideo;
    }

    public List<String> getQianggouRule() {
        return qianggouRule;
    }

    public void setQianggouRule(List<String> qianggouRule) {
        this.qianggouRule = qianggouRule;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_picurl() {
        return share_picurl;
    }

    public void setShare_picurl(String share_picurl) {
        this.share_picurl = share_picurl;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<VideoModel> getVideo() {
        return video;
    }

    public void setVideo(List<VideoModel> video) {
        this.video = video;
    }

    public long getVideoLengthTime() {
        return videoLengthTime;
    }

    public void setVideoLengthTime(long videoLengthTime) {
        this.videoLengthTime = videoLengthTime;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public String getAdvertising_picurl() {
        return advertising_picurl;
    }

    public void setAdvertising_picurl(String advertising_picurl) {
        this.advertising_picurl = advertising_picurl;
    }

    public String getAdvertising_jumpUrl() {
        return advertising_jumpUrl;
    }

    public void setAdvertising_jumpUrl(String advertising_jumpUrl) {
        this.advertising_jumpUrl = advertising_jumpUrl;
    }

    public List<PopProductModel> getPopProduct() {
        return popProduct;
    }

    public void setPopProduct(List<PopProductModel> popProduct) {
        this.popProduct = popProduct;
    }

    /**
     * Returns the held list itself, so edits through it change this model.
     */
    public LinkedList<ProductListModel> getProductList() {
        return productList;
    }

    public void setProductList(LinkedList<ProductListModel> productList) {
        this.productList = productList;
    }


}
