/*
 * Receives values a page's JavaScript passes through ParseJsOfWeb; the second form adds an isCart
 * flag.
 */
package com.ixnefen.app.browser;

public interface ParseJsCallBack {
    void callBack(String callbackName, String title, String content, String url, String type);
    void callBack(String callbackName, String title, String content, String url, String type,boolean isCart);

}
