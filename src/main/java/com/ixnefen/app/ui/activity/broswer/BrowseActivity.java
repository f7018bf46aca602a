/*
 * Hosts an in-app WebView that loads a URL from the launching intent. Before loading, it restores
 * saved cookies, and it appends user credentials as query parameters only for hosts in the app
 * domain list. Navigation requests pass through shouldOverrideUrl, which maps custom action URLs
 * to native screens, sharing, login or photo upload, and hands host-less URLs to other apps. Share
 * title, text, link and image are kept in fields filled by the JavaScript bridge, or by resource
 * defaults when the bridge is off, and are read when a platform is chosen in the share dialog.
 * Results go back to the page by loading javascript: URLs that call a callback name the page
 * supplied.
 */
package com.ixnefen.app.ui.activity.broswer;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.e.ImageUploader;
import com.ixnefen.app.e.ShareConfigs;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.RefreshEvent;
import com.ixnefen.app.f.BaseModel;
import com.ixnefen.app.f.ShareItem;
import com.ixnefen.app.f.b.UrlAction;
import com.ixnefen.app.g.ResultCallback;
import com.ixnefen.app.g.UrlParams;
import com.ixnefen.app.h.ShareContent;
import com.ixnefen.app.h.ShareUtil;
import com.ixnefen.app.i.PreferenceUtil;
import com.ixnefen.app.j.FormDataBuilder;
import com.ixnefen.app.j.ImageFileUtil;
import com.ixnefen.app.j.SessionUtil;
import com.ixnefen.app.j.b.Logger;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.SelectionListener;

import de.greenrobot.event.EventBus;

public class BrowseActivity extends BaseFragmentActivity {
    WebView webView;
    Context context;
    ProgressBar progressBar;
    DialogController shareDialog;
    DialogController selectionDialog;
    /**
     * Decided in onCreate before initViews, because initWebSettings reads it to choose between the
     * JavaScript bridge and resource defaults.
     */
    boolean jsBridgeEnabled;
    /**
     * URL from the launching intent, kept without the appended user parameters; it is compared
     * against the stored QR code URL to switch the header buttons.
     */
    String currentUrl;
    /**
     * The four share fields are written by ParseJavaScriptInterface, or by initWebSettings
     * defaults, and read by shareToPlatform; shareImage is also a file path deleted in onDestroy.
     */
    String shareTitle;
    String shareText;
    String shareLink;
    String shareImage;
    TextView titleView;
    private Button backButton;
    Button shareButton;
    private Button closeButton;
    String unusedText;
    /**
     * Page-supplied JavaScript function name and server key taken from an "upimg" URL; they must
     * be set before uploadImage runs, since it uses both.
     */
    String callbackName;
    String resultPath;
    /**
     * Callback name taken from a "share" URL; while it stays empty, callJs does nothing.
     */
    private String jsCallback = "";
    private String uploadKey;
    private RelativeLayout toolbarLayout;
    private SsoHandler weiboHandler;
    /**
     * Taken from the intent extras in onCreate; any non-zero value hides the bottom tool bar.
     */
    private int pageType;
    /**
     * Created during activity construction, so posted runnables run on the main thread even when
     * the poster is a callback or bridge thread.
     */
    Handler handler = new Handler();

    /**
     * Hosts matched by these suffixes receive user credentials in appendUserParams; a leading dot
     * means only subdomains match, as hostMatchesDomain shows.
     */
    public final static String[] appDomains = {".shop.example", "babyapp.example", "shopbaby.example"};
    /**
     * Checked before appDomains in isExternalUrl, so a payment host counts as external even if it
     * also matched an app domain.
     */
    public final static String[] payDomains = {".alipay.com", "pay.shopbaby.example"};

    /**
     * Handles a pick in the share dialog: it closes any open dialog first, then opens an app store
     * page or shares to the chosen platform. Items without an intent or action are ignored.
     */
    public SelectionListener<BaseModel> shareListener = new SelectionListener<BaseModel>() {

        @Override
        public void onSelectionChanged(BaseModel item, boolean shouldDismiss) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (selectionDialog != null && selectionDialog.isShowing()) {
                    selectionDialog.dismiss();
                    selectionDialog = null;
                }
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals("example.intent.action.example.url")) {
                        UtanApplication.getInstance().openAppStore("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    } else if (action.equals("com.sylalin.app.intent.action.share.weibo")
                            || action.equals("com.sylalin.app.intent.action.share.weixin")
                            || action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                        shareToPlatform(action);
                    }
                }
            }
        }
    };

    /**
     * Returns false only for hosts matching appDomains and not payDomains. An empty or unparsable
     * host, or any other host, counts as external.
     */
    private Boolean isExternalUrl(String appendUrl) {
        String host = Uri.parse(appendUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        // Lowercased so that mixed-case hosts still match the lowercase domain constants.
        host = host.toLowerCase(java.util.Locale.US);
        for (String str : payDomains) {
            if (hostMatchesDomain(host, str)) {
                return true;
            }
        }
        for (String str : appDomains) {
            if (hostMatchesDomain(host, str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches exactly, or by a dot-prefixed suffix, so a plain trailing string match cannot pass.
     * Example: "m.babyapp.example" matches "babyapp.example" through ".babyapp.example", while
     * "xbabyapp.example" does not. The bare "shop.example" does not match ".shop.example".
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        return host.endsWith(domain.startsWith(".") ? domain : "." + domain);
    }

    private void initViews() {
        findViewById(R.id.header_layout_left).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        backButton = (Button) findViewById(R.id.header_button_left_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.header_button_left);
        closeButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.header_textview_title);
        shareButton = (Button) findViewById(R.id.header_button_right_right);
        shareButton.setBackgroundResource(2130837641);
        toolbarLayout = (RelativeLayout) findViewById(R.id.broswer_tool_bar);
        // Any non-zero page type hides the tool bar.
        if (pageType != 0) {
            toolbarLayout.setVisibility(View.GONE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        shareButton.setOnClickListener(this);
        // WebView settings and clients must be in place before loadUrlFromIntent calls loadUrl,
        // which onCreate runs after initViews.
        initWebSettings();

        syncCookies();
    }

    /**
     * For app-domain URLs only, it appends each parameter not already present, checked by
     * substring, with values from preferences. External URLs are returned unchanged, so
     * credentials never reach other hosts.
     */
    final String appendUserParams(String url) {
        if (!isExternalUrl(url)) {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            // An indexOf result of 0 counts as absent as well, so the check only passes for a name
            // found after the first character.
            if (url.indexOf("?") <= 0) {
                sb.append("?");
            }
            if (url.indexOf("user_id=") <= 0) {
                sb.append(UrlParams.toQueryParam("user_id",
                        PreferenceUtil.getString("user_id", "")));
            }
            if (url.indexOf("token=") <= 0) {
                sb.append(UrlParams.toQueryParam("token",
                        PreferenceUtil.getString("YR_TOKEN", "")));
            }
            if (url.indexOf("app_code=") <= 0) {
                sb.append(UrlParams.toQueryParam("app_code", "guimi"));
            }
            if (url.indexOf("email=") <= 0) {
                sb.append(UrlParams.toQueryParam("email",
                        PreferenceUtil.getString("account", "")));
            }
            if (url.indexOf("YR_SYSTEM=") <= 0) {
                sb.append(UrlParams.toQueryParam("YR_SYSTEM", "android"));
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * Finishes the activity when the intent carries no URL. It resolves the share image from the
     * intent before loading the page.
     */
    private void loadUrlFromIntent() {
        currentUrl = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.Url");
        Logger.info("browseActivity--url-->", currentUrl);
        String urlID = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.id");
        String picUrl = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.picUrlll");
        shareImage = ImageFileUtil.resolvePath(urlID, picUrl);
        if (!isNotEmpty(currentUrl)) {
            finish();
            return;
        }
        // The user's own QR code page gets a different share button background and shows the
        // button at once, instead of waiting for the page bridge.
        if (currentUrl.equals(PreferenceUtil.getString("key_my_qrcode_url", ""))) {
            shareButton.setBackgroundResource(2130837928);
            shareButton.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(appendUserParams(currentUrl));
        Logger.debug("webview url:" + currentUrl);
    }

    private Boolean isNotEmpty(String text) {
        return TextUtils.isEmpty(text) ? false : true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setWebViewClient(new BrowseActivity$mWebViewClient(this) {
        });
        webView.setWebChromeClient(new BrowseActivity$mWebChromeClient(this));
        webView.setDownloadListener(new BrowseActivity$mWebViewDownloadListener(this));

        // The named bridge is added only on API 17 and above. There, only methods annotated with
        // @JavascriptInterface are reachable from the page. Below that, share text and link fall
        // back to fixed resource strings.
        if (jsBridgeEnabled) {
            ParseJavaScriptInterface pjsi = new ParseJavaScriptInterface(this);
            webView.addJavascriptInterface(pjsi, "ParseJavaScriptInterface");
        } else {
            shareText = getResources().getString(2131099742);
            shareLink = getResources().getString(2131099737);
        }
    }

    /**
     * Reads the chosen image, builds a form part named after its file name without directories,
     * and uploads it under uploadKey. It then reports to the page's callbackName: (0,'path') on
     * success, (1) on any other code. A null result reports nothing.
     */
    private void uploadImage(String imagePath) {
        com.sina.weibo.sdk.utils.LogUtil.i("javascript-->", "1");
        showLoading();
        byte[] readFile = FormDataBuilder.readFile(imagePath);
        imagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        String formData = FormDataBuilder.buildPart(readFile, imagePath, false);
        ImageUploader.upload(uploadKey, formData, new ResultCallback() {

            @Override
            public void onResult(int code, Object result) {
                hideLoading();
                com.sina.weibo.sdk.utils.LogUtil.i("javascript-->", "2");
                if (result != null) {
                    if (code == 0) {
                        resultPath = (String) result;
                        // The result may arrive off the main thread, so the WebView call is posted
                        // to the main-thread handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript: " + callbackName + "(0,'" + resultPath + "')");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript: " + callbackName + "(1)");
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * Returns true when this activity handled the URL itself and false otherwise. The checks run
     * in order and the first match wins, so a "guimi" URL containing both "share" and
     * "jumpToShoppingCart" opens the cart. A "close" action without is_pay 0 or 1, and a share
     * request while logged out, fall through to the host-less check below.
     */
    final Boolean shouldOverrideUrl(String url) {
        UrlAction urlAction = SessionUtil.parseUrl(url);
        boolean isGuimiUrl = false;
        if (urlAction.action().contains("guimi")) {
            isGuimiUrl = true;
        }
        if (urlAction.action().equals("close")) {
            // Payment completion sets RESULT_OK so the caller can tell a paid close apart from a
            // plain close.
            if ("1".equals(urlAction.params().get("is_pay"))) {
                setResult(RESULT_OK, new Intent());
                finish();
                return true;
            } else if ("0".equals(urlAction.params().get("is_pay"))) {
                finish();
                return true;
            }
        } else if (urlAction.action().equals("ordercreate")) {
            if (urlAction.params().containsKey("id")) {
                Intent orderIntent = new Intent(this, OrderInfoActivity.class);
                orderIntent.putExtra("com.sylalin.app.intent.extra.product.id",
                        Integer.parseInt(urlAction.params().get(("id"))));
                if (urlAction.params().containsKey("ptId")) {
                    orderIntent.putExtra("com.sylalin.app.intent.extra.product.ptid",
                            Integer.parseInt(urlAction.params().get(("ptId"))));
                }
                if (urlAction.params().get(("type")) != null) {
                    // Type "0" increments the locally stored order total.
                    if (urlAction.params().get(("type")).equals("0")) {
                        int orderTotal = PreferenceUtil.getInt("user_order_total", 0);
                        PreferenceUtil.putInt("user_order_total", orderTotal + 1);
                    }
                }
                startActivity(orderIntent);
                return true;
            }
        } else if (urlAction.action().equals("gotoshare")) {
            if (SessionUtil.isLoggedIn()) {
                showShareDialog();
                return true;
            } else {
                UtanApplication.getInstance().showLoginPrompt(-2);
            }
        } else if (urlAction.action().equals("ordertotal")) {
            PreferenceUtil.putInt("user_order_total",
                    Integer.parseInt(urlAction.params().get(("total"))));
            return true;
        } else if (urlAction.action().equals("gotocart")) {
            UtanApplication.getInstance().openCart();
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("jumpToShoppingCart"))) {
            UtanApplication.getInstance().openCart();
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("jumpToProductDetail"))) {
            // Takes the value after the first "=" that follows the "?", then cuts at "&". Example:
            // "...?id=42&x=1" splits to "id=42&x=1", then to "42&x", and is trimmed to "42".
            String productId = urlAction.url().split("[?]")[1].split("=")[1];
            Logger.info("productId--1-->", productId);
            if (productId.contains("&")) {
                productId = productId.substring(0, productId.indexOf("&"));
                Logger.info("productId--2-->", productId);
            }
            UtanApplication.getInstance().openProductDetail(Integer.parseInt(productId));
            finish();
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("jumpToFirmOrder"))) {
            // Splits the raw url, not urlAction.url(), and takes everything after the first "="
            // following "?"; any extra "&" parameter would stay in the string passed to parseInt.
            String orderId = url.split("[?]")[1].split("=")[1];
            UtanApplication.getInstance().openOrder(Integer.parseInt(orderId));
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("share"))) {
            if (SessionUtil.isLoggedIn()) {
                String[] splitCallBack = urlAction.url().split("=");
                if (splitCallBack.length > 1) {
                    jsCallback = splitCallBack[1];
                }
                showShareDialog();
                return true;
            } else {
                UtanApplication.getInstance().showLoginPrompt(-2);
            }
        } else if (isGuimiUrl && (urlAction.url().contains("needLogin"))) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            // Set before LoginActivity starts, so onResume reloads the page with the new session
            // when the user returns.
            UtanApplication.needReload = 1;
            startActivity(loginIntent);
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("cashCoupon"))) {
            UtanApplication.getInstance().openCashCoupon(1);
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("myOrderList"))) {
            UtanApplication.getInstance().openOrderList(-1);
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("orderDetail"))) {
            String orderId = url.split("[?]")[1].split("=")[1];
            UtanApplication.getInstance().openOrder(Integer.parseInt(orderId));
            return true;
        } else if (isGuimiUrl && (urlAction.url().contains("upimg"))) {
            // Relies on parameter order: the first query value becomes the upload key and the
            // second the JavaScript callback name. Example: "...?k=abc&cb=done" gives uploadKey
            // "abc" and callbackName "done".
            String[] splitUrl = url.split("[?]");
            uploadKey = splitUrl[1].split("&")[0].split("=")[1];
            callbackName = splitUrl[1].split("&")[1].split("=")[1];
            Intent selectIntent = new Intent(this, SelectPhotoActivity.class);
            selectIntent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "webview");
            // The picked image path comes back through onActivityResult, which looks for a result
            // code of 6.
            startActivityForResult(selectIntent, 6);
            return true;
        }

        // URLs without a host are handed to other apps
        if (TextUtils.isEmpty(Uri.parse(url).getHost())) {
            Uri uri = Uri.parse(url);

            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    uri);
            // If no app can open the URL, the activity closes rather than staying on an unhandled
            // request.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * The dialog is built once and reused. Its share item carries an extra marking the request as
     * coming from the web view, and picks reach shareListener.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new DialogController(context, new DialogShare(context));
            shareDialog.setSelectionListener(shareListener);
            ShareItem shareItem = ShareConfigs.getShareItem("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("example.extra.share.is.from.webview", true);
            shareItem.setIntent(intent);
            shareDialog.setShareItem(shareItem);
        }
        shareDialog.show();
    }

    /**
     * Builds the share content from the current share fields, changes it per platform, and then
     * tells the page which platform was used through callJs. Friend-circle shares use the text as
     * title. Weibo shares drop the image and append a resource string and the link to the text.
     */
    final void shareToPlatform(String action) {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        shareContent.setText(shareText);
        shareContent.setImage(shareImage);
        shareContent.setLink(shareLink);
        switch (action) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareUtil.shareToWeixin(context, shareContent);
                callJs("winxin");
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                shareContent.setTitle(shareText);
                ShareUtil.shareToWeixinFriend(context, shareContent);
                callJs("winxin");
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareContent.setImage("");
                shareContent.setText(shareContent.getText() + " "
                        + getResources().getString(2131099736) + shareLink);
                ShareUtil.shareToWeibo(this, weiboHandler, shareContent);
                callJs("sinawb");
                break;
        }
    }

    /**
     * Clears every WebView cookie, then sets each ';'-separated cookie for each ';'-separated
     * domain. Example: domains "a;b" and cookies "x=1;y=2" give four cookies plus, unless login
     * type is 1, one YR_TOKEN cookie per domain. Login type 1 keeps only cookies containing a
     * YR-App name and adds no token. Nothing is restored when either preference is empty.
     */
    private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        String domain = PreferenceUtil.getString("key_webview_domain", "");
        String cookies = PreferenceUtil.getString("webview_cookies", "");
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(cookies)) {
            String domains[] = domain.split(";");
            String key[] = cookies.split(";");
            for (String currentDomain : domains) {
                for (String keys : key) {
                    if (PreferenceUtil.getLoginType() != 1)
                        cookieManager.setCookie(currentDomain, keys);
                    else if (keys.contains("YR-App-N") || keys.contains("YR-App-V") || keys.contains("YR-App-S"))
                        cookieManager.setCookie(currentDomain, keys);
                }
                if (PreferenceUtil.getLoginType() != 1)
                    cookieManager.setCookie(currentDomain,
                            "YR_TOKEN=" + PreferenceUtil.getString("YR_TOKEN", ""));
            }

        }
    }

    /**
     * Only runs after a "share" URL has supplied a callback name; the argument tells the page
     * which platform was used.
     */
    private void callJs(String name) {
        if (!TextUtils.isEmpty(jsCallback)) {
            webView.loadUrl("javascript: " + jsCallback + "('" + name + "')");
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout_left:
                UtanApplication.needReload = 0;
                finish();
                break;
            case R.id.header_button_left_left:
                // On the QR code page the close button stays hidden while navigating back.
                if (currentUrl.equals(PreferenceUtil.getString("key_my_qrcode_url", ""))) {
                    closeButton.setVisibility(View.INVISIBLE);
                } else {
                    closeButton.setVisibility(View.VISIBLE);
                }
                // Steps back through WebView history first and finishes only when there is none,
                // clearing needReload so the next screen does not reload for this page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    UtanApplication.needReload = 0;
                    finish();
                }
                break;
            case R.id.header_button_left:
                finish();
                break;
            case R.id.header_button_right_right:
                if (SessionUtil.isLoggedIn()) {
                    if (currentUrl.equals(PreferenceUtil.getString("key_my_qrcode_url", ""))) {
                        UtanApplication.getInstance().showQrCode();
                    } else {
                        // Runs a script built from three resource strings in the page before the
                        // share dialog opens.
                        webView.loadUrl(getResources().getString(2131100165)
                                        + getResources().getString(2131100164)
                                        + getResources().getString(2131100166)
                        );
                        showShareDialog();
                    }
                } else {
                    UtanApplication.getInstance().showLoginPrompt(-2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The photo picker result is recognised by its result code, which the picker returns as 6.
        if (resultCode == 6) {
            String path = data.getExtras().getString("com.sylalin.app.intent.extra.multialbum.imagepath");
            uploadImage(path);
        }

        // Only successful results are forwarded to the Weibo SSO handler for authorization.
        if (weiboHandler != null && resultCode == RESULT_OK) {
            weiboHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so RefreshEvent delivery starts with the activity; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        context = this;
        // getExtras is dereferenced directly, so the launching intent must carry extras.
        pageType = getIntent().getExtras().getInt("com.sylalin.app.intent.extra.Broswer.type");
        setContentView(2130903066);
        // Must be set before initViews, because initWebSettings reads it there.
        jsBridgeEnabled = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
        initViews();
        loadUrlFromIntent();
        // Created after the page starts loading; shareToPlatform and onActivityResult use it
        // later.
        weiboHandler = new SsoHandler(this, new AuthInfo(context,
                "YOUR_WEIBO_APP_KEY", "http://www.shop.example/oauth/weibo/successcallback/", ""));
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary share image file, which parseHeader or the intent may have
        // supplied.
        if (ImageFileUtil.exists(shareImage)) {
            ImageFileUtil.delete(shareImage);
        }
        UtanApplication.needReload = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the event bus on the main thread. Cookies are restored before the reload so the
     * reloaded page gets the new session.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof RefreshEvent) {
            syncCookies();
            webView.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key with WebView history steps back inside the page and consumes the event;
        // otherwise the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            if (currentUrl.equals(PreferenceUtil.getString("key_my_qrcode_url", ""))) {
                closeButton.setVisibility(View.INVISIBLE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after returning from a screen that set needReload, such as login started from a
        // "needLogin" URL.
        if (UtanApplication.needReload != 0) {
            webView.reload();
        }
    }
}
