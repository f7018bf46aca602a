package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 商品属性值
 */
public class AttrValueModel extends Entry {

    private static final long serialVersionUID = 2777657315829456187L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
