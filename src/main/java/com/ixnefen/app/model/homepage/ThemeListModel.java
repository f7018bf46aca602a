package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 主题
 */
public class ThemeListModel extends Entry {

    private static final long serialVersionUID = 733150925770874675L;

    private int id;
    private String picurl;
    private String jumpUrl;
    private int numFav;
    private int numHits;
    private int commentZan;
    private int isFavorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCommentZan() {
        return commentZan;
    }

    public void setCommentZan(int commentZan) {
        this.commentZan = commentZan;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
