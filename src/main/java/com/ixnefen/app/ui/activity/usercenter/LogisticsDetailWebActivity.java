/*
 * Shows a web page in a full-screen WebView, using a URL taken from the launching intent. onCreate
 * reads the URL, inflates the layout, binds the views, configures the WebView through initWebView
 * and then loads the page. That order matters because initWebView and loadUrl both need the
 * WebView that binding fills in. The back image finishes the activity.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;

public class LogisticsDetailWebActivity extends BaseFragmentActivity {

    @Bind(R.id.iv_logitics_left)
    ImageView mIvLogiticsLeft;
    @Bind(R.id.wv_logistics_web)
    WebView mLogisticsWeb;

    /**
     * Set once in onCreate from the intent extras and loaded straight away.
     */
    private String jumpUrl;

    Context context;

    private void initWebView() {
        WebSettings webSettings = mLogisticsWeb.getSettings();
        // From KitKat on, images load along with the page. On older releases the page starts
        // loading without images, and onPageFinished switches them on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);// 是否开启javaScript的功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        mLogisticsWeb.getSettings().setUseWideViewPort(true);
        mLogisticsWeb.getSettings().setBuiltInZoomControls(true);// 设置支持缩放
        mLogisticsWeb.setOverScrollMode(WebView.OVER_SCROLL_NEVER); // WebView不显示边界黄色阴影  
        mLogisticsWeb.getSettings().setAppCacheEnabled(true);
        // App cache files go under the internal cache directory. The cache is capped at 1024 *
        // 1024 * 5 = 5,242,880 bytes.
        mLogisticsWeb.getSettings().setAppCachePath(
                FileManager.getInternalCacheDirectory(this));
        mLogisticsWeb.getSettings().setAppCacheMaxSize(
                1024 * 1024 * 5);// 设置缓冲大小，我们设定最大5M  

        // Links open inside this WebView; the chrome client is the platform default.
        mLogisticsWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This is true only when the flag is still off, as on pre-KitKat devices. Once
                // switched on, the setting stays on for every later page in this WebView.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        mLogisticsWeb.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onClickable(View v) {
    }

    @OnClick(R.id.iv_logitics_left)
    @Override
    public void onClick(View v) {
        // Only the back image is bound to this handler; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_logitics_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, and the string under this key is the URL that
        // gets loaded.
        jumpUrl = getIntent().getExtras().getString("com.sylalin.app.intent.extra.jumpurl");
        context = this;
        setContentView(R.layout.activity_logistics_web);
        // Fills mIvLogiticsLeft and mLogisticsWeb; initWebView must run after this because it
        // reads mLogisticsWeb.
        ButterKnife.bind(this);
        initWebView();
        mLogisticsWeb.loadUrl(jumpUrl);
    }
}
