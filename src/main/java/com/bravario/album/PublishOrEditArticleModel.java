package com.bravario.album;

import com.ixnefen.app.model.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The article being written or edited: its id (0 for a new article), title, intro and images.
 */
public class PublishOrEditArticleModel extends Entry {

    private static final long serialVersionUID = -2468013579135792468L;

    private int id;

    private String title = "";

    private String intro = "";

    private List<ImageInfoDetailModel> imageInfoDetailModelList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<ImageInfoDetailModel> getImageInfoDetailModelList() {
        return imageInfoDetailModelList;
    }

    public void setImageInfoDetailModelList(List<ImageInfoDetailModel> imageInfoDetailModelList) {
        this.imageInfoDetailModelList = imageInfoDetailModelList;
    }
}
