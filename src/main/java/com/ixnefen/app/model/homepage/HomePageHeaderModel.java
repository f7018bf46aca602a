package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 首页头部(广告图与当前标签)
 */
public class HomePageHeaderModel extends Entry {

    private static final long serialVersionUID = -3194215252883293942L;

    private AdvBananerListModel advBananerListModel;
    private int tag;

    public AdvBananerListModel getAdvBananerListModel() {
        return advBananerListModel;
    }

    public void setAdvBananerListModel(AdvBananerListModel advBananerListModel) {
        this.advBananerListModel = advBananerListModel;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

}
