package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 未登录时本地购物车中要下单的商品
 */
public class LocalOrdersModel extends Entry {

    private static final long serialVersionUID = -279877416259050136L;

    private String id;
    private String num;
    private String val_first_id;
    private String val_second_id;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVal_first_id() {
        return val_first_id;
    }

    public void setVal_first_id(String val_first_id) {
        this.val_first_id = val_first_id;
    }

    public String getVal_second_id() {
        return val_second_id;
    }

    public void setVal_second_id(String val_second_id) {
        this.val_second_id = val_second_id;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
