package com.ixnefen.app.model.grade;

import com.ixnefen.app.model.Entry;

/**
 * 提示框的标题和内容
 */
public class DialogRemindModel extends Entry {

    private static final long serialVersionUID = 6404310431306552409L;

    private String title;
    private String content;

    public DialogRemindModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
