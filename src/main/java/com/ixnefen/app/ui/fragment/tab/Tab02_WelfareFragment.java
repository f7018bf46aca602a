/*
 * Hosts the welfare tab as a WebView page and bridges it to native features. URLs the page
 * overrides, and strings from its JavaScript interface, go through parseScheme, which for
 * guimi-module actions opens the share dialog, starts photo selection, switches tabs or reloads,
 * and otherwise defers to WebBridge. Share choices flow from the dialog's listener into
 * shareByAction, and the result returns as a ShareCallbackEvent that calls the page's saved
 * JavaScript callback; uploaded image URLs go back to the page the same way. A preference flag set
 * before sharing makes the next onResume skip its reload once.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.web.JsCallbackListener;
import com.ixnefen.app.web.JsInterface;
import com.ixnefen.app.web.WebBridge;
import com.ixnefen.app.web.WebChromeListener;
import com.ixnefen.app.web.WebViewClientListener;
import com.ixnefen.app.api.ImageUploader;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.ClearCookiesEvent;
import com.ixnefen.app.eventbus.ShareCallbackEvent;
import com.ixnefen.app.model.SearchResult;
import com.ixnefen.app.model.ShareConfig;
import com.ixnefen.app.model.scheme.SchemeResult;
import com.ixnefen.app.prefs.Preferences;
import com.ixnefen.app.util.LoginChecker;
import com.ixnefen.app.util.UrlHelper;
import com.ixnefen.app.util.log.Logger;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.share.ShareConfigFactory;
import com.ixnefen.app.share.ShareContent;
import com.ixnefen.app.share.ShareHelper;
import com.ixnefen.app.ui.dialog.ShareDialogController;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;
import com.ixnefen.app.api.ErrorReporter;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class Tab02_WelfareFragment extends LoftFragment {
    private static final String TAG = Tab02_WelfareFragment.class.getName();
    @Bind(R.id.item_tabsearchbar)
    ItemTabSearchBar mItemWelfareSearchBar;
    @Bind(R.id.wv_homepage)
    WebView mWvHomePage;
    @Bind(R.id.rl_notwifi)
    RelativeLayout mRlNotWifi;

    ShareDialogController shareDialog;
    ShareDialogController loadingDialog;
    /**
     * userId and uploadCallback are captured from an upimg scheme and used when the picked photo
     * returns through onActivityResult.
     */
    private String userId;
    String uploadCallback;
    /**
     * Name of the page's JavaScript function to call after sharing; set by a share scheme and read
     * by sendShareCallback, which skips the call while it is empty or null.
     */
    String jsCallbackMethod = "";
    /**
     * Texts copied into ShareContent by shareByAction; in this class only shareContent and
     * shareDesc are assigned, from string resources in initWebView.
     */
    String shareTitle;
    boolean isSdkAtLeast9;
    String shareContent;
    String shareType;
    String shareDesc;
    String shareImageUrl;
    Handler handler = new Handler();
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboShareHandler;

    /** 社交分享，分享到微信、朋友圈、微博 */
    public SelectionListener<SearchResult> shareSelectionListener = new SelectionListener.Stub<SearchResult>() {
        @Override
        public void onResponse(View view, SearchResult result) {
            String action = result.getAction();
            if ("com.sylalin.app.intent.action.share.weixin".equals(action)
                    || "com.sylalin.app.intent.action.share.weixin_friend".equals(action)
                    || "com.sylalin.app.intent.action.share.weibo".equals(action)) {
                shareByAction(action);
            }
        }
    };

    /** 搜索条点击响应 */
    private SelectionListener<SearchResult> searchSelectionListener = new SelectionListener.Stub<SearchResult>() {
        @Override
        public void onResponse(View view, SearchResult result) {
            WebBridge.syncCookies();
            mWvHomePage.reload();
        }
    };

    /**
     * Both preferences are written before sharing: the boolean makes the next onResume skip its
     * reload once, and the value 1 is what onEventMainThread later checks on a ShareCallbackEvent.
     * An action outside the three cases still writes them but shares nothing.
     */
    final void shareByAction(String action) {
        Preferences.putBoolean("key.from.h5.share", true);
        Preferences.putInt("key_from_h5_share_is_from", 1);
        ShareContent content = new ShareContent();
        content.setTitle(shareTitle);
        content.setContent(shareContent);
        content.setImageUrl(shareImageUrl);
        content.setDesc(shareDesc);
        switch (action) {
            case "com.sylalin.app.intent.action.share.weixin":      //分享到微信
                ShareHelper.shareToWeixin(getActivity(), content);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":       //分享到朋友圈
                // For the weixin_friend action the share body text also serves as the title.
                content.setTitle(shareContent);
                ShareHelper.shareToWeixinFriend(getActivity(), content);
                break;
            case "com.sylalin.app.intent.action.share.weibo":       //分享到微博
                content.setImageUrl("");
                // The weibo action sends no image and builds its text by concatenation: with
                // content "Hi", the resource string "S" and shareDesc "D", the posted text is "Hi
                // SD".
                content.setContent(content.getContent() + " " + getResources().getString(R.string.share_weibo_csdn_url) + shareDesc);
                ShareHelper.shareToWeibo(getActivity(), weiboShareHandler, content);
                break;
        }
    }

    /** 图片上传 */
    private void uploadImage (String path){
        showLoadingDialog();
        String absolutePath = path;
        // Takes the text after the last slash, so "/sdcard/pics/a.jpg" gives "a.jpg"; a path with
        // no slash gives index -1 + 1 = 0, the whole path.
        String fileName = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
        String url = UrlHelper.buildPath(UrlHelper.prepareFile(absolutePath), fileName, false);
        ImageUploader.upload(userId, url, new ImageUploader.OnImageUploadListener() {
            @Override
            public void onImageUploadSuccess(String url) {
                Logger.log("图片上传成功-->", url);
                // The user id and returned URL are each wrapped in single quotes so they reach the
                // JavaScript function as string literals.
                if (!TextUtils.isEmpty(uploadCallback)) {
                    WebBridge.callJsFunction(mWvHomePage, uploadCallback, "'" + userId + "'", "'" + url + "'");
                }
            }
        });
    }

    /**
     * 自定义scheme解析
     */
    final Boolean parseScheme(String url) {
        Logger.log("parseScheme--tab01-->",url);
        SchemeResult result = WebBridge.parseUrl(url);
        String module = result.getModule();
        String action = result.getAction();
        Map<String, String> params = result.getParams();
        // Stays false for any module not containing "guimi", so such URLs are reported as not
        // handled.
        Boolean flag = false;
        if (module.contains("guimi")) {
            // Actions are matched by substring in this order, so an action containing both "share"
            // and "upimg" is treated as share.
            if (action.contains("share")) {
                if (LoginChecker.isLoggedIn()) {
                    // With no parameters nothing happens, but the scheme still counts as handled;
                    // a missing callback parameter leaves jsCallbackMethod null, which
                    // sendShareCallback treats as empty.
                    if (params.size() > 0) {
                        jsCallbackMethod = params.get("callback");
                        Logger.log("jsCallbackMethod--0-->", jsCallbackMethod);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        showShareDialog();
                    }
                } else {
                    // When logged out the share dialog is not shown and -2 is reported instead;
                    // the URL is still marked handled.
                    ErrorReporter.getInstance().report(-2);
                }
                flag = true;
            } else if (action.contains("upimg")) {
                if (params.size() > 0) {
                    userId = params.get("userid");
                    uploadCallback = params.get("callback");
                    Intent intent = new Intent(getActivity(), SelectPhotoActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "webview");
                    // The picked photo comes back through onActivityResult, whose resultCode check
                    // for 6 leads to uploadImage.
                    startActivityForResult(intent, 6);
                }
                flag = true;
            } else if (action.contains("jumpToWelfare")) {
                UtanApplication.getInstance().jumpToTab(getActivity(), 1);
                flag = true;
            } else if (action.contains("alertwebdialog")) {
                Preferences.putBoolean("key.from.h5.share", false);
                WebBridge.syncCookies();
                mWvHomePage.reload();
                flag = true;
            } else if (action.contains("scrollToTop")) {
                flag = true;
            } else {
                flag = WebBridge.handleScheme(module, action, params);
            }
        }
        return flag;
    }

    /** 初始化WebView */
    private void initWebView() {
        mItemWelfareSearchBar.setSelectionListener(searchSelectionListener);
        WebBridge.setupWebView(mWvHomePage,webViewClientListener,webChromeListener);
        // The JavaScript interface is only added on API 17 and above; otherwise no bridge object
        // is added and default share texts are loaded from string resources instead.
        if (isSdkAtLeast9 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            JsInterface jsInterface = new JsInterface();
            jsInterface.setCallbackListener(jsCallbackListener);
            mWvHomePage.addJavascriptInterface(jsInterface, "ParseJsOfWeb");
        } else {
            shareContent = getResources().getString(R.string.share_weixin_circle_title);
            shareDesc = getResources().getString(R.string.share_weibo_content);
        }
        WebBridge.syncCookies();
        Logger.log("KEY_TAB02URL-->", Preferences.getString("key_tab02Url", "http://m.app.example/welfare/index.html"));
        // Loads the stored tab URL, or a built-in default when none is saved, after passing it
        // through WebBridge.buildUrl.
        mWvHomePage.loadUrl(WebBridge.buildUrl(Preferences.getString("key_tab02Url", "http://m.app.example/welfare/index.html")));
    }

    /**
     * 分享后回调网页中的js方法
     */
    private void sendShareCallback(final String shareWay) {
        // shareWay is passed as a quoted string literal, so a value x becomes the argument 'x';
        // the call is posted to the handler instead of run inline.
        if (!TextUtils.isEmpty(jsCallbackMethod)) {
            Logger.log("shareWay--jsCallbackMethod-->", jsCallbackMethod + "--"+shareWay);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WebBridge.callJsFunction(mWvHomePage, jsCallbackMethod, "'" + shareWay + "'");
                }
            });

        }
    }

    private JsCallbackListener jsCallbackListener = new JsCallbackListener() {

        @Override
        public void parseJs(String str) {
            parseScheme(str);
        }
    };

    private WebViewClientListener webViewClientListener = new WebViewClientListener() {

        @Override
        public boolean onUrlOverride(View view, String url) {
            // Returns parseScheme's result, so recognised guimi actions report the URL as handled
            // and non-guimi URLs report false.
            return parseScheme(url);
        }

        @Override
        public void onPageFinished(View view, String url) {

        }

        @Override
        public void onReceivedError(View view, int errCode, String description, String failingUrl) {
            // The retry view replaces the page and search bar only when the network is down; other
            // load errors leave the page visible.
            if (!UtanApplication.getInstance().isNetworkAvailable()) {
                mRlNotWifi.setVisibility(View.VISIBLE);
                mWvHomePage.setVisibility(View.GONE);
                mItemWelfareSearchBar.setVisibility(View.GONE);
            }
        }
    };

    private WebChromeListener webChromeListener = new WebChromeListener() {
        @Override
        public void onProgressChanged(View view, int newProgress) {
        }
    };

    final void showShareDialog() {
        // Built once and cached: its listener and share config, marked by an extra as coming from
        // the WebView, are set only on first use, and later calls just show it.
        if (shareDialog == null) {
            shareDialog = new ShareDialogController(getActivity(), new DialogShare(getActivity()));
            shareDialog.setSelectionListener(shareSelectionListener);
            ShareConfig shareConfig = ShareConfigFactory.create("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            intent.putExtra("example.extra.share.is.from.webview", true);
            shareConfig.setIntent(intent);
            shareDialog.setShareConfig(shareConfig);
        }
        shareDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a resultCode of 6 triggers an upload, with the chosen image path read from the
        // extras.
        if (resultCode == 6) {
            Bundle bundle = data.getExtras();
            //选择的图片路径作为返回值
            String multiPath = bundle.getString("com.sylalin.app.intent.extra.multialbum.imagepath");
            uploadImage(multiPath);
        }
        // Results with RESULT_OK are also handed to the SSO handler created in onCreateView; super
        // is called after both branches.
        if (weiboShareHandler != null) {
            if (resultCode == Activity.RESULT_OK) {
                weiboShareHandler.a(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_retry)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                WebBridge.syncCookies();
                mWvHomePage.reload();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab02_welfare_layout, null);
        EventBus.getDefault().register(this);
        // Views must be bound before initWebView below, which uses the search bar and WebView
        // directly; isSdkAtLeast9 is also set first because initWebView reads it.
        ButterKnife.bind(this, view);
        isSdkAtLeast9 = Build.VERSION.SDK_INT >= 9;
        // The SSO handler must exist before any weibo share, since shareByAction and
        // onActivityResult both use it.
        weiboShareHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(getActivity(),
                new com.sina.weibo.sdk.auth.AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY",
                        "http://www.app.example/oauth/weibo/successcallback/", ""));
        initWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus this method name means events are delivered on the main thread, so
     * the WebView can be touched directly.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ClearCookiesEvent) {
            //清除cookies
            Logger.log("ClearWebViewCookiesEvent--tab01-->", "hello");
            WebBridge.syncCookies();
            mWvHomePage.reload();
        }else if(event instanceof ShareCallbackEvent){
            Logger.log("shareWay--jsCallbackMethod-->", "--jsCallbackMethod--");
            ShareCallbackEvent shareEvent = (ShareCallbackEvent) event;
            // Only share events with from equal to 1, the value shareByAction stores, reach the
            // page's callback; the stored marker is then reset to 0.
            if (shareEvent.getFrom()==1){
                sendShareCallback(shareEvent.getShareWay());
                Preferences.putInt("key_from_h5_share_is_from", 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("tab01--onResume-->", "欢迎进入tab01");
        // The share flag suppresses exactly one reload: if set it is cleared and the page kept as
        // is, otherwise cookies are synced and the page reloaded on every resume.
        if (!Preferences.getBoolean("key.from.h5.share", false)){
            WebBridge.syncCookies();
            mWvHomePage.reload();
        } else {
            Preferences.putBoolean("key.from.h5.share", false);
        }
    }

}
