package com.ixnefen.app.model.product;

import com.ixnefen.app.model.homepage.AdvBananerModel;

/**
 * 轮播广告推荐
 */
public class BanaerRecommendModel extends AdvBananerModel {

    private static final long serialVersionUID = 128085038521309966L;
}
