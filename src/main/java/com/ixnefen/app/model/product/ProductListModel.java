package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;

/**
 * 分类下的商品列表(分页)
 */
public class ProductListModel extends Entry {

    private static final long serialVersionUID = -456294333561999840L;

    private int categoryId;
    private int page;
    private int pages;
    private ListEntry productList;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public ListEntry getProductList() {
        return productList;
    }

    public void setProductList(ListEntry productList) {
        this.productList = productList;
    }

}
