package com.ixnefen.app.sdk.utananalytics.entity;

import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;

/**
 * 打点的"做了什么"：set方法可链式调用，build()回到AlyticsAgent以submit()
 */
public class Action {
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
    private String goods_id;
    private String goods_url;

    public Action(String act) {
        this.act = act;
    }

    public AlyticsAgent build() {
        return AlyticsAgent.getInstance();
    }

    public String getAct() {
        return act;
    }

    public String getButton_type() {
        return button_type;
    }

    public Action setButton_type(String button_type) {
        this.button_type = button_type;
        return this;
    }

    public String getButton_name() {
        return button_name;
    }

    public Action setButton_name(String button_name) {
        this.button_name = button_name;
        return this;
    }

    public String getArticle_id() {
        return article_id;
    }

    public Action setArticle_id(String article_id) {
        this.article_id = article_id;
        return this;
    }

    public String getArticle_url() {
        return article_url;
    }

    public Action setArticle_url(String article_url) {
        this.article_url = article_url;
        return this;
    }

    public String getArticle_picurl() {
        return article_picurl;
    }

    public Action setArticle_picurl(String article_picurl) {
        this.article_picurl = article_picurl;
        return this;
    }

    public String getUser_type() {
        return user_type;
    }

    public Action setUser_type(String user_type) {
        this.user_type = user_type;
        return this;
    }

    public String getArticle_type() {
        return article_type;
    }

    public Action setArticle_type(String article_type) {
        this.article_type = article_type;
        return this;
    }

    public String getArticle_title() {
        return article_title;
    }

    public Action setArticle_title(String article_title) {
        this.article_title = article_title;
        return this;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public Action setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
        return this;
    }

    public String getWhere_json() {
        return where_json;
    }

    public Action setWhere_json(String where_json) {
        this.where_json = where_json;
        return this;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public Action setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public Action setGoods_url(String goods_url) {
        this.goods_url = goods_url;
        return this;
    }
}
