package com.ixnefen.app.sdk.utananalytics;

public interface PageType {
    String AD_PAGE="广告页";
    String MIAN_PAGE="主页面";
    String RENYU_CLASS_PAGE="人鱼班页";
    String SQUARE_PAGE="广场页";
    String SPECIALIST_ASK_PAGE="问专家";
    String RXY_GOODS_DETAIL="商品详情";
    String RYX_SHOPPINT_CART="购物车";
    String RYX_AD_PAGE="广告";
    String RYX_MY_PAGE="我的";
    String RYX_RENYU_CLASS="人鱼班";
    String RYX_WELFARE_SOCIETY_PAGE="福利社";
    String RYX_SQUARE_PAGE="广场";
    String MY_PAGE="我的页";
    String PAYMENT_PAGE="付款页";
    String WELFARE_SOCIETY_PAGE="福利社页";
    String COMMODITY_SUMMARY_PAGE="商品汇总页";
    String CALENDAR_PAGE="日历";
    String ADD_PAGE="加页";

    String WELFARE_SERVICE_PAGE="福利社";


    String LIGHT_FEMALE_PAGE="轻女帮";

    String SHOPPING_CART_PAGE="购物车页";
    String AUNT_PAGE="偶姨妈";
    String GOODS_TO_UNDERTAKE_PAGE="商品承接页";
}
