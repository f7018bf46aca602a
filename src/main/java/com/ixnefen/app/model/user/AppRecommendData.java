package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 推荐应用
 */
public class AppRecommendData extends Entry {

    private static final long serialVersionUID = 1779190106523312567L;

    private int recommendId;
    private String icon;
    private String intro;
    private String link;

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
