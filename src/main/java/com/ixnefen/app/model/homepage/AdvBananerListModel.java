/*
 * Holds a home-page result made of a list of AdvBananerModel entries and one HomePageShareModel.
 * It only stores the two references set on it and prints both in toString.
 */
package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 *
 * 获取所有广告图  实体类
 */
public class AdvBananerListModel extends Entry {


    /**
     * Java serialization checks this value when reading an instance back, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -739964063863518158L;
    private List<AdvBananerModel> advBananerModelList;//所有广告图
    //获取分享引用的字段
    private HomePageShareModel homePageShareModel;

    public HomePageShareModel getHomePageShareModel() {
        return homePageShareModel;
    }

    public void setHomePageShareModel(HomePageShareModel homePageShareModel) {
        this.homePageShareModel = homePageShareModel;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up here; it
     * is null until setAdvBananerModelList is called.
     */
    public List<AdvBananerModel> getAdvBananerModelList() {
        return advBananerModelList;
    }

    public void setAdvBananerModelList(List<AdvBananerModel> advBananerModelList) {
        this.advBananerModelList = advBananerModelList;
    }

    @Override
    public String toString() {
        return "AdvBananerListModel{" +
                "advBananerModelList=" + advBananerModelList +
                ", homePageShareModel=" + homePageShareModel +
                '}';
    }
}
