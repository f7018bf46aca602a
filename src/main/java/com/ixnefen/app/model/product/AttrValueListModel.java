package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 商品属性及其可选值
 */
public class AttrValueListModel extends Entry {

    private static final long serialVersionUID = 4491575808568051363L;

    private int id;
    private List<AttrValueModel> values;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<AttrValueModel> getValues() {
        return values;
    }

    public void setValues(List<AttrValueModel> values) {
        this.values = values;
    }

}
