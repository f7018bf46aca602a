package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 商品图片
 */
public class PicurlListModel extends Entry {

    private static final long serialVersionUID = 2394627904885151937L;

    private String bigPic;
    private String smallPic;

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

}
