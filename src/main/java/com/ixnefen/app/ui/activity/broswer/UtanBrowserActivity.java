/*
 * Hosts a WebView that loads the URL passed in the intent and checks every navigation through
 * parseScheme. Custom-scheme links close the screen, open an order, start a share, pick and upload
 * a photo, or reload the page; other links are loaded again with extra parameters. After each page
 * finishes, a JavaScript parser is injected. Its results come back through the ParseJsOfWeb
 * interface, which stores the share title, content and URL and saves the share picture to a local
 * file. A share picked in the dialog goes to ShareAction. When a ShareWayJsEvent arrives over
 * EventBus, the chosen way is passed to the page's JavaScript callback.
 */
package com.ixnefen.app.ui.activity.broswer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sina.weibo.sdk.utils.LogUtil;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.browser.ParseJsCallBack;
import com.ixnefen.app.browser.ParseJsOfWeb;
import com.ixnefen.app.browser.WebChromeClientListener;
import com.ixnefen.app.browser.WebViewClientListener;
import com.ixnefen.app.browser.WebViewUtils;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.eventbus.CloseSelfEvent;
import com.ixnefen.app.eventbus.FinishActivityEvent;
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
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogShare;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.FileUtils;
import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Fields are written from JavaScript-interface, upload and image-pipeline callbacks. Code that
 * touches views is posted through mHandler.
 */
public class UtanBrowserActivity extends BaseFragmentActivity {
    private WebView mWebView;
    private String url;
    private Button mBtnBack, mBtnShare, mBtnClose;
    /**
     * Passed to gotoLoginActivity whenever a share needs a logged-in user.
     */
    private static final int STAYNUM = -2;
    /**
     * Used as the request code for the photo picker. onActivityResult compares it with the result
     * code, so the picker must finish with this value as its result code.
     */
    public static final int FROM_WEBVIEW = 6;
    /**
     * Name of a page JavaScript function that shareWay calls with the share way. It is set by a
     * guimi share link or by the parser callback.
     */
    private String jsCallbackMethod = "";
    /**
     * Created with the activity, so posted runnables run on the thread that created it. They can
     * reach mWebView and the views from background callbacks.
     */
    private Handler mHandler = new Handler();
    private ProgressBar mProgressBar;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * JavaScript function named by an upimg link. After the upload it is called with (0,'url') on
     * success or (1) on failure.
     */
    private String callback;
    /**
     * User id from an upimg link, sent with the upload.
     */
    private String userId;
    private RelativeLayout mTopBar;
    private TextView mTvTopbarTitle;
    private ImageView ivTopBarRightRebate;
    /**
     * Image URL returned by a successful upload, passed into the page callback.
     */
    private String picUrl;
    /**
     * 0 shows the top bar, 1 and 2 hide it, and any other value leaves the layout's own
     * visibility.
     */
    private int mType;
    private CustomDialog mGraphicShareDialog;
    private CustomDialog mShareDialog;
    private SsoHandler mSsoHandler;
    private String title;

    // 分享图片的本地路径
    private String sharePic;
    /**
     * True on API 17 (JELLY_BEAN_MR1) and above. It decides whether the JavaScript interface is
     * added and whether any parser script is injected.
     */
    private boolean enableShareParser;
    /**
     * Static reference to the running activity. It is used as the Context for AuthInfo and for the
     * wechat-style share calls.
     */
    public static Context self;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first means events sent while the page loads already reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        self = this;
        // getExtras() must be non-null here. A missing type key gives 0, which shows the top bar.
        mType = this.getIntent().getExtras().getInt("com.sylalin.app.intent.extra.Broswer.type");
        setContentView(R.layout.activity_broswer);

        // API Level 低于 9，用应用内置的分享文案和APP分享链接
        enableShareParser = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        // enableShareParser must be set before initView, because initWebView reads it. setData
        // needs the views and WebView that initView creates.
        initView();
        setData();
        // The SsoHandler is kept for the Weibo share path and for forwarding results in
        // onActivityResult.
        mSsoHandler = new SsoHandler(this,new AuthInfo(self, "YOUR_WEIBO_APP_KEY",
                "http://www.app.example/oauth/weibo/successcallback/", ""));
    }

    @Override
    public void onResume() {
        // The WebView is resumed first, matching the pause in onPause.
        super.onResume();
        mWebView.onResume();
        // Only while welfareLogin is nonzero does resuming refresh cookies and reload the page.
        if (UtanApplication.welfareLogin != 0) { // 福利社
            boolean isFromHShare = UtanSharedPreference.getData("key.from.h5.share", false);
            // share() sets this flag. Coming back from a share skips one reload and clears the
            // flag, so the next resume reloads again.
            if (!isFromHShare) {
                WebViewUtils.setURICookies();
                mWebView.reload();
            } else {
                UtanSharedPreference.setData("key.from.h5.share", false);
            }
        }
    }

    private void initView() {
        // The click is handled in onClickable.
        findViewById(R.id.iv_finish).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtnBack = (Button) findViewById(R.id.btn_top_bar_left);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);

        mBtnClose = (Button) findViewById(R.id.btn_top_bar_close);
        mBtnClose.setOnClickListener(this);

        mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
        mBtnShare = (Button) findViewById(R.id.btn_top_bar_right_browse);
        mBtnShare.setBackgroundResource(R.drawable.btn_share_browse);
        ivTopBarRightRebate = (ImageView) findViewById(R.id.iv_top_bar_right_rebate);
        mTopBar = (RelativeLayout) findViewById(R.id.activity_top_bar);
        // Only type 0 shows the top bar.
        if (mType == 0) {
            mTopBar.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            mTopBar.setVisibility(View.GONE);
        } else if (mType == 2) {
            mTopBar.setVisibility(View.GONE);
        }
        /**
         * 解析js脚本得到分享内容时再显示分享按钮
         */
        mBtnShare.setOnClickListener(this);
        ivTopBarRightRebate.setOnClickListener(this);
        // The WebView's clients and JavaScript interface are installed before setData loads any
        // URL.
        initWebView();

        // 设置URI Cookie
        WebViewUtils.setURICookies();
    }

    /**
     * @Function:setData
     * @Description:加载数据
     */
    private void setData() {
        // A missing extra gives null, which checkUrl rejects.
        url = getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.Url");
        UtanLogcat.i("browseActivity--url-->", url);
        // This local picUrl hides the field of the same name. It is only used to save the initial
        // share picture.
        String picUrl = this.getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.picUrlll");
      
        String id = this
                .getIntent().getStringExtra("com.sylalin.app.intent.extra.Broswer.id");
        // The initial share picture is saved locally from the id and picture URL. A later parser
        // callback may replace this file, and onDestroy deletes it.
        sharePic = FileUtils.saveImage(id, picUrl);

        // An empty URL, or one that parseScheme already handled (a custom scheme or a hostless
        // link), gives false. The activity then closes without loading anything.
        if (!checkUrl(url)) {
            // 空URL则finish当前页面
            finish();
            return;
        }
        // On the user's QR-code page, the right icon becomes a scan button.
        if (url.equals(UtanSharedPreference.getData("key_my_qrcode_url", ""))) {
            ivTopBarRightRebate.setBackgroundResource(R.drawable.scan);
            ivTopBarRightRebate.setVisibility(View.VISIBLE);
        }
        // The first load goes through UrlAddParameter, as later loads from
        // shouldOverrideUrlLoading do.
        mWebView.loadUrl(WebViewUtils.UrlAddParameter(url));
    }

    /**
     * True only for a non-empty URL that parseScheme did not consume. For example, "" gives false,
     * and a "tel:" link gives false after its intent is started.
     */
    private Boolean checkUrl(String url) {
        return TextUtils.isEmpty(url) ? false : (parseScheme(url) ? false : true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The two listeners are field initializers, so they already exist before onCreate runs.
        WebViewUtils.initWebView(mWebView, webViewClientListener, webChromeClientListener);

        // API Level高于或等于9，有JavaScript接口
        if (enableShareParser) {
            final ParseJsOfWeb parseJsOfWeb = new ParseJsOfWeb();
            parseJsOfWeb.setParseJsCallBack(parseJsCallBack);
            // The injected parser script calls back into this object under the global name
            // ParseJsOfWeb.
            mWebView.addJavascriptInterface(parseJsOfWeb, "ParseJsOfWeb");
        } else {
            // Without the parser, fixed share text and the app download URL from resources are
            // used.
            shareContent = getResources().getString(R.string.app_real_name);
            shareUrl = getResources().getString(R.string.app_download_url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The picker returns the chosen image path in its extras.
        if (resultCode == FROM_WEBVIEW) {
            uploadImgRequest(intent.getExtras().getString(
                    "com.sylalin.app.intent.extra.multialbum.imagepath"));
        }
        // Only successful results are forwarded to the SSO handler.
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 上传图片
     * 
     * @param path
     */
    private void uploadImgRequest(String path) {
        LogUtil.i("javascript-->", "1");
        showLoading();
        // The bitmap is saved again under its original file name, the part after the last '/'. For
        // example, a path ending "/DCIM/a.jpg" is saved as "a.jpg".
        final String p = ImageUtils.saveBitmap(ImageUtils.getBitmapWithPath(path),
                path.substring(path.lastIndexOf("/") + 1), false);
        // isSuccess 0 means success, and data then holds the uploaded image URL. If data is null,
        // loading is dismissed and the page gets no callback.
        UploadManager.uploadChatImage(userId, p, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                LogUtil.i("javascript-->", "2");
                if (data != null) {
                    if (isSuccess == 0) {
                        picUrl = (String) data;
                        // Posted so that loadUrl on the WebView runs on the handler's thread. For
                        // a callback named cb, this runs "javascript: cb(0,'<picUrl>')".
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript: " + callback + "(0,'" + picUrl + "')");
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript: " + callback + "(1)");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before the rest of the teardown.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
        // This removes whichever local share picture is current: the one from setData or the
        // newest from the parser callback.
        if (FileUtils.checkFileExists(sharePic)) {
            FileUtils.deleteFile(sharePic);
        }
        // Leaving this screen ends the state that onResume uses to decide whether to reload.
        UtanApplication.welfareLogin = 0;
        EventBus.getDefault().unregister(this);
        // This drops every pending runnable, so no queued loadUrl or dialog runs after the WebView
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing the dialogs keeps them from outliving the activity window.
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }
        if (mGraphicShareDialog != null) {
            mGraphicShareDialog.dismiss();
            mGraphicShareDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        // Back walks the WebView history first. Only when there is no history does the default
        // handling, which closes the activity, run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            // The close button stays hidden on the QR-code page and is shown on any other start
            // page.
            if (url.equals(UtanSharedPreference.getData("key_my_qrcode_url", ""))) {
                mBtnClose.setVisibility(View.INVISIBLE);
            } else {
                mBtnClose.setVisibility(View.VISIBLE);
            }
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * 解析自定义URL协议
     * 
     * @param url
     * @return 已处理时返回true
     */
    private Boolean parseScheme(String url) {
        UtanLogcat.i("UtanBrowserActivity--parseScheme-->", url);
        // WebViewUtils splits the URL into a protocol header, a content part and a key/value map.
        BroswerUrlModel broswerUrlModel = WebViewUtils.getBroswerUrlData(url);
        String header = broswerUrlModel.getProtocolHeader();
        String content = broswerUrlModel.getProtocolContent();
        Map<String, String> protocol = broswerUrlModel.getProtocolData();

        // A close link with is_pay "1" returns RESULT_OK. With "0" it just finishes. Any other or
        // missing value falls through to the hostless-link check at the end.
        if (header.equals("close")) {
            String isPay = protocol == null ? null : protocol.get("is_pay");
            if ("1".equals(isPay)) {
                Intent it = new Intent();
                this.setResult(Activity.RESULT_OK, it);
                finish();
                return true;
            } else if ("0".equals(isPay)) {
                finish();
                return true;
            }
        } else if (header.equals("ordercreate")) {

            // Without an id, the link falls through to the hostless-link check.
            if (protocol.containsKey("id")) {
                Intent intent = new Intent(this, OrderInfoActivity.class);
                // An id that is not numeric is ignored.
                try {
                    intent.putExtra("com.sylalin.app.intent.extra.product.id",
                            Integer.parseInt(protocol.get("id")));
                    if (protocol.containsKey("ptId")) {
                        intent.putExtra("com.sylalin.app.intent.extra.product.ptid",
                                Integer.parseInt(protocol.get("ptId")));
                    }
                } catch (NumberFormatException e) {
                    return true;
                }
                // Type "0" adds one to the stored user order count before the order screen opens.
                if (protocol.get("type") != null && protocol.get("type").equals("0")) {
                    UtanSharedPreference.setData("user_order_total",
                            (UtanSharedPreference.getData("user_order_total", 0) + 1));
                }
                startActivity(intent);
                return true;
            }

        } else if (header.equals("gotoshare")) {
            // A share needs a logged-in user. Otherwise the login screen opens, and the link is
            // consumed either way.
            if (Utility.isLogin()) {
                showShareDialog();
            } else {
                UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
            }
            return true;
        } else if (header.contains("guimi")) {
            if (content.contains("share")) {
                if (Utility.isLogin()) {
                    // A share link with no parameters is consumed without any action.
                    if (protocol.size() > 0) {
                        // The callback named in the link is remembered for shareWay. The parser is
                        // then re-run to refresh the share fields, while the dialog opens right
                        // away with the current values.
                        jsCallbackMethod = protocol.get("callback");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // API Level高于或等于9，解析js
                                // API Level低于9，不解析js
                                if (enableShareParser) {
                                    mWebView.loadUrl(getResources().getString(
                                            R.string.share_js_parser_prefix)
                                            + getResources().getString(
                                                    R.string.share_js_parser_content)
                                            + getResources().getString(
                                                    R.string.share_js_parser_suffix));
                                }
                            }
                        });
                        showShareDialog();
                    }
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
                }
                return true;

            } else if (content.contains("upimg")) {
                if (protocol.size() > 0) {
                    // The user id and callback are kept for uploadImgRequest, which runs when the
                    // picker returns.
                    userId = protocol.get("userid");
                    callback = protocol.get("callback");
                    Intent intent = new Intent(this, SelectPhotoActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.multialbum.selecttype",
                            "webview");
                    startActivityForResult(intent, FROM_WEBVIEW);
                }
                return true;
            } else if (content.contains("jumpToWelfare")) {
                // Opens the welfare screen with 0 and closes this one.
                UtanApplication.getInstance().gotoLoft(this, 0);
                finish();
                return true;
            } else if (content.contains("alertwebdialog")) {
                // Clears the share flag so later resumes reload, then reloads now with fresh
                // cookies.
                UtanSharedPreference.setData("key.from.h5.share", false);
                WebViewUtils.setURICookies();
                mWebView.reload();
                return true;

            } else if (content.contains("scrollToTop")) {
                return true;
            } else {
                // Any other guimi content is left to WebViewUtils, whose result is returned as is.
                return WebViewUtils.parseScheme(header, content, protocol);
            }
        }

        Intent intent;
        Boolean handle;
        // A link with no host, such as "tel:123", is handed to the system. If no app can open it,
        // this activity finishes. Links that have a host return false, so the WebView loads them.
        if (TextUtils.isEmpty(Uri.parse(url).getHost())) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                finish();
            }
            handle = true;
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * Called when a share target is picked in the share dialog.
     */
    public SelectionListener<Entry> mShareListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selected) {

            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                // The share dialog is kept for reuse. The graphic dialog is also nulled so that it
                // is rebuilt next time.
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                if (mGraphicShareDialog != null && mGraphicShareDialog.isShowing()) {
                    mGraphicShareDialog.dismiss();
                    mGraphicShareDialog = null;
                }
                if (!TextUtils.isEmpty(action)) {
                    // This action opens another browser activity at a fixed download page instead
                    // of sharing.
                    if (action.equals("renyuxian.intent.action.renyuxian.url")) {
                        UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(
                                "http://a.app.qq.com/o/simple.jsp?pkgname=com.fenriro");
                    } else if (action.equals("com.sylalin.app.intent.action.share.weibo")) {
                        // 微博分享
                        share(action);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin")) {
                        // 微信分享
                        share(action);
                    } else if (action.equals("com.sylalin.app.intent.action.share.weixin_friend")) {
                        // 朋友圈分享
                        share(action);
                    }
                }
            }
        }
    };

    /**
     * @Function:showShareDialog
     * @Description:显示分享弹窗
     */
    private void showShareDialog() {
        // The dialog is built and populated only once, then shown again on later calls.
        if (mShareDialog == null) {
            mShareDialog = new CustomDialog(UtanBrowserActivity.this, new DialogShare(
                    UtanBrowserActivity.this));
            mShareDialog.setSelectionListener(mShareListener);
            ListEntry mListEntry = ShareManager.getShareList("ALL_ONLY_SHARE");
            com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
            // Marks the share list as opened from the web view.
            intent.putExtra("renyuxian.extra.share.is.from.webview", true);
            mListEntry.setIntent(intent);
            mShareDialog.populate(mListEntry);
        }
        mShareDialog.show();
    }

    private void share(String shareType) {
        // The flag makes onResume skip one reload. The value 3 is what onEventMainThread needs to
        // see before it passes a ShareWayJsEvent on to the page.
        UtanSharedPreference.setData("key.from.h5.share", true);
        UtanSharedPreference.setData("key_from_h5_share_is_from", 3);
        // Title, content and URL come from the parser callback, or from the resource fallbacks set
        // in initWebView.
        ShareParams shareContent = new ShareParams();
        shareContent.setTitle(shareTitle);
        shareContent.setContent(this.shareContent);
        shareContent.setPic(sharePic);
        shareContent.setUrl(shareUrl);
        switch (shareType) {
            case "com.sylalin.app.intent.action.share.weixin": // 分享到微信
                ShareAction.shareWx(self, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weixin_friend":
                // 分享到微信朋友圈
                shareContent.setTitle(this.shareContent);
                ShareAction.shareWxZone(self, shareContent);
                break;
            case "com.sylalin.app.intent.action.share.weibo":
                // 分享到微博
                shareContent.setPic("");
                String weiboShareContent = shareContent.getContent();
                weiboShareContent += " " + getResources().getString(R.string.app_download_prefix)
                        + shareUrl;
                shareContent.setContent(weiboShareContent);
                ShareAction.shareSinaWeibo(this, mSsoHandler, shareContent);
                break;
        }
    }

    /**
     * Receives the share data that the injected parser reads from the page.
     */
    private ParseJsCallBack parseJsCallBack = new ParseJsCallBack() {

        @Override
        public void callBack(String title, String content, String pic, String url, String callback) {
            UtanLogcat.i("parseJavascript-->", "callBack--1");
            // The short form never opens the dialog.
            callBack(title, content, pic, url, callback, false);
        }

        @Override
        public void callBack(String title, String content, String pic, String url, String callback,
                final boolean isShowShareDialog) {
            UtanLogcat.i("parseJavascript-->", "callBack--2");
            shareTitle = title;
            shareContent = content;
            // An empty callback, or one containing "undefined", keeps the previous
            // jsCallbackMethod.
            if (!TextUtils.isEmpty(callback) && !callback.contains("undefined")) {
                jsCallbackMethod = callback;
            }

            // The share button is shown only when the content is not blank. The change is posted
            // because this may run off the view thread.
            if (content != null && !TextUtils.isEmpty(content.trim())) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mBtnShare.isShown()) {
                            mBtnShare.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            shareUrl = url;
            // The picture is fetched through Fresco as a decoded bitmap. The subscriber runs on
            // the thread that delivers the result.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic))
                    .setProgressiveRenderingEnabled(true).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                    .fetchDecodedImage(imageRequest, getApplicationContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The previous local picture is deleted before the new one is saved under
                        // the current time in milliseconds, so only one file is kept.
                        if (FileUtils.checkFileExists(sharePic)) {
                            FileUtils.deleteFile(sharePic);
                        }
                        sharePic = FileUtils.saveProductBitmapToFile(
                                String.valueOf(System.currentTimeMillis()), bitmap);
                        // The dialog opens only after the picture is saved, so a share started
                        // from here has the new picture.
                        if (isShowShareDialog) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShareDialog();
                                }
                            });
                        }
                    }
                }

                @Override
                protected void onFailureImpl(
                        DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // No clean up is required here.
                }
            }, CallerThreadExecutor.getInstance());
        }
    };

    private WebViewClientListener webViewClientListener = new WebViewClientListener() {
        @Override
        public void onPageFinished(WebView view, String url) {
            UtanLogcat.i("onPageFinished--browseActivity-->", url);
            // After 500 ms the parser is injected. The script is built from three string
            // resources: prefix, body and suffix.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (enableShareParser) {
                        mWebView.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                + getResources().getString(R.string.share_js_parser_content)
                                + getResources().getString(R.string.share_js_parser_suffix));
                    }
                }
            }, 500);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {

        }

        // Always returns true, so the WebView never loads a link itself. Links that are not custom
        // schemes are loaded again through UrlAddParameter.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!parseScheme(url)) {
                String tempUrl = WebViewUtils.UrlAddParameter(url);
                view.loadUrl(tempUrl);
            }
            return true;
        }
    };

    private WebChromeClientListener webChromeClientListener = new WebChromeClientListener() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides and the title is set. A page title longer than 10 characters
            // becomes its first 8 characters plus "...", so a 12-character title shows 8
            // characters and "...". A title of exactly 10 characters is shown in full.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
                // 设置title
                if (title == null) {
                    String titleString = mWebView.getTitle();
                    if (titleString != null && titleString.length() > 10) {
                        mTvTopbarTitle.setText(titleString.substring(0, 8) + "...");
                    } else if (titleString != null) {
                        mTvTopbarTitle.setText(titleString);
                    }
                } else {
                    mTvTopbarTitle.setText(title);
                }
            } else {
                // The bar is shown again when a new load reports progress below 100.
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        }

        // 显示确认框
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView that the app shows the confirm. Each button must
            // then call confirm or cancel on the JsResult.
            new AlertDialog.Builder(UtanBrowserActivity.this).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).create().show();
            return true;
        }
    };

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:// 离开福利社
                // Leaving through this button also resets welfareLogin, as the back button does
                // when there is no history.
                UtanApplication.welfareLogin = 0;
                finish();
                break;
            case R.id.btn_top_bar_left:
                if (url.equals(UtanSharedPreference.getData("key_my_qrcode_url", ""))) {
                    mBtnClose.setVisibility(View.INVISIBLE);
                } else {
                    mBtnClose.setVisibility(View.VISIBLE);
                }
                // The back button goes back in the WebView history. With no history it resets
                // welfareLogin and closes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    UtanApplication.welfareLogin = 0;
                    finish();
                }
                break;
            case R.id.btn_top_bar_close:
                finish();
                break;
            case R.id.btn_top_bar_right_browse:
                if (Utility.isLogin()) {
                    // On the QR-code page the share button does nothing. Elsewhere, the parser
                    // variant that opens the dialog is injected, and the dialog is also shown at
                    // once with the current share fields.
                    if (!url.equals(UtanSharedPreference.getData("key_my_qrcode_url", ""))) {
                        // 解析分享内容并打开分享弹窗
                        mWebView.loadUrl(getResources().getString(R.string.share_js_parser_prefix)
                                + getResources().getString(
                                        R.string.share_js_parser_content_with_opening_share_dialog)
                                + getResources().getString(R.string.share_js_parser_suffix));
                        showShareDialog();
                    }
                } else {
                    UtanStartActivityManager.getInstance().gotoLoginActivity(STAYNUM);
                }
                break;
            case R.id.iv_top_bar_right_rebate:// 二维码页面时为扫描按钮
                // The scan screen opens only on the QR-code page.
                if (url.equals(UtanSharedPreference.getData("key_my_qrcode_url", ""))) {
                    UtanStartActivityManager.getInstance().gotoMipCaptureActivity();
                }
                break;

        }
    }

    /**
     * Calls the page's callback with the way quoted as a string. For example, callback "f" and way
     * "a" run "javascript: f('a')". Nothing is sent if no callback is known.
     */
    private void shareWay(final String way) {
        if (!TextUtils.isEmpty(jsCallbackMethod)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript: " + jsCallbackMethod + "('" + way + "')");
                }
            });
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof ClearWebViewCookiesEvent) {
            // Cookies are refreshed before the reload so the page sees them.
            WebViewUtils.setURICookies();
            mWebView.reload();
        } else if (event instanceof CloseSelfEvent) {
            boolean isFindLoftActivity = false;
            // Closes only when no activity in UtanApplication.mList has "Loft" in its local class
            // name.
            for (Activity mActivity : UtanApplication.mList) {
                if (mActivity.getLocalClassName().contains("Loft")) {
                    isFindLoftActivity = true;
                }
            }
            if (!isFindLoftActivity) {
                finish();
            }
        } else if (event instanceof FinishActivityEvent) {
            finish();
        } else if (event instanceof ShareWayJsEvent) {
            ShareWayJsEvent shareWayJsEvent = (ShareWayJsEvent) event;
            // Only shares started from this screen, which set is_from to 3, are passed on. The
            // marker is then reset to 0 so later events are ignored.
            if (shareWayJsEvent.getIsFrom() == 3) {
                shareWay(shareWayJsEvent.getWay());
                UtanSharedPreference.setData("key_from_h5_share_is_from", 0);
            }
        }
    }

    @Override
    protected void onPause() {
        // 暂停前重新加载当前页面
        mWebView.reload();
        // The page is reloaded before the WebView and activity pause.
        mWebView.onPause();
        super.onPause();
    }

}
