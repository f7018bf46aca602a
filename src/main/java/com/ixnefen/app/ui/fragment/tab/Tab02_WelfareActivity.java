/*
 * Fragment that shows the welfare web page and acts on what the page asks for. onCreateView binds
 * the views and configures the web view with its clients, download listener and JavaScript bridge.
 * It then loads the page after copying stored cookies and appending the user's common query
 * parameters. The page signals the app by navigating to URLs whose host contains "guimi", which
 * handleUrlOverride turns into app screens, the share dialog or a photo upload. Results go back to
 * the page as javascript: URLs that call a callback name the page supplied.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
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
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.manager.ShareManager;
import com.ixnefen.app.manager.UploadManager;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.url.UrlInfo;
import com.ixnefen.app.network.ParamUtil;
import com.ixnefen.app.network.ResultCallback;
import com.ixnefen.app.preference.PreferenceUtil;
import com.ixnefen.app.share.ShareHelper;
import com.ixnefen.app.share.ShareInfo;
import com.ixnefen.app.util.SessionUtil;
import com.ixnefen.app.util.log.Logger;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;

import de.greenrobot.event.EventBus;

public class Tab02_WelfareActivity extends LoftFragment {

    @Bind(R.id.wv_welfare)
    WebView mWvWelfare;

    @Bind(R.id.rl_not_wifi)
    RelativeLayout mRlNotWifi;

    DialogController loadingDialog;

    /**
     * Shared with the web view client: false while a page is loading or after an error, and set
     * true once a load finishes.
     */
    Boolean isLoaded = true;

    /**
     * Bound to the looper of the thread that constructs the fragment. It moves web view calls off
     * callback threads and delays error retries.
     */
    Handler handler = new Handler();
    DialogController selectionDialog;
    DialogController shareDialog;   //分享弹出的dialog
    public Tab02_WelfareActivity() {
    }
    private SsoHandler weiboShareHandler;
    private String uploadTag;   //上传图片的标记
    String shareTitle,shareContent;   //分享标题
    boolean sdkSupportsWebView;
    String shareImagePath;  //分享的本地图片
    String shareLink;       //分享的连接地址
    /**
     * Empty until a share URL names a callback, so callJsCallback does nothing before then.
     */
    private String shareCallbackName = "";  //分享后调用的js方法名

    String uploadedImageUrl;    //上传后的图片返回地址
    String uploadCallback;  //调用结束后执行的js名称


    /**
     * 分享dialog的选择回调
     */
    public SelectionListener<BaseModel> shareSelectionListener = new SelectionListener<BaseModel>() {
        @Override
        public void onSelectionChanged(BaseModel model, boolean isChecked) {
            // For any item that carries an intent, both dialogs are closed before the action is
            // checked, even when the action is empty. The share dialog is kept for reuse, while
            // the selection dialog reference is dropped.
            if (model.getIntent() == null ) {
                return;
            }

            String action = model.getIntent().getAction();
            if(shareDialog !=null && shareDialog.isShowing()){
                shareDialog.dismiss();
            }
            if (selectionDialog != null && selectionDialog.isShowing()) {
                selectionDialog.dismiss();
                selectionDialog  = null;
            }
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if(action.equals("renyuxian.intent.action.renyuxian.url"))
            {
                String url="http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro";
                UtanApplication.getInstance().openUrl(url);
            }
            else if (action.equals("com.sylalin.app.intent.action.share.weibo"))
            {
                handleShare(action);
            }
            else if (action.equals("com.sylalin.app.intent.action.share.weixin")){
                handleShare(action);
            }
            else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                handleShare(action);
            }
        }
    };


    /**
     * Builds the share from the fields last written by the JavaScript bridge or by the fallback in
     * setupWebView, so any of them may still be null. The page's callback is called right after
     * the ShareHelper call returns; nothing here waits for the share outcome.
     */
    private void handleShare(String action){
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareTitle);
        shareInfo.setContent(shareContent);
        shareInfo.setImagePath(shareImagePath);
        shareInfo.setLink(shareLink);
        switch (action) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareHelper.shareToWeixin(getActivity(), shareInfo);
                callJsCallback("weixin");
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                shareInfo.setTitle(shareContent);
                ShareHelper.shareToWeixinFriends(getActivity(), shareInfo);
                callJsCallback("weixin");
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareInfo.setImagePath("");
                // Weibo gets no image. Its text becomes the content, a space, the app name and the
                // link with no separator: content "Sale", app name "Shop" and link "/w" give "Sale
                // Shop/w".
                shareInfo.setContent(shareInfo.getContent() +" "+getResources().getString(R.string.app_name)+ shareLink);
                ShareHelper.shareToWeibo(getActivity(), weiboShareHandler, shareInfo);
                callJsCallback("sinawb");
                break;
            default:
                break;
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new DialogController(getActivity(),
                new DialogLoading(getActivity()));
    }

    /**
     * Calls the page's stored callback with the platform as a quoted string: name "onShared" and
     * "sinawb" give javascript: onShared('sinawb').
     */
    private void callJsCallback(String platform){
        if(!TextUtils.isEmpty(shareCallbackName))
        {
            mWvWelfare.loadUrl("javascript: "+shareCallbackName+"('" + platform + "')");
        }
    }

    private void loadWelfarePage() {
        // Cookies are copied first so the initial request already carries them; the URL comes from
        // preferences, with a built-in default.
        syncCookies();
        mWvWelfare.loadUrl(appendCommonParams(PreferenceUtil.getString("key_welfareUrl", "http://welfare.storefront.example/welfare/index.html")));
    }

    /**
     * Saves a decoded copy under the source file name, the part after the last slash
     * ("/dcim/a.jpg" gives "a.jpg"), and uploads the returned key under the tag the page supplied.
     * A null result sends nothing to the page. Otherwise the page callback gets 0 and the URL on
     * status 0, for example javascript: done(0,'u'), or 1 and an empty string for any other
     * status.
     */
    private void uploadImage(String imagePath) {
        loadingDialog.show();
        String key = com.ixnefen.app.util.FileUtil.saveImage(com.ixnefen.app.util.FileUtil.decodeImage(imagePath), imagePath.substring(imagePath.lastIndexOf("/") + 1), false);
        UploadManager.uploadImage(uploadTag, key, new ResultCallback() {
            @Override
            public void onResult(int statusCode, Object object) {
                loadingDialog.dismiss();
                if (object != null) {
                    if (statusCode == 0) {
                        uploadedImageUrl = (String) object;
                        // Posted to the handler because the upload callback's thread is not known
                        // here, and WebView calls belong on its UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWvWelfare.loadUrl("javascript: " + uploadCallback + "(" + 0 + ",'" + uploadedImageUrl + "')");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWvWelfare.loadUrl("javascript: " + uploadCallback + "(" + 1 + ",'')");
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Returns true, so the web view skips the URL, only for hosts containing "guimi". The action
     * is then matched by substring in the order written, and only the first match runs. Any other
     * host returns false and loads normally.
     */
    final Boolean handleUrlOverride(String operationUrl) {
        UrlInfo urlObject = SessionUtil.parseUrl(operationUrl);
        if (urlObject.getHost().contains("guimi")) {
            if (urlObject.getAction().contains("jumpToShoppingCart")) {
                // 跳转到购物车
                UtanApplication.getInstance().jumpToShoppingCart();
            } else if (urlObject.getAction().contains("jumpToProductDetail")) {
                // 跳转到商品详情
                String productId = urlObject.getAction().split("[?]")[1].split("=")[1];
                // The ID is taken from the action in the form ?name=value, so
                // "jumpToProductDetail?id=42" gives 42. Without "?" or "=", the indexing throws
                // ArrayIndexOutOfBoundsException, and a non-numeric value throws
                // NumberFormatException.
                UtanApplication.getInstance().jumpToProductDetail(Integer.parseInt(productId));
            } else if (urlObject.getAction().contains("jumpToFirmOrder")) {
                // 确认订单页
                String orderId = operationUrl.split("[?]")[1].split("=")[1];
                // Unlike the product case, this parses the whole operation URL, so the first query
                // value after "?" must be the numeric order ID.
                UtanApplication.getInstance().jumpToOrder(Integer.parseInt(orderId));
            } else if (urlObject.getAction().contains("share")) {
                // 分享
                if (SessionUtil.isLoggedIn()) {
                    // An action of "share=onShared" stores onShared as the callback name; without
                    // "=", the previous name is kept.
                    String[] shareCallback = urlObject.getAction().split("=");
                    if (shareCallback.length > 1) {
                        shareCallbackName = shareCallback[1];
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWvWelfare.loadUrl(getResources().getString(R.string.share_url)
                                    + getResources().getString(R.string.app_share_title)
                                    + getResources().getString(R.string.share_place_holder));
                        }
                    });
                    showShareDialog();
                } else {
                    UtanApplication.getInstance().jumpToLogin(-2);
                }
            } else if (urlObject.getAction().contains("needLogin")) {
                // 跳转到登陆页面
                UtanApplication.getInstance().jumpToLogin(1);
            } else if (urlObject.getAction().contains("cashCoupon")) {
                // 跳转到现金券页面
                UtanApplication.getInstance().jumpToCashCoupon(1);
            } else if (urlObject.getAction().contains("myOrderList")) {
                // 跳转到我的订单列表页面
                UtanApplication.getInstance().jumpToOrderList(-1);
            } else if (urlObject.getAction().contains("orderDetail")) {
                // 订单详情
                String order_id = operationUrl.split("[?]")[1].split("=")[1];
                UtanApplication.getInstance().jumpToOrder(Integer.parseInt(order_id));
            } else if (urlObject.getAction().contains("upimg")) {
                // Expects two query parameters in a fixed order, as in "?tag=a&cb=b". The first
                // value becomes the upload tag and the second the page callback; names are
                // ignored, and fewer parts throw ArrayIndexOutOfBoundsException.
                String[] params = operationUrl.split("[?]");
                String[] tagParams = params[1].split("&")[0].split("=");
                uploadTag = tagParams[1];
                String[] callbacks=params[1].split("&")[1].split("=");
                uploadCallback = callbacks[1];
                Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
                intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "webview");
                startActivityForResult(intent, 6);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A leading dot is ignored by hostMatchesDomain, so each entry matches the domain itself and
     * all its subdomains.
     */
    public static final String[] APP_DOMAINS = { ".storefront.example",
            "kidstore.example", "shopmall.example" };
    /**
     * Checked before the app domains, so a payment host that is also an app subdomain, such as
     * pay.shopmall.example, counts as external.
     */
    public static final String[] PAYMENT_DOMAINS = { ".alipay.com","pay.shopmall.example" };

    /**
     * Must run after binding, since it uses the bound web view, and after sdkSupportsWebView is
     * set.
     */
    private void setupWebView() {
        WebSettings settings = mWvWelfare.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //WebView 是否支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        // 是否可以缩放
        settings.setSupportZoom(false);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // 支持数据库存储
        settings.setDatabaseEnabled(true);

        mWvWelfare.setWebViewClient(new Tab02_WelfareActivity$WebViewClientCustom(this));

        mWvWelfare.setWebChromeClient(new Tab02_WelfareActivity$WebChromeClientCustom(this));
        //添加webview下载事件
        mWvWelfare.setDownloadListener(new WebViewDownloadListenerCustom());
        // sdkSupportsWebView is true from API 9, so in effect the bridge is added only from API
        // 17, where @JavascriptInterface annotations are required. Below that, share content and
        // link fall back to string resources, and title and image stay unset.
        if (sdkSupportsWebView && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Tab02_WelfareActivity$ParseJavaScriptInterface pjsi = new Tab02_WelfareActivity$ParseJavaScriptInterface(this);
            mWvWelfare.addJavascriptInterface(pjsi,
                    "ParseJavaScriptInterface");
        } else {
            shareContent = getResources().getString(R.string.share_content_app);
            shareLink = getResources().getString(R.string.share_link_app);
        }
    }

    /**
     * Leaves external URLs untouched. For app URLs it adds "?" when none is found past the first
     * character. It then appends each of user_id, token, app_code, email and YR_SYSTEM whose
     * "name=" text is not already present, in that order, with ParamUtil forming each pair.
     * Because each name is checked, passing an already-decorated URL through again adds nothing.
     */
    final String appendCommonParams(String url) {
        if (!isExternalUrl(url)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);
            if (url.indexOf("?") <= 0) {
                buffer.append("?");
            }
            if (url.indexOf("user_id=") <= 0) {
                buffer.append(
                        ParamUtil.buildParam( "user_id", PreferenceUtil.getString("user_id", "")));
            }
            if (url.indexOf("token=") <= 0) {
                buffer.append(
                        ParamUtil.buildParam("token", PreferenceUtil.getString("YR_TOKEN", "")));
            }
            if (url.indexOf("app_code=") <= 0) {
                buffer.append(
                        ParamUtil.buildParam( "app_code", "guimi"));
            }
            if (url.indexOf("email=") <= 0) {
                buffer.append(
                        ParamUtil.buildParam( "email", PreferenceUtil.getString("account", "")));
            }
            if (url.indexOf("YR_SYSTEM=") <= 0) {
                buffer.append(
                        ParamUtil.buildParam( "YR_SYSTEM", "android"));
            }
            url = buffer.toString();
        }
        return url;
    }

    /**
     * Clears every cookie in the WebView store and rebuilds them from two semicolon-separated
     * preferences; if either is empty, nothing is restored. When the status is not 1, every stored
     * cookie plus a YR_TOKEN cookie is set on each domain, so domains "a;b" and cookies "x=1;y=2"
     * give four cookie calls and two token calls. When it is 1, only cookies containing YR-App-N,
     * YR-App-V or YR-App-S are set.
     */
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String domains = PreferenceUtil.getString("key_webview_domain", "");
        String cookies = PreferenceUtil.getString("webview_cookies", "");
        if (!TextUtils.isEmpty(domains) && !TextUtils.isEmpty(cookies)) {
            String[] domain = domains.split(";");
            String[] cookie = cookies.split(";");
            for (String d : domain) {
                for (String c : cookie) {
                    if (PreferenceUtil.getStatus() != 1) {
                        com.ixnefen.app.util.log.Logger.log("getStatus--1-->", PreferenceUtil.getStatus() + "");
                        cookieManager.setCookie(d, c);
                    } else if (c.contains("YR-App-N") || c.contains("YR-App-V") || c.contains("YR-App-S")) {
                        com.ixnefen.app.util.log.Logger.log("getStatus--2-->", c);
                        cookieManager.setCookie(d, c);
                    }
                }
                if (PreferenceUtil.getStatus() != 1) {
                    com.ixnefen.app.util.log.Logger.logMessage("getStatus--3-->");
                    cookieManager.setCookie(d, "YR_TOKEN=" + PreferenceUtil.getString("YR_TOKEN", ""));
                }
            }
        }
    }

    // 支付域名或非本站域名视为外部链接，不追加公共参数
    private Boolean isExternalUrl(String url) {

        // A null URL, or one without a host such as a javascript: or relative URL, counts as
        // external, so appendCommonParams returns it as is.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // Lowercased with a fixed locale so matching ignores case regardless of the device
        // language.
        host = host.toLowerCase(java.util.Locale.US);
        for (String domain : PAYMENT_DOMAINS) {
            if (hostMatchesDomain(host, domain)) {
                return true;
            }
        }
        for (String domain : APP_DOMAINS) {
            if (hostMatchesDomain(host, domain)) {
                return false;
            }
        }
        return true;

    }

    /**
     * Matches the bare domain exactly or as a dotted suffix, so m.shopmall.example matches
     * shopmall.example but xshopmall.example does not.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String bare = domain.startsWith(".") ? domain.substring(1) : domain;
        return host.equals(bare) || host.endsWith("." + bare);
    }

    /**
     * Downloads are not handled in the web view; the URL is handed to any app that can view it,
     * and startActivity throws ActivityNotFoundException if none can.
     */
    class WebViewDownloadListenerCustom implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * 显示分享界面
     */
    private void showShareDialog() {
        // Built once and reused; the entry for "ALL_ONLY_SHARE" is marked with an extra saying it
        // comes from the web view.
        if (shareDialog == null) {
            shareDialog = new DialogController(getActivity(),
                    new DialogShare(getActivity()));
            shareDialog.setSelectionListener(shareSelectionListener);
            ListEntry shareItem = ShareManager.getShareEntry("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            shareItem.setIntent(intent);
            shareDialog.setData(shareItem);
        }
        shareDialog.show();
    }


    @Override
    protected void initView(View view) {
    }

    @Override
    @OnClick(R.id.bt_fail_reload)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_fail_reload:
                mWvWelfare.reload();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare, null);
        // Binding comes before setupWebView and loadWelfarePage, which use the bound web view.
        // Registering with EventBus lets onEventMainThread receive cookie-clear events.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        sdkSupportsWebView = android.os.Build.VERSION.SDK_INT >= 9;
        weiboShareHandler = new SsoHandler(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "http://www.storefront.example/oauth/weibo/successcallback/", ""));
        setupWebView();
        initLoadingDialog();
        loadWelfarePage();

        return view;
    }


    //选择照片的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 6 carries the chosen image path, which is then uploaded. Results with
        // RESULT_OK are also passed to the Weibo SSO handler to finish its authorization.
        if (resultCode == 6) {
            Bundle bundle = data.getExtras();
            uploadImage(bundle.getString("com.sylalin.app.intent.extra.multialbum.imagepath"));
        }
        if (weiboShareHandler != null){
            if (resultCode == Activity.RESULT_OK){
                weiboShareHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("tab02--onResume-->", "欢迎进入tab02");
        // The page reloads on every resume, not only after the first load.
        mWvWelfare.reload();
    }

    /**
     * Called by EventBus on the main thread. Only a cookie-clear event acts: it copies the stored
     * cookies again and reloads, so the page sees the new set.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ClearWebViewCookiesEvent) {
            Logger.log("ClearWebViewCookiesEvent--tab02-->", "hello");
            syncCookies();
            mWvWelfare.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
