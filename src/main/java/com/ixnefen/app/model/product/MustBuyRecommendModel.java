package com.ixnefen.app.model.product;

import com.ixnefen.app.model.homepage.AdvBananerModel;

/**
 * 必买推荐
 */
public class MustBuyRecommendModel extends AdvBananerModel {

    private static final long serialVersionUID = 291487534747749921L;
}
