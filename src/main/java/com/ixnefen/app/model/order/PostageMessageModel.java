/*
 * Carries a postage count, a price and tip text as public fields with no accessors. toString
 * prints all three.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class PostageMessageModel extends Entry {

    private static final long serialVersionUID = 4651824444795434273L;
    public int num;
    public double price;
    public String tips;

    @Override
    public String toString() {
        return "PostageMessage{" + "num=" + num + ", price=" + price + ", tips='" + tips + '\'' + '}';
    }
}
