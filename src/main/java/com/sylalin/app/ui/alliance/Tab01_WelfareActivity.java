/*
 * Shows a web page of welfare offers inside a fragment and connects it to native app screens and
 * sharing. onCreateView binds the views, builds the Weibo sign-in handler and configures the
 * WebView, then loads the page. Loading first copies the session cookies into the WebView, and
 * adds login parameters to the URL when its host qualifies. Links whose host contains "guimi" are
 * routed by handleGuimiUrl to native screens; a share link also stores a JavaScript callback name,
 * which shareTo later calls with the chosen channel. Host checks against the two domain lists
 * decide which URLs receive the user's id, token and email.
 */
package com.sylalin.app.ui.alliance;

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
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.UrlParts;
import com.sylalin.app.data.share.ShareContent;
import com.sylalin.app.manager.ShareDataFactory;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.share.ShareHelper;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.account.LoginActivity;
import com.sylalin.app.ui.tab.LoftFragment;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogShare;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.http.UrlParams;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.Locale;

public class Tab01_WelfareActivity extends LoftFragment {

    /**
     * Entries starting with a dot match subdomains only; bare entries match the host itself and
     * its subdomains, as hostMatches shows.
     */
    public static final String[] trustedDomains = {
            ".site.example",
            "mall.example",
            "store.example"
    };
    /**
     * These are checked before trustedDomains, so a host that matches both, such as
     * pay.store.example, gets no auth parameters.
     */
    public static final String[] paymentDomains = {
            ".alipay.com",
            "pay.store.example"
    };
    /**
     * True from API level 17 on, where the JavaScript bridge is installed; below that, fixed share
     * text from resources is used instead.
     */
    boolean useJsInterface;
    @Bind(R.id.wv_welfare_body)
    WebView mWvWelfare;
    @Bind(R.id.rl_welfare_not_wifi)
    RelativeLayout mRlNotWifi;
    /** 分享到新浪 **/
    private SsoHandler weiboSsoHandler;

    /** 要分享的url **/
    private String shareUrl;
    /** 分享的内容 **/
    private String shareText;
    /** 分享的标题 **/
    private String shareTitle;
    /** 分享的链接 **/
    private String shareLink;
    /**
     * An empty value means the page registered no callback; it is set from the path of a share
     * link.
     */
    private String jsCallback = "";
    private Boolean firstLoad = true;

    Handler handler = new Handler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo sign-in results are passed on only when a handler exists and the result is OK; the
        // superclass always receives the result.
        if (weiboSsoHandler != null && resultCode == getActivity().RESULT_OK)
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one share payload from the stored title, text, URL and link, then adjusts it per
     * channel. The friend channel uses the text as the title. Weibo drops the URL and appends a
     * resource string plus the link to the text. Unknown actions do nothing and skip the page
     * callback.
     */
    private void shareTo(String action) {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(shareTitle);
        shareContent.setText(shareText);
        shareContent.setUrl(shareUrl);
        shareContent.setLink(shareLink);
        switch (action) {
            case "com.sylalin.app.intent.action.share.weixin":
                ShareHelper.shareToWeixin(getActivity(), shareContent);
                // Tells the page which channel was used; both WeChat actions report "weixin".
                callJsCallback("weixin");
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                shareContent.setTitle(shareText);
                ShareHelper.shareToWeixinFriend(getActivity(), shareContent);
                callJsCallback("weixin");
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                shareContent.setUrl("");
                String str = getResources().getString(
                        R.string.friend_circle_content_complete);
                shareContent.setText(shareContent.getText() + " " + str + shareLink);
                ShareHelper.shareToWeibo(getActivity(), weiboSsoHandler,
                        shareContent);
                callJsCallback("sinawb");
                break;
            default:
                break;
        }
    }

    /**
     * Cookies are set before loadUrl so that the first request already carries them.
     */
    private void loadWelfarePage() {
        syncCookies();
        mWvWelfare.loadUrl(appendAuthParams(UserSession.getWelfareUrl()));
    }

    /**
     * With jsCallback "onShared" and channel "sinawb", this loads javascript: onShared('sinawb').
     */
    private void callJsCallback(String channel) {
        if (!TextUtils.isEmpty(jsCallback)) {
            mWvWelfare.loadUrl("javascript: " + jsCallback + "('" + channel
                    + "')");
        }
    }

    @Override
    protected void onViewClicked(View view) {
    }

    @Override
    @OnClick({
            R.id.btn_welfare_reload
    })
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads the URL already in the web view, so syncCookies and appendAuthParams are not
            // run again.
            case R.id.btn_welfare_reload:
                mWvWelfare.reload();
            default:
                break;
        }
    }

    CustomDialog shareDialog;
    CustomDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's own layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.tab01_welfare, null);
        // This must come before configureWebView and loadWelfarePage, which both use the bound
        // mWvWelfare.
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            useJsInterface = true;
        } else {
            useJsInterface = false;
        }
        // Kept in a field so that onActivityResult can pass it Weibo sign-in results and shareTo
        // can hand it to the Weibo share.
        weiboSsoHandler = new SsoHandler(
                getActivity(),
                new AuthInfo(
                        getActivity(),
                        "YOUR_WEIBO_APP_KEY",
                        "http://www.site.example/oauth/weibo/successcallback/",
                        "")
                );
        configureWebView();
        loadWelfarePage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 设置WebView的一些参数
     */
    private void configureWebView() {

        mWvWelfare.getSettings().setJavaScriptEnabled(true);
        mWvWelfare.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvWelfare.getSettings().setSupportMultipleWindows(true);
        mWvWelfare.getSettings().setGeolocationEnabled(true);
        mWvWelfare.getSettings().setSupportZoom(false);
        mWvWelfare.getSettings().setAppCacheEnabled(true);
        mWvWelfare.getSettings().setDatabaseEnabled(true);

        // Page navigation and browser-window events go to helper classes that are given this
        // fragment.
        mWvWelfare.setWebViewClient(new WelfareWebViewClient(this));
        mWvWelfare.setWebChromeClient(new WelfareWebChromeClient(this));

        // Downloads are not handled inside the web view. The URL is handed to any app that can
        // view it, and startActivity throws if no app can.
        mWvWelfare.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        if (this.useJsInterface) {
            WelfareJavaScriptInterface jsInterface = new WelfareJavaScriptInterface(this);
            // Page scripts reach the bridge object under the name ParseJavaScriptInterface.
            mWvWelfare.addJavascriptInterface(jsInterface,
                    "ParseJavaScriptInterface");
        } else {
            // Without the bridge, the share text and link come from string resources instead of
            // the page.
            shareText = getResources().getString(R.string.welfare_share_text);
            shareLink = getResources().getString(R.string.welfare_share_link);
        }
    }

    /**
     * Returns true for every URL whose host contains "guimi", even when no path keyword matches,
     * and false otherwise. Keywords are tested in order and the first match wins. For a URL ending
     * in jumpToFirmOrder?id=42, the full URL is split at "?" into "id=42", then at "=" into "42",
     * so openOrderPack(42) runs. The product-detail branch does the same split on the path only.
     */
    final Boolean handleGuimiUrl(String url) {
        Boolean handled = false;
        UrlParts parsedUrl = ScreenUtils.parseUrl(url);
        if (parsedUrl.getHost().contains("guimi")) {
            if (parsedUrl.getPath().contains("jumpToShoppingCart")) {
                SylalinApplication.getInstance().openShoppingCart();
            } else if (parsedUrl.getPath().contains("jumpToProductDetail")) {
                String[] paras = parsedUrl.getPath().split("[?]");
                String idPara = paras[1];
                String[] products = idPara.split("=");
                String productId = products[1];
                SylalinApplication.getInstance().openProductDetail(Integer.parseInt(productId));
            } else if (parsedUrl.getPath().contains("jumpToFirmOrder")) {
                String[] paras = url.split("[?]");
                String idPara = paras[1];
                String[] products = idPara.split("=");
                String productId = products[1];
                SylalinApplication.getInstance().openOrderPack(Integer.parseInt(productId));
            } else if (parsedUrl.getPath().contains("share")) {
                // A path such as share=onShared stores onShared as the callback; if there is no
                // "=", the earlier callback is kept.
                String[] idPara = parsedUrl.getPath().split("=");
                if (idPara.length > 1)
                    jsCallback = idPara[1];
                showShareDialog();
            } else if (parsedUrl.getPath().contains("needLogin")) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else if (parsedUrl.getPath().contains("cashCoupon")) {
                SylalinApplication.getInstance().openCoupon(1);
            } else if (parsedUrl.getPath().contains("myOrderList")) {
                SylalinApplication.getInstance().openOrderPackList(-1);
            } else if (parsedUrl.getPath().contains("orderDetail")) {
                String[] paras = url.split("[?]");
                String idPara = paras[1];
                String[] products = idPara.split("=");
                String orderId = products[1];
                SylalinApplication.getInstance().openOrderPack(Integer.parseInt(orderId));
            }
            handled = true;
        }
        return handled;
    }

    final String appendAuthParams(String url) {
        if (!isAuthExempt(url)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);
            if (url.indexOf("?") <= 0) {
                buffer.append("?");
            }
            if (url.indexOf("user_id=") <= 0) {
                buffer.append(UrlParams.buildParam("user_id",
                        UserSession.getUserId()));
            }
            if (url.indexOf("token=") <= 0) {
                buffer.append(UrlParams.buildParam("token",
                        UserSession.getToken()));
            }
            if (url.indexOf("app_code=") <= 0) {
                buffer.append(UrlParams.buildParam("app_code",
                        "guimi"));
            }
            if (url.indexOf("email=") <= 0) {
                buffer.append(UrlParams.buildParam("email",
                        UserSession.getEmail()));
            }
            if (url.indexOf("YR_SYSTEM=") <= 0) {
                buffer.append(UrlParams.buildParam("YR_SYSTEM",
                        "android"));
            }
            url = buffer.toString();
        }
        return url;
    }

    /**
     * Every cookie is set on every domain, followed by one YR_TOKEN cookie per domain. Two domains
     * and three cookies give six cookie calls plus two token calls. If either list is empty,
     * nothing is set, not even the token.
     */
    private void syncCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        String domains = UserSession.getCookieDomains();
        String cookies = UserSession.getCookies();
        if (TextUtils.isEmpty(domains)
                || TextUtils.isEmpty(cookies))
            return;
        String[] domainList = domains.split(";");
        String[] cookieList = cookies.split(";");

        for (String domain : domainList) {
            for (String cookie : cookieList) {
                manager.setCookie(domain, cookie);
            }
            manager.setCookie(domain, "YR_TOKEN=" + UserSession.getToken());
        }
    }

    // Payment pages and hosts outside the trusted list get no auth parameters
    private Boolean isAuthExempt(String url) {
        // A null URL, or one without a host such as a relative path, is exempt.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host))
            return true;
        // Lower-cased so that it can be compared with the lower-case entries in both lists.
        host = host.toLowerCase(Locale.US);
        for (String domain : paymentDomains) {
            if (hostMatches(host, domain))
                return true;
        }
        for (String domain : trustedDomains) {
            if (hostMatches(host, domain))
                return false;
        }
        return true;
    }

    private static boolean hostMatches(String host, String domain) {
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * The dialog is built and filled on the first share link, then reused for later ones.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new CustomDialog(getActivity(), new DialogShare(getActivity()));
            shareDialog.setSelectionListener(shareSelectionListener);
            BannerData shareData = ShareDataFactory.create(getActivity(), "ALL_ONLY_SHARE");
            com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
            // Marks the share data as coming from the web view.
            intent.putExtra("jdoe.extra.share.is.from.webview", true);
            shareData.setIntent(intent);
            shareDialog.populate(shareData);
        }
        shareDialog.show();
    }

    /**
     * Created while the fields are initialised, with this fragment, and installed on the dialog
     * when the dialog is first built.
     */
    public SelectionListener<SelectableData> shareSelectionListener = new WelfareShareSelectionListener(this);

}
