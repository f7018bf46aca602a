package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 搜索商品结果(分页)
 */
public class ProductDetailListModel extends Entry {

    private static final long serialVersionUID = 4311968058863403791L;

    private int page;
    private int totalPage;
    private List<ProductDetailModel> pro;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ProductDetailModel> getPro() {
        return pro;
    }

    public void setPro(List<ProductDetailModel> pro) {
        this.pro = pro;
    }

}
