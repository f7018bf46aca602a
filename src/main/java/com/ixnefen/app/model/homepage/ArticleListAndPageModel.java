package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 种草圈列表(分页)
 */
public class ArticleListAndPageModel extends Entry {

    private static final long serialVersionUID = -4126913263249649537L;

    private int page;
    private int pages;
    private List<ArticleListModel> articleListModels;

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

    public List<ArticleListModel> getArticleListModels() {
        return articleListModels;
    }

    public void setArticleListModels(List<ArticleListModel> articleListModels) {
        this.articleListModels = articleListModels;
    }

}
