/*
 * Holds a title, content text and a picture URL in public fields with no accessors.
 * UserCenterModel nests one as redPackageData and includes this toString in its own.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class RedPackageModel extends Entry {

    private static final long serialVersionUID = -9044714460888212381L;
    public String title;
    public String content;
    public String picurl;

    @Override
    public String toString() {
        return "RedPackageData{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picurl='" + picurl + '\'' +
                '}';
    }
}
