/*
 * Groups one second-level category name with its list of ThirdCategoryModel children, as plain
 * get/set storage.
 */
package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

import java.util.List;

public class SonCategoryListModel extends Entry {


    private static final long serialVersionUID = 2096325893476485610L;

    //二级分类 的名字
    private String secondCategory;
    //三级分类
    private List<ThirdCategoryModel> thirdCategory;

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    /**
     * Returns the stored list itself, not a copy; it stays null until set, so code that iterates
     * over it must allow for null.
     */
    public List<ThirdCategoryModel> getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(List<ThirdCategoryModel> thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    /**
     * Prints the name, then the list through the list's own toString.
     */
    @Override
    public String toString() {
        return "SonCategoryListModel{" +
                "secondCategory='" + secondCategory + '\'' +
                ", thirdCategory=" + thirdCategory +
                '}';
    }
}
