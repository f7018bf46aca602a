package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 按日期的推荐
 */
public class RecommendListModel extends Entry {

    private static final long serialVersionUID = -4102909641897930490L;

    private String date;
    private List<ThemeAndDiscussListModel> themeAndDiscussListModels;

    public void setDate(String date) {
        this.date = date;
    }

    public void setThemeAndDiscussListModels(List<ThemeAndDiscussListModel> themeAndDiscussListModels) {
        this.themeAndDiscussListModels = themeAndDiscussListModels;
    }

}
