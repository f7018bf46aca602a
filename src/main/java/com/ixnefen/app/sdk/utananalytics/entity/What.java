package com.ixnefen.app.sdk.utananalytics.entity;

/**
 * React Native传来的事件描述（JSON）
 */
public class What {
    private String act;
    private String button_type;
    private String button_name;
    private String article_id;
    private String article_url;
    private String article_picurl;
    private String user_type;
    private String article_type;
    private String article_title;
    private String is_recommend;
    private String where_json;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public String getButton_name() {
        return button_name;
    }

    public void setButton_name(String button_name) {
        this.button_name = button_name;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getArticle_picurl() {
        return article_picurl;
    }

    public void setArticle_picurl(String article_picurl) {
        this.article_picurl = article_picurl;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getWhere_json() {
        return where_json;
    }

    public void setWhere_json(String where_json) {
        this.where_json = where_json;
    }
}
