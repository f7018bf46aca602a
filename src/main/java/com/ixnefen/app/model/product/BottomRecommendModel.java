package com.ixnefen.app.model.product;

import com.ixnefen.app.model.homepage.AdvBananerModel;

/**
 * 底部推荐
 */
public class BottomRecommendModel extends AdvBananerModel {

    private static final long serialVersionUID = 1804581482888612155L;
}
