/*
 * Fragment that shows a site's home page in a WebView and links it to native screens. onCreateView
 * registers for EventBus events, binds views, builds the Weibo SSO handler and loading dialog, and
 * configures the WebView with its clients and JavaScript bridge. It then loads the home page with
 * cookies synced and auth parameters appended. handleUrl turns custom-scheme URLs into native
 * navigation, share dialogs, login screens or photo uploads. The share fields filled by
 * ParseJavaScriptInterface feed shareByAction. Results go back to the page by loading javascript:
 * URLs that call callback names the page supplied.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.data.ShareDataFactory;
import com.ixnefen.app.data.UploadImageRequest;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.ShareListData;
import com.ixnefen.app.model.scheme.SchemeUrl;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.net.ResultCallback;
import com.ixnefen.app.net.UrlParamBuilder;
import com.ixnefen.app.prefs.PreferenceUtil;
import com.ixnefen.app.share.ShareInfo;
import com.ixnefen.app.share.ShareUtil;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.FileUtil;
import com.ixnefen.app.utils.SessionUtil;
import com.ixnefen.app.utils.log.Logger;

import de.greenrobot.event.EventBus;

public class Tab01_HomePageActivity extends LoftFragment {

    /**
     * Only hosts matched here get login parameters from appendAuthParams. An entry starting with a
     * dot matches by suffix; an entry without one matches the exact host or any subdomain (see
     * hostMatchesDomain).
     */
    public static final String[] allowedDomains = {".shopsite.example", "littlesite.example",
            "kidsite.example"};//允许和app的交互的域名
    /**
     * isExternalUrl checks these before allowedDomains, so a payment host counts as external even
     * if an allowed entry would also match it, and it never gets the user's token appended.
     */
    public static final String[] paymentDomains = {".alipay.com", "pay.kidsite.example"};//支付页面。

    @Bind(R.id.tab1_wv_homepage)
    WebView mWvHomePage;

    @Bind(R.id.tab1_rl_notwifi_prompt)
    RelativeLayout mRlNotWifi;

    /**
     * Weibo SSO handler used by shareByAction and fed activity results in onActivityResult.
     */
    private SsoHandler weiboShare;

    /**
     * The share fields are read by shareByAction. On API 17 or higher parseHeader fills them;
     * below that level initWebView sets only shareUrl and shareContent, from string resources.
     */
    String shareUrl;
    String shareTitle;
    String shareContent;
    String shareImagePath;

    /**
     * Name of a page JavaScript function taken from a share target. While it is empty,
     * callJsCallback does nothing. It keeps its last value when a later share target carries no
     * name.
     */
    private String shareCallback = "";

    DialogController shareDialog;
    /**
     * When a share item is picked while this dialog is showing, the listener dismisses it and sets
     * it to null.
     */
    DialogController pendingDialog;
    DialogController loadingDialog;

    /**
     * True on API 17 (JELLY_BEAN_MR1) or higher. It decides whether the JavaScript bridge is added
     * and whether JsReadyReloader does anything.
     */
    boolean isSdkSupported;

    /**
     * Bound to the looper of the thread that constructs the fragment. Runnables posted from the
     * upload callback and handleUrl run there, because WebView calls must be made on the UI
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Id parsed from an upimg URL and sent with the next upload.
     */
    private String uploadId;

    private Boolean enabledFlag = true;

    /**
     * uploadCallback is the page function named in an upimg URL; uploadResult holds the last
     * successful upload response passed to it.
     */
    String uploadCallback;
    String uploadResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_page, null);
        // Registration here, matched by unregistering in onDestroyView, means onEventMainThread
        // receives events only while the view exists.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this, view);

        // Must be set before initWebView, which reads it to decide whether to add the JavaScript
        // bridge.
        isSdkSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        weiboShare = new SsoHandler(getActivity(), new AuthInfo(getActivity(),
                "YOUR_WEIBO_APP_KEY",
                "http://www.shopsite.example/oauth/weibo/successcallback/", ""));
        // The order matters: the dialog must exist before any upload, and the WebView must be
        // configured before loadHomePage requests the first URL.
        initLoadingDialog();

        initWebView();

        loadHomePage();

        return view;
    }

    @Override
    protected void initViews(View view) {
    }

    private void initLoadingDialog() {
        loadingDialog = new DialogController(
                getActivity(), new DialogLoading(getActivity()));
    }

    /**
     * Calls the page's share callback with the channel name. For example, shareCallback onShared
     * with type weixin loads javascript: onShared('weixin').
     */
    private void callJsCallback(String shareType) {
        if (!TextUtils.isEmpty(shareCallback)) {
            mWvHomePage.loadUrl("javascript: " + shareCallback + "('" + shareType + "')");
        }
    }

    /**
     * Cookies are rebuilt first so the first request carries them. The start URL comes from the
     * key_index preference, with a built-in default, and then goes through appendAuthParams.
     */
    private void loadHomePage() {
        syncCookies();
        String url = PreferenceUtil.getString("key_index",
                "http://app.shopsite.example/home/index.html");
        mWvHomePage.loadUrl(appendAuthParams(url));
    }

    /**
     * Shows the loading dialog, then encodes the file through FileUtil using its type and the name
     * after the last slash. For example, /sdcard/a/b.jpg gives b.jpg. The encoded file is uploaded
     * under uploadId.
     */
    private void uploadImage(final String imagePath) {
        loadingDialog.show();
        String fileType = FileUtil.getFileType(imagePath);
        String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        String imageBase64 = FileUtil.encodeToBase64(fileType, filename, false);
        UploadImageRequest.upload(uploadId, imageBase64, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object response) {
                loadingDialog.dismiss();
                // A null response only dismisses the dialog, and the page is never told the
                // outcome.
                if (response != null) {
                    // Result code 0 means the response is the uploaded result string. For example,
                    // callback done with result x loads javascript: done(0,'x'); any other code
                    // loads done(1). Both loads are posted to handler so they run on its thread,
                    // whatever thread the callback uses.
                    if (resultCode == 0) {
                        uploadResult = (String) response;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWvHomePage.loadUrl(
                                        "javascript: " + uploadCallback + "(0" + ",'" + uploadResult
                                                + "')");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWvHomePage.loadUrl(
                                        "javascript: " + uploadCallback + "(1)");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Listener attached to the share dialog. Items without an intent are ignored. Otherwise both
     * dialogs are closed if showing. One action opens a fixed URL through openUrl, and the three
     * share actions go to shareByAction. An empty or unknown action only closes the dialogs.
     */
    public SelectionListener<BaseModel> shareSelectionListener = new SelectionListener<BaseModel>() {
        @Override
        public void onSelectionChanged(BaseModel selectedItem, boolean isSelected) {
            if (selectedItem.getIntent() != null) {
                String action = selectedItem.getIntent().getAction();

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if ((pendingDialog != null && pendingDialog.isShowing())) {
                    pendingDialog.dismiss();
                    pendingDialog = null;
                }
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals(
                            "demouser.intent.action.demouser.url")) {
                        UtanApplication.getInstance().openUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    } else if (action.equals(
                            "com.sylalin.app.intent.action.share.weibo") ||
                            action.equals(
                                    "com.sylalin.app.intent.action.share.weixin") ||
                            action.equals(
                                    "com.sylalin.app.intent.action.share.weixin_friend")) {
                        shareByAction(action);
                    }
                }
            }
        }
    };

    /**
     * Builds a ShareInfo from the four share fields, adjusts it per channel and hands it to
     * ShareUtil. callJsCallback then reports sinawb or weixin to the page as soon as the ShareUtil
     * call returns. The Weibo branch drops the image and appends a string resource plus shareUrl
     * to the text. The weixin_friend branch uses the description as the title. An unknown action
     * builds the object but shares nothing.
     */
    private void shareByAction(String action) {//分享
        ShareInfo ushare = new ShareInfo();
        ushare.setTitle(shareTitle);
        ushare.setContent(shareContent);
        ushare.setImagePath(shareImagePath);
        ushare.setUrl(shareUrl);
        switch (action) {
            case "com.sylalin.app.intent.action.share.weibo":
                ushare.setImagePath("");
                ushare.setContent(
                        ushare.getContent() + " " + getResources().getString(2131099736) +
                                shareUrl);
                ShareUtil.shareToWeibo(getActivity(), weiboShare, ushare);
                callJsCallback("sinawb");
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                ushare.setTitle(shareContent);
                ShareUtil.shareToWeixinFriend(getActivity(), ushare);
                callJsCallback("weixin");
                break;
            case "com.sylalin.app.intent.action.share.weixin":
                ShareUtil.shareToWeixin(getActivity(), ushare);
                callJsCallback("weixin");
                break;
        }
    }

    /**
     * Returns true for any URL whose parsed scheme contains guimi, and false otherwise. The target
     * is tested with contains in a fixed order, so the first keyword found wins. For example, a
     * target containing both share and needLogin is handled as a share.
     */
    final Boolean handleUrl(String sUrl) {
        Boolean result = false;
        SchemeUrl utujio = SessionUtil.parseScheme(sUrl);
        if (utujio.getScheme().contains("guimi")) {
            if (utujio.getTarget().contains("jumpToShoppingCart")) {//进入购物车
                UtanApplication.getInstance().openShoppingCart();
            } else if (utujio.getTarget().contains("jumpToProductDetail")) { //进入商品详情
                // The product id is the text after the first '=' following the '?' in the target.
                // For example, jumpToProductDetail?id=42 gives 42, which is then parsed as an int.
                String[] p = utujio.getTarget().split("[?]");
                String productId = p[1].split("=")[1];
                UtanApplication.getInstance().openProductDetail(
                        Integer.parseInt(productId));
            } else if (utujio.getTarget().contains("jumpToFirmOrder")) {//进入确认订单
                if (SessionUtil.isLoggedIn()) {
                    // This branch applies the same '?' then '=' split to the whole URL instead of
                    // the target. A logged-out user is sent to login.
                    String[] p = sUrl.split("[?]");
                    String productId = p[1].split("=")[1];
                    UtanApplication.getInstance().openOrderDetail(
                            Integer.parseInt(productId));
                } else {
                    UtanApplication.getInstance().openLogin();
                }

            } else if (utujio.getTarget().contains("share")) {//进入分享
                if (SessionUtil.isLoggedIn()) {
                    // The callback name is whatever follows the first '=' in the target. For
                    // example, share?cb=onShare gives onShare. With no '=', the previous name
                    // stays.
                    String[] params = utujio.getTarget().split("=");
                    if (params.length > 1) {
                        shareCallback = params[1];
                    }
                    // The share-script load is posted to handler while the dialog opens at once.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWvHomePage.loadUrl(getResources().getString(R.string.url_share)
                                    + getResources().getString(R.string.share_image_default) +
                                    getResources().getString(R.string.utan_logo_url));
                        }
                    });
                    showShareDialog();
                } else {
                    UtanApplication.getInstance().openLoginFrom(-2);
                }

            } else if (utujio.getTarget().contains("needLogin")) {//进入登陆页面
                // Opens LoginActivity directly, whatever the login state.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if (utujio.getTarget().contains("cashCoupon")) {//优惠卷
                if (SessionUtil.isLoggedIn()) {
                    UtanApplication.getInstance().openCashCoupon(
                            1);
                } else {
                    UtanApplication.getInstance().openLogin();
                }

            } else if (utujio.getTarget().contains("myOrderList")) {//进入订单列表
                UtanApplication.getInstance().openOrderList(-1);
            } else if (utujio.getTarget().contains("orderDetail")) {//进入订单详情
                String[] p = sUrl.split("[?]");
                String productId = p[1].split("=")[1];
                UtanApplication.getInstance().openOrderDetail(Integer.parseInt(productId));
            } else if (utujio.getTarget().contains("upimg")) {
                // Expects the URL query to hold the id, then the callback. For example,
                // ...?id=7&cb=onUp gives uploadId 7 and uploadCallback onUp. The photo picker is
                // then started with request code 6.
                String[] params = sUrl.split("[?]");
                String[] uploadParams = params[1].split("&");
                uploadId = uploadParams[0].split("=")[1];
                uploadCallback = uploadParams[1].split("=")[1];
                Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
                intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype",
                        "webview");
                startActivityForResult(intent, 6);

            }
            // Set for every guimi-scheme URL, including ones whose target matches no branch, so
            // those count as handled too.
            result = true;
        }
        return result;

    }

    private void initWebView() {
        WebSettings settings = mWvHomePage.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // Each client and the download listener receive this fragment, so they can reach the
        // WebView and the helpers here.
        mWvHomePage.setWebViewClient(new WebViewClientCustom(this));

        mWvHomePage.setWebChromeClient(new WebChromeClientCustom(this));

        mWvHomePage.setDownloadListener(new WebViewDownloadListenerCustom(this));

        // Below API 17 no bridge is added, so parseHeader can't be reached from the page and fixed
        // resource text and URL are used instead.
        if (isSdkSupported) {
            ParseJavaScriptInterface pjsi = new ParseJavaScriptInterface(this);
            mWvHomePage.addJavascriptInterface(pjsi, "ParseJavaScriptInterface");
        } else {
            shareContent = getResources().getString(R.string.sdk_not_support);
            shareUrl = getResources().getString(R.string.share_url_ut);
        }
    }

    // 为本站页面追加登录和应用参数
    final String appendAuthParams(String url) {
        // External URLs, including payment hosts and URLs with no host, come back unchanged.
        // Otherwise each of five parameters is appended only when its name is not found after the
        // first character. A '?' is added only when none appears after the first character. For
        // example, .../index.html gains '?' and then user_id, token, app_code, email and YR_SYSTEM
        // in that order. token comes from the YR_TOKEN preference and email from the account
        // preference.
        if (!isExternalUrl(url)) {
            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append(url);
            if (url.indexOf("?") <= 0) {
                urlBuf.append("?");
            }
            if (url.indexOf("user_id=") <= 0) {
                String key = "user_id";
                String userId = PreferenceUtil.getString("user_id", "");
                urlBuf.append(UrlParamBuilder.buildParam(key, userId));
            }
            if (url.indexOf("token=") <= 0) {
                String key = "token";
                String weixin = PreferenceUtil.getString("YR_TOKEN", "");
                urlBuf.append(UrlParamBuilder.buildParam(key, weixin));
            }
            if (url.indexOf("app_code=") <= 0) {
                String key = "app_code";
                String app_code = "guimi";
                urlBuf.append(UrlParamBuilder.buildParam(key, app_code));
            }
            if (url.indexOf("email=") <= 0) {
                String key = "email";
                String account = PreferenceUtil.getString("account", "");
                urlBuf.append(UrlParamBuilder.buildParam(key, account));
            }
            if (url.indexOf("YR_SYSTEM=") <= 0) {
                String key = "YR_SYSTEM";
                String system = "android";
                urlBuf.append(UrlParamBuilder.buildParam(key, system));
            }
            url = urlBuf.toString();
        }
        return url;
    }

    /**
     * Clears every cookie in the shared CookieManager. If either preference below is empty, the
     * WebView is left with no cookies. Otherwise both are split on ';' and each cookie is set on
     * each domain. When getServerType() returns 1, only cookies containing YR-App-N, YR-App-V or
     * YR-App-S are set, and no YR_TOKEN cookie is added. For example, domains a;b with cookies
     * x=1;y=2 give four cookie calls, plus two token cookies when the server type is not 1.
     */
    private void syncCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        cm.removeAllCookie();

        String domainsKey = PreferenceUtil.getString("key_webview_domain", "");
        String cookiesKey = PreferenceUtil.getString("webview_cookies", "");

        String[] domains = null;
        String[] cookies = null;
        if (!TextUtils.isEmpty(domainsKey) && !TextUtils.isEmpty(cookiesKey)) {
            domains = domainsKey.split(";");
            cookies = cookiesKey.split(";");
            for (String cureentDomains : domains) {
                for (String currentCookies : cookies) {
                    if (PreferenceUtil.getServerType() != 1) {
                        cm.setCookie(cureentDomains, currentCookies);
                    } else if (currentCookies.contains("YR-App-N")
                            || currentCookies.contains("YR-App-V")
                            || currentCookies.contains("YR-App-S")) {
                        cm.setCookie(cureentDomains, currentCookies);
                    }
                }
                if (PreferenceUtil.getServerType() != 1) {
                    cm.setCookie(cureentDomains,
                            "YR_TOKEN=" + PreferenceUtil.getString("YR_TOKEN", ""));
                }
            }
        }
    }

    private Boolean isExternalUrl(String url) {//打开外接
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // Lower-casing with Locale.US makes the matching ignore case without locale-specific
        // letter rules.
        host = host.toLowerCase(java.util.Locale.US);
        for (String domain : paymentDomains) {
            if (hostMatchesDomain(host, domain)) {
                return true;
            }
        }
        for (String domain : allowedDomains) {
            if (hostMatchesDomain(host, domain)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hostMatchesDomain(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * The dialog is built once and reused. Its data is ShareDataFactory's ALL_ONLY_SHARE set, with
     * an intent extra marking the share as coming from the WebView.
     */
    private void showShareDialog() {//分享Dialog
        if (shareDialog == null) {
            shareDialog = new DialogController(getActivity(), new DialogShare(getActivity()));
            shareDialog.setSelectionListener(shareSelectionListener);
            ShareListData shareModel = ShareDataFactory.create(
                    "ALL_ONLY_SHARE");

            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("demouser.extra.share.is.from.webview", true);
            shareModel.setIntent(intent);
            shareDialog.setData(shareModel);
        }
        shareDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // With result code 6, the picked image path is read from the extras and uploaded. After
        // that, the Weibo handler receives only RESULT_OK results.
        if (responseCode == 6) {
            Bundle extras = data.getExtras();
            String iamgePath = extras.getString("com.sylalin.app.intent.extra.multialbum.imagepath");
            uploadImage(iamgePath);
        }

        if (weiboShare != null && responseCode == Activity.RESULT_OK) {
            weiboShare.authorizeCallBack(requestCode, responseCode, data);
        }

        super.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * The view binder attaches this through a debouncing listener; the retry button reloads the
     * current page.
     */
    @Override
    @OnClick(R.id.tab1_rb_retry)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1_rb_retry://刷新页面
                mWvHomePage.reload();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. A
     * ClearWebViewCookiesEvent rebuilds cookies from preferences and reloads the page so it sees
     * them; other events are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ClearWebViewCookiesEvent) {
            Logger.log("ClearWebViewCookiesEvent--tab01-->", "hello");
            syncCookies();
            mWvHomePage.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mWvHomePage and mRlNotWifi, so nothing may use them after this.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("tab01--onResume-->", "欢迎进入tab01");
        // Runs on every resume, including the return from screens started here such as login or
        // the photo picker, so the page shows the current state.
        mWvHomePage.reload();
    }
}
