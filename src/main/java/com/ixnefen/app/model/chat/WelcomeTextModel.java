/*
 * Holds a welcome text, a rest-period text with its begin and end values, and an int type as plain
 * get and set pairs, with toString for logging.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

public class WelcomeTextModel extends Entry {

    private static final long serialVersionUID = -854924759665532734L;

    private String welcomContent;

    private String restContent;

    /**
     * restBegin and restEnd are stored exactly as given; nothing here parses them or checks their
     * format or order.
     */
    private String restBegin;

    private String restEnd;

    /**
     * Kept as a raw int; no constants or range checks for it exist in this class.
     */
    private int zaiXianKeFuType;

    public String getWelcomContent() {
        return welcomContent;
    }

    public void setWelcomContent(String welcomContent) {
        this.welcomContent = welcomContent;
    }

    public String getRestContent() {
        return restContent;
    }

    public void setRestContent(String restContent) {
        this.restContent = restContent;
    }

    public String getRestBegin() {
        return restBegin;
    }

    public void setRestBegin(String restBegin) {
        this.restBegin = restBegin;
    }

    public String getRestEnd() {
        return restEnd;
    }

    public void setRestEnd(String restEnd) {
        this.restEnd = restEnd;
    }

    public int getZaiXianKeFuType() {
        return zaiXianKeFuType;
    }

    public void setZaiXianKeFuType(int zaiXianKeFuType) {
        this.zaiXianKeFuType = zaiXianKeFuType;
    }

    @Override
    public String toString() {
        // Quotes each string field, so a null appears as 'null' and an empty value as '' in the
        // output.
        return "WelcomeTextModel{" + "welcomContent='" + welcomContent + '\'' +
                ", restContent='" + restContent + '\'' + ", restBegin='" + restBegin + '\'' + ", restEnd='" + restEnd + '\'' +
                ", zaiXianKeFuType=" + zaiXianKeFuType + '}';
    }
}
