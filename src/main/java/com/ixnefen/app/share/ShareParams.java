package com.ixnefen.app.share;

import java.io.Serializable;

/**
 * 一次分享的内容：标题、文字、图片（网址或本地路径）、链接，分享商品时还有商品id
 */
public class ShareParams implements Serializable {

    private static final long serialVersionUID = 3270948415023186519L;

    private String title;
    private String content;
    private String pic;
    private String url;
    private int productId;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "ShareParams{title=" + title + ", content=" + content + ", pic=" + pic + ", url=" + url + ", productId="
                + productId + "}";
    }
}
