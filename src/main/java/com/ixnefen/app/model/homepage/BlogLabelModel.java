package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 博客标签
 */
public class BlogLabelModel extends Entry {

    private static final long serialVersionUID = 2335629960903907087L;

    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
