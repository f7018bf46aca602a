/*
 * Object exposed to a WebView's JavaScript. Each parseJavascript overload logs which form was
 * called and forwards its arguments to the ParseJsCallBack from setParseJsCallBack, which must be
 * set before the page calls either method.
 */
package com.ixnefen.app.browser;

import android.webkit.JavascriptInterface;

import com.ixnefen.app.utils.log.UtanLogcat;

public class ParseJsOfWeb {
    private ParseJsCallBack parseJsCallBack;

    @JavascriptInterface
    public void parseJavascript(String content,String title,String name,String action,String type) {
        UtanLogcat.i("parseJavascript-->","1");
        // Arguments are passed on by position, so the page's content arrives as callbackName, name
        // as content and action as url.
        parseJsCallBack.callBack(content,title,name,action,type);
    }
    @JavascriptInterface
    public void parseJavascript(String content,String title,String name,String action,String type,boolean isCart) {
        UtanLogcat.i("parseJavascript-->","2");
        parseJsCallBack.callBack(content,title,name,action,type,isCart);
    }

    public void setParseJsCallBack(ParseJsCallBack parseJsCallBack) {
        this.parseJsCallBack = parseJsCallBack;
    }

}
