/*
 * Holds the string keys for intercepting URLs in the app's web views: action names searched for
 * inside a URL, header names compared with its scheme, and query parameter names.
 * WebViewUtils.parseScheme reads several of these keys; the class has no behavior of its own.
 */
package com.ixnefen.app.browser;

public class BroswerUrlProtocol {
    /**
     * 截流规则
     */
    public final static String PROTOCOL_UPLOADIMG = "upimg";
    /**
     * parseScheme matches the PROTOCOL_ action names with String.contains against a URL's
     * scheme-specific part, which includes the query. The first name found in its order of tests
     * wins.
     */
    public final static String PROTOCOL_NEEDLOGIN = "needLogin";
    public final static String PROTOCOL_JUMPTOFIRMORDER = "jumpToFirmOrder";
    public final static String PROTOCOL_JUMPTOWELFARE = "jumpToWelfare";
    public final static String PROTOCOL_JUMPTOPRODUCTDETAIL = "jumpToProductDetail";
    public final static String PROTOCOL_JUMPTOSHOPPINGCART = "jumpToShoppingCart";
    public final static String PROTOCOL_CASHCOUPON = "cashCoupon";
    public final static String PROTOCOL_MYORDERLIST = "myOrderList";
    public final static String PROTOCOL_ALERTWEBDIALOG = "alertwebdialog";
    public final static String PROTOCOL_COLLECTION = "collection";
    /**
     * 视频详情
     */
    public final static String PROTOCOL_JUMPTOVIDEODETAIL = "jumpToVideoDetail";

    /**
     * 分享
     * 截流规则
     */
    public final static String PROTOCOL_SHARE = "share";
    public final static String EXTRA_BROSWER_PROTOCOL_HEADER_SHARE = "gotoshare";

    /**
     * 购物车
     * 截流规则
     */
    public final static String EXTRA_BROSWER_PROTOCOL_HEADER_GOTOCAR = "gotocart";

    /**
     * 订单确认
     * 截流规则
     */
    public final static String EXTRA_BROSWER_PROTOCOL_HEADER_ORDERCREATE = "ordercreate";
    /**
     * Query keys, stored as plain strings.
     */
    public final static String EXTRA_BROSWER_PROTOCOL_KEY_ID = "id";
    public final static String EXTRA_BROSWER_PROTOCOL_KEY_PTID = "ptId";

    /**
     * 主动写入JS，如：返回整个页面顶部，
     * 拦截规则
     */
    public final static String PROTOCOL_SCROLLTOTOP = "scrollToTop";

    /**
     * 订单总数
     * 截流规则
     */
    public final static String EXTRA_BROSWER_PROTOCOL_HEADER_ORDERTOTAL = "ordertotal";
    /**
     * Query key whose value parseScheme reads with Integer.parseInt when the scheme equals
     * ordertotal.
     */
    public final static String EXTRA_BROSWER_PROTOCOL_KEY_TOTAL = "total";

    /**
     * 关闭回调
     * 截流规则
     */
    public final static String EXTRA_BROSWER_PROTOCOL_HEADER_CLOSE = "close";
    /**
     * Query keys defined for the close header, which parseScheme does not check.
     */
    public final static String EXTRA_BROSWER_PROTOCOL_KEY_IS_PAY = "is_pay";
    public final static String EXTRA_BROSWER_PROTOCOL_KEY_TYPE = "type";


    /**
     * 订单详情
     * 截流规则
     */
    public final static String PROTOCOL_ORDERDETAIL = "orderDetail";
}
