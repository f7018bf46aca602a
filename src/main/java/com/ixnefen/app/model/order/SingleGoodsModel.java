/*
 * Represents one goods line: public String fields plus the int isUp, with quantity and total kept
 * as text. UserCenterModel holds a list of these in goodsMesData and prints each one through this
 * toString.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class SingleGoodsModel extends Entry {

    private static final long serialVersionUID = 6099210750652794738L;

    public String goodsName;
    public String picUrl;
    public String goodsColor;
    public String goodsSize;
    public String numProduct;
    public String priceTotal;
    /**
     * An int, not a boolean, that reads 0 until assigned.
     */
    public int isUp;
    public String productId;

    @Override
    public String toString() {
        return "SingleGoodsData{" +
                "goodsName='" + goodsName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", goodsColor='" + goodsColor + '\'' +
                ", goodsSize='" + goodsSize + '\'' +
                ", numProduct='" + numProduct + '\'' +
                ", priceTotal='" + priceTotal + '\'' +
                ", isUp=" + isUp +
                ", productId='" + productId + '\'' +
                '}';
    }
}
