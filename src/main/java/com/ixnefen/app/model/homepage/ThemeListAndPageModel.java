package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 主题列表(分页)
 */
public class ThemeListAndPageModel extends Entry {

    private static final long serialVersionUID = 1876890999321845283L;

    private int page;
    private int pages;
    private List<ThemeListModel> themeListModels;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ThemeListModel> getThemeListModels() {
        return themeListModels;
    }

    public void setThemeListModels(List<ThemeListModel> themeListModels) {
        this.themeListModels = themeListModels;
    }

}
