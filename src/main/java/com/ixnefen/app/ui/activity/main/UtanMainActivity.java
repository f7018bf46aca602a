/*
 * Drives the launch screen. It shows a bundled logo, fetches the system startup config and a list
 * of splash ads in parallel, may check for and offer an app update, plays the ads one by one, and
 * then routes the user onward. The startup config's first reply schedules mPsSystemRun, which
 * either prepares an update and shows a dialog or calls splashRequest. The ad reply also calls
 * splashRequest, and mIsSplashStarted makes sure the slideshow starts only once. The slideshow
 * keeps its remaining images, delays and links in mPaths, mDelays and mLinks and advances through
 * mShowSplashRun on mHandler. Leaving ends in gotoLoft, gotoAccountMain or the installer, and each
 * of these finishes this activity.
 */
package com.ixnefen.app.ui.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.umeng.analytics.MobclickAgent;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.SetupDB;
import com.ixnefen.app.eventbus.TabUpdateNumberEvent;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.AnalyticsManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.rebate.UserWorthModel;
import com.ixnefen.app.model.user.PsSystemStartupModel;
import com.ixnefen.app.model.user.StartupDictModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.module.upgrade.UpgradeVesionService;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.broswer.UtanBrowserActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.utils.AppInfoUtils;
import com.ixnefen.app.utils.ToolbarIconDownloadUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * app加载界面
 */
public class UtanMainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = UtanMainActivity.class.getName();
    // 默认广告间隔时间
    private static final long DEFAULT_PAGE_DELAY = 1500;
    // 失败后startupRequest请求延时间隔
    private final static long STARTUP_RETRY_PERIOD = 5000;
    // 标识是否显示闪屏动画
    private boolean mIsAdRunning = true;
    private int count = 0;
    private SimpleDraweeView mIvLogo;
    // 是否允许跳过启动页
    private boolean mCanSkip = true;
    // 简介：
    // 点击屏幕可关闭广告并跳转到闪屏页设置的跳转链接,thisPageDictModel在showSplash函数中赋值
    private StartupDictModel thisPageDictModel;
    // 基本网络请求返回的整个对象
    private PsSystemStartupModel mStartUpContent;
    // 广告页请求返回的启动图内容
    private ArrayList<StartupDictModel> startupDictModels;
    // 当前界面跳转链接
    private String thisPageLink = "";
    // 标记startRequest是否为首次返回，只有首次返回才触发更新检查
    private boolean mIsFirstStartup = true;
    // 跳过按钮
    private Button btnSkip;
    /**
     * Delay in ms used both before running the update check after the first startup reply and
     * before opening Loft once the profile has loaded.
     */
    public static final int LOGO_LOADING_TIME = 1000;
    /**
     * Request code for the browser opened from a splash image; onActivityResult matches it to
     * resume the slideshow.
     */
    private static final int STARTING_AD = 999;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the main thread, including the one posted from InitDownLoad's background thread.
     * onDestroy clears everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Remaining image URLs for the slideshow. showSplash stores the lists it has just trimmed, so
     * index 0 is always the next image to show, and mDelays and mLinks stay aligned with it by
     * index.
     */
    private ArrayList<String> mPaths;
    private ArrayList<Double> mDelays;
    private ArrayList<String> mLinks;
    /**
     * Byte length reported by the update server, written only by InitDownLoad's background thread.
     */
    private int fileSize;
    // 标记界面是否已销毁
    private boolean mIsDestroyed = false;
    // 标记启动图展示流程是否已开始
    private boolean mIsSplashStarted = false;
    /**
     * 广告运行中时展示下一张启动图
     */
    private Runnable mShowSplashRun = new Runnable() {
        @Override
        public void run() {
            // mIsAdRunning is cleared when a splash image is clicked. A timer that fires while the
            // browser is open therefore does nothing and isn't re-posted, and onActivityResult
            // restarts it.
            if (mIsAdRunning) {
                showSplash(mPaths, mDelays, mLinks);
            }
        }
    };
    /**
     * 实现fresco图片加载接口返回成功 失败 进度
     */
    ControllerListener frescoListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            UtanLogcat.i("onFinalImageSet-->", id + "--" + imageInfo.toString() + "--");
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A failed image skips straight to the next one. The pending timer is removed so the
            // next image isn't shown twice. Because mPaths already excludes the failed entry,
            // showSplash advances, or calls startupResult when none remain.
            super.onFailure(id, throwable);
            UtanLogcat.i("onFailure-->", id + "--");
            mHandler.removeCallbacks(mShowSplashRun);
            showSplash(mPaths, mDelays, mLinks);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
            UtanLogcat.i("onIntermediateImageFailed-->", id + "--");
        }
    };
    /**
     * 检查是否需要更新应用，
     * 不需要时展示启动广告
     */
    private Runnable mPsSystemRun = new Runnable() {
        @Override
        public void run() {
            // Runs once, LOGO_LOADING_TIME after the first startup reply. When key_app_is_update
            // equals 1, key_preference_is_first decides between two paths: InitDownLoad first
            // preallocates the package file and then shows the dialog, or the dialog is shown at
            // once. Any other value goes straight to the slideshow.
            if (UtanSharedPreference.getData("key_app_is_update", 0) == 1) {
                if (UtanSharedPreference.getData("key_preference_is_first", true)) {
                    new InitDownLoad().execute(UtanSharedPreference.getData("key_app_update_url", ""));
                } else {
                    showUpdateDialog();
                }
            } else {
                splashRequest();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both requests start here and race each other; whichever path reaches splashRequest with
        // ad data loaded starts the slideshow. initView runs first so that the screen width read
        // in splashRequest is already stored in Setting.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UtanSharedPreference.setData("key_close_redpackage", true);
        MobclickAgent.setDebugMode(true);
        initView();
        startRequest();
        getIndexAdvRequest();
        UtanApplication.getInstance().setBananerAdv();
    }

    @Override
    protected void onDestroy() {
        // Marks the screen as destroyed so the startup retry loop stops, and drops every pending
        // runnable on mHandler, including the slideshow timer and the update check.
        super.onDestroy();
        mIsDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickable(View view) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the browser re-enables the slideshow and shows the next image at once
        // instead of waiting out the old delay. Removing the callback first prevents a second
        // queued copy.
        if (requestCode == STARTING_AD) {
            mIsAdRunning = true;
            mHandler.removeCallbacks(mShowSplashRun);
            mHandler.post(mShowSplashRun);
        }

    }

    /**
     * 方法用途: 初始化View
     *
     */
    private void initView() {
        // init must run before initData and before any request, because it stores the screen size
        // and device info in Setting that later code reads.
        mIvLogo = (SimpleDraweeView) findViewById(R.id.iv_logo);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        init();
        initData();
    }

    private void initData() {
        // Shows the bundled logo while the network requests are in flight.
        mIvLogo.setImageURI(Utility.getResourceUri(R.drawable.main_loading));
    }

    /**
     * 方法用途:请求系统启动配置
     *
     */
    private void startRequest() {
        // Re-issues itself every STARTUP_RETRY_PERIOD (5000 ms) on failure until it succeeds or
        // the activity is destroyed. A successful reply with null data is not retried.
        PsAuthenServiceLManager.GetPsSystemStartupRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    if (data != null) {
                        mStartUpContent = (PsSystemStartupModel) data;
                        // Notifies other screens that tab counts may have changed, then downloads
                        // toolbar icons only when the stored flag asks for it.
                        EventBus.getDefault().post(new TabUpdateNumberEvent());
                        if (UtanSharedPreference.getData("toolbar_need_download_pic", false)) {
                            ToolbarIconDownloadUtils.downloadToolbarIcon();
                        }
                    }
                } else if (!mIsDestroyed) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startRequest();
                        }
                    }, STARTUP_RETRY_PERIOD);
                }
                /**
                 * 当应用第一次启动，去执行应用更新请求
                 */
                if (mIsFirstStartup) {
                    // The update check is scheduled on the first reply whether that reply
                    // succeeded or failed. A stored value of -110 suppresses it, which leaves the
                    // ad reply as the only way into splashRequest.
                    if (UtanSharedPreference.getData("key_app_is_update", 0) != -110) {
                        //应用是否进行更新
                        mHandler.postDelayed(mPsSystemRun, LOGO_LOADING_TIME);
                    }
                    // Cleared after the first reply so that retries never schedule mPsSystemRun a
                    // second time.
                    mIsFirstStartup = false;
                }
            }
        });
    }

    /**
     * 方法用途:根据广告数据展示启动页
     *
     */
    private void splashRequest() {
        //显示跳过按钮并设置点击监听
        btnSkip.setVisibility(View.VISIBLE);
        // Click handling is attached only here, so taps on the logo before this point are ignored.
        btnSkip.setOnClickListener(this);
        mIvLogo.setOnClickListener(this);
        //如果获取的startupDictModels为null重新调用getIndexAdvRequest
        if (startupDictModels == null) {
            // If no ad data has arrived yet, the ad request is re-issued, and its reply calls back
            // into this method.
            getIndexAdvRequest();
        } else if (!mIsSplashStarted) {
            // This method is reached from the ad reply, the update dialogs and startUpgrade. The
            // flag lets only the first caller with data build the slideshow; later calls only set
            // up the skip button and the listeners.
            mIsSplashStarted = true;
            // The local list named thisPageLink shadows the String field of the same name; the
            // field is set only in showSplash.
            ArrayList<String> thisPagePicUrl = new ArrayList<String>();
            ArrayList<Double> thisPageDelay = new ArrayList<Double>();
            ArrayList<String> thisPageLink = new ArrayList<String>();
            //根据设备屏幕尺寸大小适配请求到的图片
            for (StartupDictModel startupDictModel : startupDictModels) {
                // Uses the small icon on screens at most 480 px wide. Otherwise it uses the big
                // icon, falling back to the small one when the big URL is empty; for example, a
                // 720 px screen with an empty big URL uses the small one. getIndexAdvRequest fills
                // both from the same picurl.
                if (Setting.getInstance().getScreenWidth() <= 480) {
                    thisPagePicUrl.add(startupDictModel.getIcon_small());
                } else {
                    if (!TextUtils.isEmpty(startupDictModel.getIcon_big())) {
                        thisPagePicUrl.add(startupDictModel.getIcon_big());
                    } else {
                        thisPagePicUrl.add(startupDictModel.getIcon_small());
                    }
                }
                thisPageDelay.add(startupDictModel.getDelay());
                thisPageLink.add(startupDictModel.getLink());
            }
            // An empty ad list skips the slideshow and goes straight to routing.
            if (thisPagePicUrl.size() > 0) {
                showSplash(thisPagePicUrl, thisPageDelay, thisPageLink);
            } else {
                startupResult();
            }
        }
    }

    /**
     * 方法用途:加载launch图片，和处理开始动画后的跳转动作
     *
     * @param splashImgs   启动图片地址列表
     * @param delayTime    图片对应点延时
     * @param bannerLinkUrl 图片对应的跳转链接
     */

    private void showSplash(ArrayList<String> splashImgs,
                            ArrayList<Double> delayTime, ArrayList<String> bannerLinkUrl) {
        // Finds the model whose link matches the image about to be shown, logs a display event for
        // it and keeps it for the click handler. Every model with that link is logged, and the
        // last match wins.
        for (StartupDictModel model : startupDictModels) {
            if (bannerLinkUrl.size() > 0)
                if (TextUtils.equals(model.getLink(), bannerLinkUrl.get(0))) {
                    AnalyticsManager.analyticsSplashScreen(model.getId() + "", model.getLink(), "7");
                    thisPageDictModel = model;
                }
        }
        // Runs once per image. The head of each list is consumed and the rest is saved in mPaths,
        // mDelays and mLinks, so mShowSplashRun continues from there. The three lists are changed
        // in place and must have equal length.
        if (splashImgs != null && splashImgs.size() > 0) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(splashImgs.get(0)))
                    .setControllerListener(frescoListener)
                    .build();
            mIvLogo.setController(controller);
            // Delays arrive in seconds, so a waitTime of 3 gives 3000 ms. A value of 0 is replaced
            // below by DEFAULT_PAGE_DELAY, 1500 ms.
            long delay = (long) (delayTime.get(0) * 1000);
            //取出第一对参数进行传值，其他重组进行递归
            thisPageLink = bannerLinkUrl.get(0);
            splashImgs.remove(0);
            delayTime.remove(0);
            bannerLinkUrl.remove(0);
            //保存剩余数组供下次调用
            mPaths = splashImgs;
            mDelays = delayTime;
            mLinks = bannerLinkUrl;

            // 延时为0时使用默认间隔
            if (delay == 0) {
                delay = DEFAULT_PAGE_DELAY;
            }
            // When the timer fires with the lists now empty, showSplash calls startupResult, so
            // the last image also stays up for its full delay before routing.
            mHandler.postDelayed(mShowSplashRun, delay);
        } else {
            startupResult();
        }
    }

    private void startupResult() {
        // When getStatus() equals 2, the stored user's database is set up if a user id exists, and
        // auto login decides the next screen. Any other status opens Loft directly. setupCartDB
        // runs in both cases, right after navigation has been started.
        if (UtanSharedPreference.getStatus() == 2) {
            if (!TextUtils.isEmpty(UtanSharedPreference.getData("user_id", ""))) {
                UtanApplication.getInstance().setupDatabase(UtanSharedPreference.getData("user_id", ""));
            }
            //判断是否需要登录
            userAutoLoginRequest();
        } else {
            gotoLoft();
        }
        SetupDB.setupCartDB();
    }

    /**
     * 获取首页adv图片
     */
    private void getIndexAdvRequest() {
        // Fetches the splash ad list. An error goes straight to Loft, skipping the update check,
        // the slideshow and login.
        ApiClient.get()
                .url("http://active.vendor.example/")
                .addHeader("NEW_SHOW_CHANNEL_ID", "0")
                .setRequestMethod("adv.getSplashScreen")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        gotoLoft();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);

                        // Expects data.startupImageDict in the reply; each call replaces
                        // startupDictModels with a fresh list.
                        JSONArray startUpImages = jsonObject.getJSONObject("data").getJSONArray("startupImageDict");

                        startupDictModels = new ArrayList<StartupDictModel>();
                        for (int i = 0; i < startUpImages.size(); i++) {
                            JSONObject item = startUpImages.getJSONObject(i);
                            StartupDictModel temp = new StartupDictModel();
                            temp.setId(item.getIntValue("id"));
                            temp.setIcon_big(item.getString("picurl"));
                            temp.setIcon_small(item.getString("picurl"));
                            // waitTime is read as a whole number of seconds and stored as a
                            // double, which showSplash multiplies by 1000.
                            temp.setDelay((double) item.getIntValue("waitTime"));
                            temp.setLink(item.getString("linkVal"));
                            startupDictModels.add(temp);
                        }
                        // Tries to start the slideshow now. If it has already started, this only
                        // re-attaches the skip button and listeners.
                        splashRequest();
                    }
                });
    }

    private void gotoLoft() {
        // Opens Loft without a user and finishes this screen so that back doesn't return to the
        // splash.
        Intent intent = new Intent(UtanMainActivity.this, Loft.class);
        startActivity(intent);
        finish();
    }

    private void gotoLoft(UserInfoModel mUser) {
        Intent intent = new Intent(UtanMainActivity.this, Loft.class);
        // Same as gotoLoft() but passes the loaded profile to Loft as an extra.
        intent.putExtra("com.sylalin.app.intent.extra.user", mUser);
        startActivity(intent);
        finish();
    }

    /**
     * 方法用途:后台自动登录
     *
     */
    private void userAutoLoginRequest() {
        // Sends the stored account, user id and token. Success with data loads the profile; any
        // other outcome opens Loft without a user.
        PsAuthenServiceLManager.userAutoLoginRequest(UtanSharedPreference.getData("account"
                , ""), UtanSharedPreference.getData("user_id", ""), UtanSharedPreference.getData("YR_TOKEN", ""), new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        //请求用户信息
                        getProfileRequest(UtanSharedPreference.getData("user_id", ""));
                    } else {
                        gotoLoft();
                    }
                } else {
                    gotoLoft();
                }
            }
        });
    }

    /**
     * 方法用途:请求个人信息
     *
     * @param userid 用户id
     */
    private void getProfileRequest(String userid) {
        AllianceManager.getInstance().getUserProfileRequest(userid, new RequestListener() {
            @Override
            public void onResult(int isSuccess, final Object data) {
               if (data != null) {
                    if (isSuccess == 0) {
                        // Navigation waits LOGO_LOADING_TIME on a Handler of its own, so onDestroy
                        // clearing mHandler does not cancel it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoLoft((UserInfoModel) data);
                            }
                        }, LOGO_LOADING_TIME);

                        // The share keys are emptied first so that stale values are gone even if
                        // getWorthData fails; its reply refills them.
                        clearShareCache();
                        getWorthData();
                    } else {
                        // On failure, data is treated as a message string, shown when non-empty,
                        // and the user is sent to log in.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                        gotoAccountMain();
                    }
                }
            }
        });
    }

    /**
     * Empties the four share keys that getWorthData refills.
     */
    private void clearShareCache() {
        UtanSharedPreference.setData("key_share_title", "");
        UtanSharedPreference.setData("key_share_content", "");
        UtanSharedPreference.setData("key_share_url", "");
        UtanSharedPreference.setData("key_my_qrcode_url", "");
    }

    private  void getWorthData(){
        // Caches the QR code URL and the share title, content and URL from the worth reply. On
        // failure it shows the message in data when that isn't empty and leaves the keys empty.
        MyAllianceManager.getWorthRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        //缓存数据
                        UserWorthModel userWorthModel=(UserWorthModel)data;
                        UtanSharedPreference.setData("key_my_qrcode_url",userWorthModel.getMyqrcodeUrl());
                        UtanSharedPreference.setData("key_share_title",userWorthModel.getShareTitle());
                        UtanSharedPreference.setData("key_share_content",userWorthModel.getShareContent());
                        UtanSharedPreference.setData("key_share_url",userWorthModel.getShareUrl());
                    } else {
                        if(!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    private void gotoAccountMain() {
        // Opens the login screen and finishes this one.
        Intent intent = new Intent(UtanMainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void init() {
        Setting setting = Setting.getInstance();

        // Screen size is stored here because splashRequest chooses the image size from the stored
        // width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setting.setScreenWidth(dm.widthPixels);
        setting.setScreenHeight(dm.heightPixels);

        setting.setAppVersion(AppInfoUtils.getAppVersionName(this));

        // deviceId
        setting.setDeviceId(AppInfoUtils.getDeviceId());

        // mac
        setting.setMAC(AppInfoUtils.getMacAddr());

        // 初始化用户管理
        AllianceManager.getInstance();
    }

    // 主界面版本更新：获取安装包大小并预建文件
    class InitDownLoad extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... params) {
            try {
                // Runs off the main thread with the update URL. It reads the content length,
                // stores it under key_preference_file_size and preallocates the package file to
                // that size.
                URL url = new URL(params[0]);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setConnectTimeout(5000);
                httpUrlConnection.setRequestMethod("GET");
                fileSize = httpUrlConnection.getContentLength();
                UtanSharedPreference.setData("key_preference_file_size", fileSize);

                File apkFile = new File(Utility.getApkSavePath());
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                // "rwd" mode writes content changes synchronously to the device. The finally block
                // closes the file and disconnects even when setLength throws.
                RandomAccessFile raf = new RandomAccessFile(apkFile, "rwd");
                try {
                    raf.setLength(fileSize);
                } finally {
                    raf.close();
                    httpUrlConnection.disconnect();
                }

                // The dialog must be built on the main thread, so it is posted to mHandler. If any
                // step above throws, the dialog is not posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                    }
                }, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

        }


    }

    /**
     * 安装应用
     *
     * @param filePath 安装包路径
     */
    private void installApk(String filePath) {
        // Opens the system installer on the saved package through a file URI, in a new task. The
        // downloading flag is cleared before launch, and startUpgrade finishes this screen right
        // after.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        //标记更新下载已结束
        UtanSharedPreference.setData("key_is_update_downloading", false);
        startActivity(intent);
    }

    private void showUpdateDialog() {
        // On Wi-Fi, the first-time flag shows the Wi-Fi prompt; otherwise the upgrade starts
        // without a prompt. On another network, the first-time flag shows the prompt whose message
        // ends with upgrade_download_in_net. With no network, the update is skipped and the
        // slideshow continues.
        if (Utility.isWifiActive(this)) {
            if (UtanSharedPreference.getData("key_preference_is_first", true)) {
                upgradeDialog();
            } else {
                startUpgrade();
            }
        } else {
            if (!Utility.isWifiActive(this) && Utility.isNetworkAvailable()) {
                if (UtanSharedPreference.getData("key_preference_is_first", true)) {
                    upgradeAndMoreDialog();
                } else {
                    startUpgrade();
                }
            } else {
                splashRequest();
            }
        }
    }

    private void upgradeDialog() {
        // Confirming starts the upgrade, while the negative button or back continues into the
        // slideshow. Touching outside is disabled, so cancellation comes only from back.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(UtanSharedPreference.getData("key_app_update_title", ""))
                .setMessage(UtanSharedPreference.getData("key_app_update_content", "") + getString(R.string.upgrade_download_in_wifi))
                .setPositiveButton(getString(R.string.upgrade_dialog_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startUpgrade();
                    }
                }).setNegativeButton(getString(R.string.bt_quxiao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                splashRequest();
            }
        });
        //对话框取消时继续展示启动页
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                splashRequest();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void upgradeAndMoreDialog() {
        // Same flow as upgradeDialog, differing only in the message suffix and the negative button
        // text.
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(UtanSharedPreference.getData("key_app_update_title", ""))
                .setMessage(UtanSharedPreference.getData("key_app_update_content", "") + getString(R.string.upgrade_download_in_net))
                .setPositiveButton(getString(R.string.upgrade_dialog_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startUpgrade();
                    }
                }).setNegativeButton(getString(R.string.upgrade_dialog_btn_wait_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                splashRequest();
            }
        });
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                splashRequest();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void startUpgrade() {
        // A version of -1 from the saved package means no usable package. Both versions are
        // compared as ints, so a local 120 against a saved 121 installs the saved file and
        // finishes this screen.
        int apkVersion = Utility.getVersionName(Utility.getApkSavePath(), this);
        int nvlocalVerson = Integer.parseInt(Utility.getRemovedDotVersion(
                AppInfoUtils.getAppVersionName(this)));
        if (apkVersion != -1 && nvlocalVerson < apkVersion) {
            installApk(Utility.getApkSavePath());
            finish();
        } else {
            // Otherwise UpgradeVesionService is started with the enforce extra set to false, and
            // the launch continues into the slideshow at the same time.
            Intent upgrade = new Intent();
            upgrade.setClass(this, UpgradeVesionService.class);
            upgrade.putExtra("appupgrade.intent.action.upgrade.enforce.extra", false);
            startService(upgrade);
            splashRequest();
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the image opens its link only when the current image has one. The slideshow is
        // paused first and resumes in onActivityResult, and the click analytics uses the
        // thisPageDictModel set in showSplash.
        switch (v.getId()) {
            case R.id.iv_logo:
                //需要在跳转前将定时器停止，可以随时点击
                if (!TextUtils.isEmpty(thisPageLink)) {
                    UtanLogcat.i("thisPageLink-->", thisPageLink);
                    mIsAdRunning = false;
                    UtanLogcat.i("browseActivity--main-->", thisPageLink);
                    Intent intent = new Intent(UtanMainActivity.this,
                            UtanBrowserActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", thisPageLink);
                    startActivityForResult(intent, STARTING_AD);
                    AnalyticsManager.analyticsSplashScreen(thisPageDictModel.getId() + "", thisPageDictModel.getLink(), "1");
                }
                break;
            case R.id.btnSkip:
                // Skip goes straight to Loft, bypassing startupResult and its auto login.
                gotoLoft();
                break;
        }
    }
}
