package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 三级分类
 */
public class ThirdCategoryModel extends Entry {

    private static final long serialVersionUID = 690128429310384746L;

    private int id;
    private int parent_id;
    private String check_pic;
    private String checked_pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getCheck_pic() {
        return check_pic;
    }

    public void setCheck_pic(String check_pic) {
        this.check_pic = check_pic;
    }

    public void setChecked_pic(String checked_pic) {
        this.checked_pic = checked_pic;
    }

}
