package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 分享内容
 */
public class HomePageShareModel extends Entry {

    private static final long serialVersionUID = -2052274986821188723L;

    private String title;
    private String content;
    private String picurl;
    private String shareurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

}
