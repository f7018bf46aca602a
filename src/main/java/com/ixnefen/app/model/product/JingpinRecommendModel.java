package com.ixnefen.app.model.product;

import com.ixnefen.app.model.homepage.AdvBananerModel;

/**
 * 精品推荐
 */
public class JingpinRecommendModel extends AdvBananerModel {

    private static final long serialVersionUID = -3108615402522235439L;

    private String themeStatus;
    private String beginCountDownSecond;
    private String endCountDownSecond;

    public void setThemeStatus(String themeStatus) {
        this.themeStatus = themeStatus;
    }

    public void setBeginCountDownSecond(String beginCountDownSecond) {
        this.beginCountDownSecond = beginCountDownSecond;
    }

    public void setEndCountDownSecond(String endCountDownSecond) {
        this.endCountDownSecond = endCountDownSecond;
    }

}
