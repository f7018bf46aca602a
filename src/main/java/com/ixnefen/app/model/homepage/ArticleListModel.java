/*
 * Carries one entry of the 种草圈 list: author fields, text and picture, comment, hit and zan
 * counters, a ready-made time string and the iszan flag. All of these are set and read through
 * plain accessors with nothing derived.
 */
package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 种草圈列表
 */
public class ArticleListModel extends Entry {

    private static final long serialVersionUID = 6953850683848326682L;
    //是否点赞的标记
    private int iszan;
    //id
    private int id;
    /**
     * User id as an int, a separate value from id above; both are 0 until set.
     */
    private int userid;
    //头像
    private String avatar;
    //标题
    private String intro;
    //名字
    private String realname;
    //图片
    private String picurl;
    //评论
    private int numComment;
    //点击次数
    private int numHit;
    //点赞次数
    private int numZan;

    /**
     * The time is kept as a finished string, so no date parsing or formatting happens in this
     * class.
     */
    private String timeText;

    /**
     * Returns the raw int flag as set; this class gives no meaning to particular values.
     */
    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getNumComment() {
        return numComment;
    }

    public void setNumComment(int numComment) {
        this.numComment = numComment;
    }

    public int getNumHit() {
        return numHit;
    }

    public void setNumHit(int numHit) {
        this.numHit = numHit;
    }

    /**
     * Counters are stored as given; nothing here keeps numZan in step with iszan or with any other
     * counter.
     */
    public int getNumZan() {
        return numZan;
    }

    public void setNumZan(int numZan) {
        this.numZan = numZan;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * Lists id through timeText. iszan is left out, so two items that differ only in that flag
     * print the same.
     */
    @Override
    public String toString() {
        return "ArticleListModel{" +
                "id=" + id +
                ", userid=" + userid +
                ", avatar='" + avatar + '\'' +
                ", intro='" + intro + '\'' +
                ", realname='" + realname + '\'' +
                ", picurl='" + picurl + '\'' +
                ", numComment=" + numComment +
                ", numHit=" + numHit +
                ", numZan=" + numZan +
                ", timeText='" + timeText + '\'' +
                '}';
    }
}
