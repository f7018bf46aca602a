package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

/**
 * 进入聊天室时带入的商品链接
 */
public class ChatProductLinkModel extends Entry {

    private static final long serialVersionUID = -3310622893487412207L;

    private String detailurl;
    private String picurl;
    private String priceLevel;
    /** 链接是否已发出过 */
    private boolean isExist;

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setIsExist(boolean isExist) {
        this.isExist = isExist;
    }

}
