/*
 * Hosts the welfare tab as a WebView page and connects it to native share, photo upload, login and
 * screen navigation. onCreateView binds the views, registers for EventBus events and loads the
 * stored tab URL with cookies set. Every navigation then passes through shouldOverrideUrlLoading:
 * parseScheme handles custom scheme URLs, and any other URL either reloads in place or opens a
 * browser activity. After each page load a parser script is injected, and the page reports its
 * share title, text, image and URL through parseJsCallBack, which fills the fields that share()
 * later reads. Results go back to the page as javascript: URLs built from saved callback names,
 * and each name is first checked by isJsFunctionName.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenriro.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.browser.ParseJsCallBack;
import com.ixnefen.app.browser.ParseJsOfWeb;
import com.ixnefen.app.browser.WebChromeClientListener;
import com.ixnefen.app.browser.WebViewClientListener;
import com.ixnefen.app.browser.WebViewUtils;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.eventbus.ShareWayJsEvent;
import com.ixnefen.app.manager.UploadManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.browser.BroswerUrlModel;
import com.ixnefen.app.module.album.activity.SelectPhotoActivity;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.share.ShareAction;
import com.ixnefen.app.share.ShareManager;
import com.ixnefen.app.share.ShareParams;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.fragment.LoftFragment;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;
import com.ixnefen.app.utils.FileUtils;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class Tab03_WelfareFragment extends LoftFragment {

    private static final String TAG = Tab03_WelfareFragment.class.getName();

    @Bind(R.id.item_searchbar_welfare)
    ItemTabSearchBar mItemWelfareSearchBar;

    @Bind(R.id.wv_home)
    WebView mWvHomePage;

    /**
     * Set once in onCreateView to true only on API 17 and above. It decides whether the JS
     * interface is added and whether the parser script is injected after each page load.
     */
    private boolean enableShareParser;

    /**
     * Starts empty, so shareWay sends nothing until the page supplies a callback name, either
     * through the parser or through a share scheme URL.
     */
    private String jsCallbackMethod = "";

    private CustomDialog mShareDialog;

    private SsoHandler mSsoHandler;

    /**
     * Used as the request code for the photo picker. onActivityResult compares it with the result
     * code.
     */
    public static final int FROM_WEBVIEW = 6;

    /**
     * Filled by parseJsCallBack, or with fallback resources when the parser is disabled, and read
     * by share() at the moment a share target is picked.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String sharePic;
    /**
     * Both are set by an upimg scheme URL and read by uploadImgRequest once a photo comes back.
     */
    private String userId;
    private String picUrl;
    private String callback;

    /**
     * Created with the fragment. All web view calls from callbacks are posted here, and
     * onDestroyView removes any that are still pending.
     */
    private Handler mHandler = new Handler();

    @Bind(R.id.mRlNotWifi)
    RelativeLayout mRlNotWifi;

    /**
     * Handles a pick in the share dialog. The plain dialog is only dismissed and kept for reuse,
     * while the graphic dialog is dropped.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>(){

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }

                // Each share action goes to share(). The url action instead opens a fixed download
                // page in the browser activity.
                if(!TextUtils.isEmpty(action)){
                    if(action.equals("renyuxian.intent.action.renyuxian.url")){
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    }else if(action.equals("com.sylalin.app.intent.action.share.weibo")) {
                        share(action);
                    }else if(action.equals("com.sylalin.app.intent.action.share.weixin")){
                        share(action);
                    }else if(action.equals("com.sylalin.app.intent.action.share.weixin_friend")){
                        share(action);
                    }

                }
            }
        }
    };

    private CustomDialog mGraphicShareDialog;



    /**
     * mSelectionListener
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean select) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if(!TextUtils.isEmpty(action)){
                    // Search bar actions. Sharing needs a login: without one, the login screen
                    // opens with -2 and no dialog is shown.
                    switch (action){
                        case "action.item.search.goods.brand":{
                            UtanStartActivityManager.getInstance().gotoSearchProductActivity();
                            break;
                        }
                        case "action.item.search.share":{
                            if(Utility.isLogin()){
                                // Re-injecting the parser refreshes the share fields while the
                                // dialog is opening, but the dialog does not wait for the result.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWvHomePage.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                                + getResources().getString(R.string.share_js_parser_content)
                                                + getResources().getString(R.string.share_js_parser_suffix));
                                    }
                                });
                                showShareDialog();
                            }else{
                                UtanStartActivityManager.getInstance().gotoLoginActivity(-2);
                            }
                            break;
                        }
                        case "action.item.search.category":{
                            UtanStartActivityManager.getInstance().gotoGoodsCategoryActivity();
                            break;
                        }
                    }
                }

            }
        }
    };


    @OnClick({R.id.mBtnReload})
    public void onClick(View v) {
        // The reload button resets the URI cookies before it reloads, so the retried request
        // carries the current login cookies.
        switch (v.getId()) {
            // 重试
            case R.id.mBtnReload:

                /**
                 * 重新设置URI Cookies
                 */
                WebViewUtils.setURICookies();
                mWvHomePage.reload();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration happens here and is undone in onDestroyView, so each new view
        // registers once.
        View v = inflater.inflate(R.layout.activity_tab_home, null);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, v);
        // Must be set before initWebView, which reads it.
        enableShareParser = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;


        /**
         * init SsoHandler
         */
        mSsoHandler = new SsoHandler(getActivity(), new AuthInfo(getActivity(),
                "YOUR_WEIBO_APP_KEY",
                "http://www.shop.example/oauth/weibo/successcallback/",
                ""));

        initWebView();
        return v;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        mItemWelfareSearchBar.setSelectionListener(mSelectionListener);

        /**
         * 设属WebClient
         */
        WebViewUtils.initWebView(mWvHomePage, webViewClientListener, webChromeClientListener);

        // Without the interface, the share fields keep the app name and download URL from
        // resources, and share() uses those.
        if (enableShareParser) {

            ParseJsOfWeb parseJsOfWeb = new ParseJsOfWeb();
            parseJsOfWeb.setParseJsCallBack(parseJsCallBack);
            mWvHomePage.addJavascriptInterface(parseJsOfWeb, "ParseJsOfWeb");

        } else {
            shareContent = getResources().getString(R.string.app_real_name);
            shareUrl = getResources().getString(R.string.app_download_url);

        }

        /**
         * 设置URICookies
         */
        WebViewUtils.setURICookies();

        // The same preference key and default are used in shouldOverrideUrlLoading to tell the
        // tab's own page from other links, so the two must stay the same.
        UtanLogcat.i("KEY_TAB02URL-->",UtanSharedPreference.getData("key_tab02Url", "http://m.shop.example/welfare/index.html"));
        /**
         * 加载URI
         */
        mWvHomePage.loadUrl(WebViewUtils.UrlAddParameter(UtanSharedPreference.getData("key_tab02Url", "http://m.shop.example/welfare/index.html")));
    }

    @Override
    public void onResume() {
        super.onResume();

        UtanLogcat.i("tab01--onResume-->", "欢迎进入tab01");

        // share() sets this flag before leaving for a share target. Returning from there clears
        // the flag once and skips the reload, so the page keeps its state. Any other resume resets
        // the cookies and reloads.
        if (UtanSharedPreference.getData("key.from.h5.share",false)) {
            UtanSharedPreference.setData("key.from.h5.share", false);
        } else {
            /**
             * 重新设置URI Cookies
             */
            WebViewUtils.setURICookies();
            mWvHomePage.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending reloads use the web view, which unbind clears.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ParseJsCallBack parseJsCallBack = new ParseJsCallBack() {
        @Override
        public void callBack(String shareTitle2, String shareWeiboContent, String shareMessagePic, String shareUrl2, String method) {
            UtanLogcat.i("Tab01--parseJsCallBack-->", shareTitle2 + "--" + shareWeiboContent + "--" + method);

            shareTitle = shareTitle2;
            shareContent = shareWeiboContent;

            // A name that is empty or contains "undefined" keeps the previous callback. For
            // example, "undefined" sent from the page leaves an earlier "app.onShare" in place.
            if (!TextUtils.isEmpty(method) && !method.contains("undefined")) {
                jsCallbackMethod = method;
            }

            String pattern = shareMessagePic;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pattern))
                    .setProgressiveRenderingEnabled(true).build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest,
                    UtanApplication.getApplication().getApplicationContext());

            // CallerThreadExecutor runs the subscriber on whatever thread delivers the result.
            // sharePic is set only when decoding finishes, so share() uses whatever path is stored
            // at that moment, and a failed fetch leaves it unchanged.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The current time in milliseconds is used as the file name, so each
                        // fetched image is saved to a new file.
                        sharePic = FileUtils.saveProductBitmapToFile(String.valueOf(System.currentTimeMillis()), bitmap);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            }, CallerThreadExecutor.getInstance());

            shareUrl = shareUrl2;
        }

        @Override
        public void callBack(String shareTitle, String shareWeiboContent, String shareMessagePic, String shareUrl, String method, boolean upimg) {

        }
    };
    /**
     * webViewClient回调
     */
    private WebViewClientListener webViewClientListener = new WebViewClientListener() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            /**
             * 异常处理
             */
            mRlNotWifi.setVisibility(View.VISIBLE);

            // Retries the failing URL after 2000 ms. If that retry fails too, another retry is
            // scheduled, so it repeats every two seconds until a load finishes and onPageFinished
            // hides the no-network layout.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 重新加载URL
                     */
                    mWvHomePage.loadUrl(WebViewUtils.UrlAddParameter(failingUrl));
                }
            }, 2000);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            UtanLogcat.i("onPageFinished--tab01-->", url);
            // Both views are checked for null because ButterKnife.unbind clears them, and this
            // callback can still arrive afterwards.
            if (mRlNotWifi != null) {
                mRlNotWifi.setVisibility(View.GONE);
            }

            if (mWvHomePage != null) {

                // Waits 500 ms after the page finishes before injecting the parser, then injects
                // it only when the JS interface was added.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (enableShareParser) {
                            mWvHomePage.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                    + getResources().getString(R.string.share_js_parser_content)
                                    + getResources().getString(R.string.share_js_parser_suffix));
                        }
                    }
                }, 500);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself. Every load is
            // either handled by a scheme or started again here.
            UtanLogcat.i("shouldOverrideUrlLoading--tab01-->", url);

            // 解析Scheme
            if (!parseScheme(url)) {

                // 非本页地址在浏览器页中打开，本页地址在当前WebView中重新加载
                if(!url.trim().equals(UtanSharedPreference.getData("key_tab02Url","http://m.shop.example/welfare/index.html").trim())){
                    // The compare trims both sides, so a stored URL with trailing spaces still
                    // counts as this page. The tab's own URL is reloaded here with UrlAddParameter
                    // applied.
                    UtanLogcat.i("browseActivity--Tab01-->", url);
                    UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(url, 0);
                }else{
                    view.loadUrl(WebViewUtils.UrlAddParameter(url));
                }
            }

            return true;
        }
    };

    /**
     * chromeClient回调
     */
    private WebChromeClientListener webChromeClientListener = new WebChromeClientListener() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return false;
        }

    };

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // The dialog is built only once, with the share list marked as coming from the web view.
        // Later calls show the same instance.
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(getActivity(), new DialogShare(getActivity()));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry  mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            Intent intent = new Intent();
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }

    /**
     * 分享
     *
     * @param shareType
     */
    private void share(String shareType) {
        // Setting the flag to true makes the next onResume skip its reload. Setting the source to
        // 1 marks this fragment as the sharer, and onEventMainThread resets it to 0 after it
        // reports back to the page.
        UtanSharedPreference.setData("key.from.h5.share", true);
        UtanSharedPreference.setData("key_from_h5_share_is_from", 1);

        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(shareTitle);

        shareContent.setContent(this.shareContent);
        shareContent.setPic(sharePic);
        shareContent.setUrl(shareUrl);

        switch (shareType) {
            case "com.sylalin.app.intent.action.share.weixin":
                //分享给微信好友
                ShareAction.shareWx(getActivity(), shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                //分享到朋友圈
                shareContent.setTitle(this.shareContent);
                ShareAction.shareWxZone(getActivity(), shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                // The weibo share drops the image and appends the download prefix and shareUrl.
                // For example, content "Big sale" with prefix P and URL U becomes "Big sale " + P
                // + U.
                shareContent.setPic("");
                String weiboShareContent = shareContent.getContent();
                weiboShareContent = weiboShareContent + " " + getResources().getString(R.string.app_download_prefix) + this.shareUrl;
                shareContent.setContent(weiboShareContent);
                ShareAction.shareSinaWeibo(getActivity(),mSsoHandler, shareContent);
                break;
        }

    }



    /**
     * 从相册拿图片后请求上传图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {

        // A result code equal to FROM_WEBVIEW carries the picked image path in its extras.
        if (resultCode == FROM_WEBVIEW) {

            uploadImgRequest(data.getExtras().getString("com.sylalin.app.intent.extra.multialbum.imagepath"));
        }
        // The SSO callback is passed on only for RESULT_OK.
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadImgRequest(String imagePath) {
        // The callback name is copied now, so a later upimg URL that replaces the field does not
        // change which page function receives this upload's result.
        final String callbackName = callback;
        showLoding();
        // The compressed copy takes the text after the last slash as its name. For example,
        // "/sdcard/DCIM/a.jpg" gives "a.jpg". With no slash, lastIndexOf returns -1, the index
        // becomes 0, and the whole path is used.
        String compressImgPath = ImageUtils.saveBitmap(ImageUtils.getBitmapWithPath(imagePath), imagePath.substring(imagePath.lastIndexOf("/") + 1), false);

        UploadManager.uploadChatImage(userId,compressImgPath, new RequestListener() {
            @Override
            public void onResult(int errorCode, Object data) {
                dismissLoding();
                // A null result only hides the loader and sends nothing to the page. On success,
                // errorCode 0 calls name(0,'url'); otherwise the page gets name(1).
                if (data != null) {

                    if (errorCode == 0) {
                        picUrl = (String) data;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isJsFunctionName(callbackName)) {
                                    mWvHomePage.loadUrl("javascript: "+callbackName+"(0,'" + picUrl + "')");
                                }
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isJsFunctionName(callbackName)) {
                                    mWvHomePage.loadUrl("javascript: "+callbackName+"(1)");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 解析Scheme
     *
     * @param url
     * @return
     */
    private Boolean parseScheme(String url) {
        UtanLogcat.i("parseScheme--tab01-->", url);
        // Returns true when the URL was handled here. Only schemes containing "guimi" are looked
        // at; any other URL returns false and goes through the normal navigation path.
        Boolean flag = false;
        BroswerUrlModel broswerUrlModel = WebViewUtils.getBroswerUrlData(url);
        String scheme = broswerUrlModel.getProtocolHeader();
        String domain = broswerUrlModel.getProtocolContent();
        Map<String, String> data = broswerUrlModel.getProtocolData();
        if (scheme.contains("guimi")) {
            // Domains are matched with contains, in this order, and the first match wins. For
            // example, a domain "shareupimg" is handled as share.
            if (domain.contains("share")) {
                if(Utility.isLogin()){
                    // A share URL with no query data still counts as handled, but it neither shows
                    // the dialog nor records a callback.
                    if (data.size() > 0) {
                        jsCallbackMethod = data.get("callback");
                        UtanLogcat.i("jsCallbackMethod--0-->", jsCallbackMethod);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWvHomePage.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                        + getResources().getString(R.string.share_js_parser_content)
                                        + getResources().getString(R.string.share_js_parser_suffix));
                            }
                        });
                    showShareDialog();
                    }
                }else{
                   UtanStartActivityManager.getInstance().gotoLoginActivity(-2);
                }
                flag = true;
            }else if(domain.contains("upimg")){
                if(data.size()>0){
                    userId = data.get("userid");
                    // The photo picker is started only when query data is present. userId and
                    // callback wait in fields until onActivityResult hands the path to
                    // uploadImgRequest.
                    callback = data.get("callback");

                    android.content.Intent intent = new android.content.Intent(getActivity(), SelectPhotoActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype", "webview");
                    startActivityForResult(intent, FROM_WEBVIEW);

                }
                flag = true;
            }else if (domain.contains("jumpToWelfare")) {
                UtanApplication.getInstance().gotoLoft(getActivity(), 1);
                flag = true;

            }else if (domain.contains("alertwebdialog")) {
                // Clears the share flag before reloading, so the next onResume reloads normally.
                UtanSharedPreference.setData("key.from.h5.share", false);
                WebViewUtils.setURICookies();
                mWvHomePage.reload();

                flag = true;
            }else if(domain.contains("scrollToTop")){
                flag = true;
            }else {
                // Any other domain under this scheme is passed to WebViewUtils, and its return
                // value decides whether the URL counts as handled.
                flag = WebViewUtils.parseScheme(scheme, domain,data);
            }


        }
        return flag;
    }

    /**
     * 分享成功
     * @param way
     */
    private void shareWay(final String way){
        // Takes the callback name at call time. The JS runs as name('way'), for example
        // app.onShare('weixin').
        final String method = jsCallbackMethod;
        if(!TextUtils.isEmpty(method) && isJsFunctionName(method)) {
            UtanLogcat.i("shareWay--jsCallbackMethod-->", method+"--"+way);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWvHomePage.loadUrl("javascript:"+method+"('"+way+"')");
                }
            });
        }
    }

    private static boolean isJsFunctionName(String name) {
        // Accepts identifiers made of letters, digits, _ and $, optionally joined by dots, such as
        // "app.onShare" or "$cb". Null, empty strings and names such as "f()" or "a-b" are
        // rejected.
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * EventBus回调
     * @param event
     */
    public void onEventMainThread(BaseEvent event) {

        // A cookie-clear event resets the URI cookies and reloads the page, so it loads with the
        // new cookie state.
        if (event instanceof ClearWebViewCookiesEvent) {
            UtanLogcat.i("ClearWebViewCookiesEvent--tab01-->", "hello");
            /**
             * 设置Cookies
             */
            WebViewUtils.setURICookies();

            mWvHomePage.reload();
        }else if (event instanceof ShareWayJsEvent) {
            UtanLogcat.i("shareWay--jsCallbackMethod-->", "--jsCallbackMethod--");
            ShareWayJsEvent shareWayJsEvent = (ShareWayJsEvent) event;
            // Only an event whose source is 1, the value that share() stores, is reported to the
            // page, and the stored source is then reset to 0.
            if (shareWayJsEvent.getIsFrom() == 1) {
                shareWay(shareWayJsEvent.getWay());
                UtanSharedPreference.setData("key_from_h5_share_is_from", 0);
            }
        }
    }
}
