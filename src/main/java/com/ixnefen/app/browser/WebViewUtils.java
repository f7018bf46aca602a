/*
 * Static helpers for the app's web views. UrlAddParameter adds the user's id, token and email,
 * along with fixed app tags, to URLs whose host passes the host lists. setURICookies rebuilds the
 * WebView cookie store from saved preferences. getBroswerUrlData splits a URL into scheme,
 * scheme-specific part and query map, and parseScheme matches those pieces against
 * BroswerUrlProtocol to open app screens or post EventBus events. initWebView enables JavaScript
 * and storage and installs client wrappers around the given listeners.
 */
package com.ixnefen.app.browser;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixnefen.app.eventbus.CloseSelfEvent;
import com.ixnefen.app.eventbus.FinishActivityEvent;
import com.ixnefen.app.eventbus.ReloadEvent;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.browser.BroswerUrlModel;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewUtils {
    /**
     * An entry that starts with a dot matches by suffix only; any other entry matches that exact
     * host or any subdomain of it.
     */
    private static final String FILTER_WHITE_HOST[] = {".mallsite.example", "toddlerstore.example", "infantshop.example"};//白名单
    private static final String FILTER_BLACK_HOST[] = {".alipay.com", "pay.infantshop.example"};//黑名单

    //黑名单 true 白名单false
    private static Boolean checkFilterHost(String host) {
        // Returns true for a host that gets no parameters. An empty host returns true. The black
        // list is checked first, so it wins over the white list: pay.infantshop.example matches
        // both lists and still returns true.
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // Lowercasing lets hosts match the lowercase list entries regardless of case.
        host = host.toLowerCase(Locale.US);
        for (String item : FILTER_BLACK_HOST) {
            if (matchesHost(host, item)) {
                return true;
            }
        }
        for (String item : FILTER_WHITE_HOST) {
            if (matchesHost(host, item)) {
                return false;
            }
        }
        // A host found on neither list is treated like a black-listed one.
        return true;
    }

    /**
     * For ".mallsite.example", shop.mallsite.example matches but mallsite.example itself does not.
     * For "toddlerstore.example", both that host and m.toddlerstore.example match, but
     * eviltoddlerstore.example does not.
     */
    private static boolean matchesHost(String host, String item) {
        if (item.startsWith(".")) {
            return host.endsWith(item);
        }
        return host.equals(item) || host.endsWith("." + item);
    }

    /**
     * url添加请求数据
     */
    public static String UrlAddParameter(String url) {
        UtanLogcat.i("UrlAddParameter", url);
        // Only hosts for which checkFilterHost returns false get the user's data appended; every
        // other URL is returned unchanged.
        if (!checkFilterHost(Uri.parse(url).getHost())) {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append(url);
            // indexOf <= 0 counts a match at index 0 the same as no match.
            if (url.indexOf("?") <= 0) {
                strbuf.append("?");
            }
            // Each presence test is a plain substring search over the whole URL, path included.
            // For example, "access_token=" already counts as containing "token=", so the token is
            // then not added.
            if (url.indexOf("user_id=") <= 0) {
                strbuf.append(AmsSession.appendRequestParam("user_id", UtanSharedPreference.getData("user_id", "")));
            }
            if (url.indexOf("token=") <= 0) {
                strbuf.append(AmsSession.appendRequestParam("token", UtanSharedPreference.getData("YR_TOKEN", "")));
            }
            if (url.indexOf("app_code=") <= 0) {
                strbuf.append(AmsSession.appendRequestParam("app_code", "guimi"));
            }
            //授权的邮箱
            if (url.indexOf("email=") <= 0) {
                strbuf.append(AmsSession.appendRequestParam("email", UtanSharedPreference.getData("account", "")));
            }
            if (url.indexOf("YR_SYSTEM=") <= 0) {
                strbuf.append(AmsSession.appendRequestParam("YR_SYSTEM", "android"));
            }
            url = strbuf.toString();
        }
        return url;
    }

    /**
     * 设置cookies
     */
    public static void setURICookies() {
        //设置COOKIES
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are dropped before the saved ones are written, so cookies from an
        // earlier session do not remain.
        cookieManager.removeAllCookie();
        String cookieDomain = UtanSharedPreference.getData("key_webview_domain",
                "");
        String cookie = UtanSharedPreference.getData("webview_cookies",
                "");
        if (!TextUtils.isEmpty(cookieDomain)
                && !TextUtils.isEmpty(cookie)) {
            // Both preferences hold semicolon-separated lists, and every cookie is set on every
            // domain. Two domains and three cookies make six setCookie calls.
            String[] domains = cookieDomain.split(";");
            String[] cks = cookie.split(";");
            for (String domain : domains) {
                for (String ck : cks) {
                    // When getStatus() returns 1, only cookies whose text contains YR-App-N,
                    // YR-App-V or YR-App-S are copied. Any other status copies them all.
                    if (UtanSharedPreference.getStatus() != 1) {
                        cookieManager.setCookie(domain, ck);
                    } else {
                        if (ck.contains("YR-App-N") || ck.contains("YR-App-V") || ck.contains("YR-App-S")) {
                            cookieManager.setCookie(domain, ck);
                        }
                    }
                }
                // The YR_TOKEN cookie is added per domain only when the status is not 1.
                if (UtanSharedPreference.getStatus() != 1) {
                    cookieManager.setCookie(domain, "YR_TOKEN" + "=" + UtanSharedPreference.getData(
                            "YR_TOKEN", ""));
                }
            }
        }
    }


    /**
     * json数据解码并截流 返回true 不在内部处理
     *
     * @param header  原始url头 type
     * @param content 原始url内容  item
     * @param data    原始url参数 id
     */
    public static Boolean parseScheme(String header, String content, Map<String, String> data) {
        // The guimi branch matches on a substring of the scheme, while the other two headers must
        // equal the scheme exactly. Inside the branch the content tests run in order and the first
        // hit wins; content matching none of them falls through to false.
        if (header.contains("guimi")) {
            if (content.contains(BroswerUrlProtocol.PROTOCOL_JUMPTOSHOPPINGCART)) {
                UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_JUMPTOPRODUCTDETAIL)) {
                UtanLogcat.i("popWebview--0-->", content + "--" + data.size());
                if (data.size() > 0) {
                    UtanLogcat.i("popWebview--1-->", data.toString());
                    String id = data.get("productId");
                    // popWebview values 1 and 2 post FinishActivityEvent before the product screen
                    // opens.
                    if (data.containsKey("popWebview")) {
                        if (data.get("popWebview").equals("1") || data.get("popWebview").equals("2")) {
                            EventBus.getDefault().post(new FinishActivityEvent());
                        }
                    }
                    if (!TextUtils.isEmpty(id)) {
                        // An id that is not numeric is ignored.
                        try {
                            UtanStartActivityManager.getInstance().gotoProductDetailActivity(Integer.parseInt(id));
                            EventBus.getDefault().post(new CloseSelfEvent());
                        } catch (NumberFormatException e) {
                            UtanLogcat.i("popWebview--id-->", id);
                        }
                    }
                }
                // The call is reported as handled even when no parameters or no id came with it.
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_JUMPTOFIRMORDER)) {
                // Without a login, the login screen opens instead, and the packId is not kept.
                if (Utility.isLogin()) {
                    if (data.size() > 0) {
                        String id = data.get("packId");
                        if (!TextUtils.isEmpty(id)) {
                            UtanStartActivityManager.getInstance().gotoOrderPackActivity(Integer.parseInt(id));
                        }
                    }
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                }
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_NEEDLOGIN)) {
                UtanStartActivityManager.getInstance().gotoLoginActivity();
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_CASHCOUPON)) {
                if (Utility.isLogin()) {
                    UtanStartActivityManager.getInstance().gotoCouponActivity(1);
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity();
                }
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_MYORDERLIST)) {
                UtanStartActivityManager.getInstance().gotoOrderPackListActivity(-1);
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_ORDERDETAIL)) {
                if (data.size() > 0) {
                    String id = data.get("packId");
                    if (!TextUtils.isEmpty(id)) {
                        UtanStartActivityManager.getInstance().gotoOrderPackActivity(Integer.parseInt(id));
                    }
                }
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_COLLECTION)) {
                EventBus.getDefault().post(new ReloadEvent());
                return true;
            } else if (content.contains(BroswerUrlProtocol.PROTOCOL_JUMPTOVIDEODETAIL)) {
                if (data.size() > 0) {
                    // The key is spelled videotId, and its value is passed on even when it is
                    // null.
                    String allReport_id = data.get("videotId");
                    UtanStartActivityManager.getInstance().gotoVideoActivity(allReport_id);
                }
                return true;
            }
        } else if (header.equals(BroswerUrlProtocol.EXTRA_BROSWER_PROTOCOL_HEADER_ORDERTOTAL)) {
            // The total is saved under user_order_total, and the same value is read back from
            // preferences under that key.
            UtanSharedPreference.setData("user_order_total",
                    Integer.parseInt(data.get(BroswerUrlProtocol.EXTRA_BROSWER_PROTOCOL_KEY_TOTAL)));
            return true;
        } else if (header.equals(BroswerUrlProtocol.EXTRA_BROSWER_PROTOCOL_HEADER_GOTOCAR)) {
            UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
            return true;
        }
        // False tells the caller that this URL was not handled here.
        return false;
    }

    /**
     * url数据解析
     *
     * @return BroswerUrlModel
     */
    public static BroswerUrlModel getBroswerUrlData(String url) {
        Uri uri = Uri.parse(url);
        BroswerUrlModel model = new BroswerUrlModel();
        //协议header
        if (!TextUtils.isEmpty(uri.getScheme())) {
            model.setProtocolHeader(uri.getScheme());
        }
        //协议content
        if (!TextUtils.isEmpty(uri.getSchemeSpecificPart())) {
            model.setProtocolContent(uri.getSchemeSpecificPart());
        }
        //协议数据
        if (!TextUtils.isEmpty(uri.getQuery())) {
            // Each piece is split at its first "=", so "productId=12&popWebview=1" gives
            // {productId=12, popWebview=1} and "a=b=c" gives a mapped to "b=c". Pieces without "="
            // are dropped, and a repeated key keeps its last value. The map stays null when the
            // URL has no query.
            Map<String, String> params = new HashMap<String, String>();
            String[] rs = uri.getQuery().split("&");
            for (int i = 0; i < rs.length; i++) {
                if (rs[i].contains("=")) {
                    params.put(rs[i].substring(0, rs[i].indexOf("=")),
                            rs[i].substring(rs[i].indexOf("=") + 1));
                }
            }
            model.setProtocolData(params);
        }
        return model;
    }

    /**
     * webview初始化
     */
    public static void initWebView(WebView webView, WebViewClientListener webViewClientListener, WebChromeClientListener webChromeClientListener) {
        // JavaScript, window opening, geolocation, app cache and database storage are all switched
        // on, and zoom is switched off.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // The given listeners are not installed directly; each is wrapped in a BaseWebViewClient
        // or BaseWebChromeClient, and those wrappers are installed on the WebView.
        BaseWebViewClient baseWebViewClient = new BaseWebViewClient();
        baseWebViewClient.setWebViewClientListener(webViewClientListener);
        webView.setWebViewClient(baseWebViewClient);
        BaseWebChromeClient baseWebChromeClient = new BaseWebChromeClient();
        baseWebChromeClient.setWebChromeClientListener(webChromeClientListener);
        webView.setWebChromeClient(baseWebChromeClient);
        webView.setDownloadListener(new WebViewDownloadListener());
    }


}
