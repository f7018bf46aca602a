package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 一级分类
 */
public class CategoryListModel extends Entry {

    private static final long serialVersionUID = 2418764956998569547L;

    private int id;
    private int sortOrder;
    private String checkPic;
    private String checkedPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setCheckPic(String checkPic) {
        this.checkPic = checkPic;
    }

    public void setCheckedPic(String checkedPic) {
        this.checkedPic = checkedPic;
    }

}
