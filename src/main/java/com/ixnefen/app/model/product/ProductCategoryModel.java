package com.ixnefen.app.model.product;

import com.ixnefen.app.model.homepage.CategoryListModel;

/**
 * 商品分类
 */
public class ProductCategoryModel extends CategoryListModel {

    private static final long serialVersionUID = -3189148919910002848L;
}
