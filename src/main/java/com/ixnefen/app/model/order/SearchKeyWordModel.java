package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 搜索关键字
 */
public class SearchKeyWordModel extends Entry {

    private static final long serialVersionUID = -89611767691859673L;

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
