/*
 * Runs the bottom tab bar of the main screen and reacts to app-wide events from the de.greenrobot
 * EventBus, which it joins in onCreate and leaves in onDestroy. onCreate binds the views, then
 * setCustomTabIcon checks the toolbar icon directory: it either dresses the tab icons and
 * background from downloaded PNGs or schedules a download, and a TabUpdateIconEvent reruns that
 * check. Login state drives two ping services through initServer: they start once while logged in
 * and stop on logout, on StopServiceEvent or on destroy. The cart badge is recomputed on each
 * TabCartRedPointEvent, which onResume posts itself.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cart.UnLoginShoppingCartData;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.eventbus.BaseEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.StopServiceEvent;
import com.ixnefen.app.eventbus.TabCartRedPointEvent;
import com.ixnefen.app.eventbus.TabUpdateIconEvent;
import com.ixnefen.app.eventbus.TabUpdateNumberEvent;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.v1.MessagePingService;
import com.ixnefen.app.socket.v2.SocketMessagePingService;
import com.ixnefen.app.ui.fragment.TabHostLoft;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.ToolbarIconDownloadUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.plug.pyramid.common.MusicServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class Loft extends TabHostLoft {

    /**
     * The views below are filled by Loft$$ViewBinder when ButterKnife.bind runs in onCreate. They
     * are package-private so that binder can assign them, and they are null until then.
     */
    @Bind(R.id.tab_host)
    RelativeLayout tabHost;
    @Bind(R.id.tab_host_icons)
    LinearLayout mTabHosts;
    @Bind(R.id.iv_tab_red_point)
    TextView mIvShoppingCartRedPoint;
    @Bind(R.id.rl_tab01)
    RelativeLayout tab01;
    @Bind(R.id.rl_tab02)
    RelativeLayout tab02;
    @Bind(R.id.iv_icon_1)
    ImageView ivIcon1;
    @Bind(R.id.iv_icon_2)
    ImageView ivIcon2;
    @Bind(R.id.iv_icon_3)
    ImageView ivIcon3;
    @Bind(R.id.iv_icon_4)
    ImageView ivIcon4;
    @Bind(R.id.tab_host_bg)
    ImageView tabHostBg;
    @Bind(R.id.tv_pyramidNew)
    TextView tv_pyramidNew;

    /**
     * Non-null only while this instance has started MessagePingService. initServer checks it so
     * the service is started at most once per login, and every stop path in this class resets it
     * to null.
     */
    private Intent mServerIntent = null;
    /**
     * Same role for SocketMessagePingService, tracked separately so each service is stopped behind
     * its own null check.
     */
    private Intent mServer2Intent = null;

    /**
     * Listing of the toolbar icon directory, replaced on every checkIconFileExist call. setBg,
     * isIconDownloaded and both drawable getters loop over it, so that check must run before any
     * of them.
     */
    private File[] mDownloadedIcons;

    /**
     * Tab positions 1 to 4, used by the switch statements that map a tab to its ImageView,
     * preference keys, icon file names and bundled fallback drawables.
     */
    private static final int ICON_INDEX_1 = 1;
    private static final int ICON_INDEX_2 = 2;
    private static final int ICON_INDEX_3 = 3;
    private static final int ICON_INDEX_4 = 4;
    /**
     * Static Handler bound to the looper of the thread that first loads this class; it is used
     * only to delay the icon download.
     */
    private static Handler mHandler = new Handler();
    /**
     * Delay in milliseconds (10 s) before a download of missing icons is started.
     */
    private static final long REDOWNLOAD_ICON_PERIOD = 10000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind can find the views, and binding must come
        // before initView, which writes to the bound ImageViews.
        setContentView(R.layout.loft);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        UtanApplication.getInstance().setLoft(this);
        UtanLogcat.i("isLogin--1>", Utility.isLogin() + "");
        // Ping services start only for a logged-in user; a later LoginoroutEvent reruns initServer
        // so they follow login changes.
        if (Utility.isLogin()) {
            UtanLogcat.i("isLogin--2>", Utility.isLogin() + "");
            initServer();
        } else {
            UtanLogcat.i("isLogin--3>", Utility.isLogin() + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts to this class's own subscriber, so the cart badge is recomputed each time the
        // screen returns to the foreground.
        EventBus.getDefault().post(new TabCartRedPointEvent());

        // The default of true shows the badge whenever key_pyramid_new has never been written.
        boolean pyramidIsNew = UtanSharedPreference.getData("key_pyramid_new", true);
        if (pyramidIsNew) {
            tv_pyramidNew.setVisibility(View.VISIBLE);
        } else {
            tv_pyramidNew.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickable(View v) {
    }

    @Override
    protected void TabHostOnClick(int index) {
    }

    private void showTabBar() {
    }

    private void initView() {
        // setCustomTabIcon runs after initTabHost, so any custom drawables are the last thing set
        // on the tab ImageViews.
        initTabHost();
        setCustomTabIcon();
    }

    /**
     * Brings the two ping services in line with the current login state. When logged in, it starts
     * whichever service is not yet tracked, so repeated calls do nothing after the first start.
     * When logged out, it stops and forgets both.
     */
    private void initServer() {
        UtanLogcat.i("initServer-->", "start");
        if (Utility.isLogin()) {
            if (mServerIntent == null) {
                mServerIntent = new Intent(getApplicationContext(), MessagePingService.class);
                startService(mServerIntent);
            }
            if (mServer2Intent == null) {
                UtanLogcat.i("initServer-->", "start now");
                mServer2Intent = new Intent(getApplicationContext(), SocketMessagePingService.class);
                startService(mServer2Intent);
            }
        } else {
            if (mServerIntent != null) {
                stopService(mServerIntent);
                mServerIntent = null;
            }
            if (mServer2Intent != null) {
                stopService(mServer2Intent);
                mServer2Intent = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the de.greenrobot EventBus on the main thread for each BaseEvent posted while this
     * class is registered. The instanceof chain runs at most one branch, and an event matching
     * none is ignored.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent instanceof TabUpdateNumberEvent) {
            showTabBar();
            showFragment();
        } else if (baseEvent instanceof LoginoroutEvent) {
            UtanLogcat.i("reason-->", "重启service");
            initServer();
        } else if (baseEvent instanceof StopServiceEvent) {
            UtanLogcat.i("stopServiceEvent-->", "stopServiceEvent");
            if (mServerIntent != null) {
                stopService(mServerIntent);
                mServerIntent = null;
            }
            if (mServer2Intent != null) {
                stopService(mServer2Intent);
                mServer2Intent = null;
            }
        } else if (baseEvent instanceof TabUpdateIconEvent) {
            setCustomTabIcon();
        } else if (baseEvent instanceof TabCartRedPointEvent) {
            // When logged in, the count comes from the stored user_shoppingcart_total and is
            // capped in text. For example, 150 shows 99+, 7 shows 7, and 0 or less hides the
            // badge.
            if (Utility.isLogin()) {
                int shoppingCartOrderNum = UtanSharedPreference.getData("user_shoppingcart_total", 0);
                UtanLogcat.i("KEY_USER_SHOPPINGCART_TOTAL--1-->", shoppingCartOrderNum + "");
                if (shoppingCartOrderNum > 0) {
                    mIvShoppingCartRedPoint.setVisibility(View.VISIBLE);
                    mIvShoppingCartRedPoint.setText(shoppingCartOrderNum > 99 ? "99+" : String.valueOf(shoppingCartOrderNum));
                } else {
                    mIvShoppingCartRedPoint.setVisibility(View.GONE);
                }
            } else {
                // When logged out, the badge shows the summed product quantities of the locally
                // stored cart rows. For example, rows of 2 and 3 show 5. This path has no 99+ cap,
                // an empty list hides the badge, and non-empty rows summing to 0 still show 0.
                List<UnLoginShoppingCartData> unLoginDatas = UnloginCartRepository.getAllUnloginCart();
                if (unLoginDatas.size() != 0) {
                    int count = 0;
                    for (int i = 0; i < unLoginDatas.size(); i++) {
                        count += unLoginDatas.get(i).getNumProduct();
                    }
                    mIvShoppingCartRedPoint.setVisibility(View.VISIBLE);
                    mIvShoppingCartRedPoint.setText(String.valueOf(count));
                } else {
                    mIvShoppingCartRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Custom icons are applied only when checkIconFileExist finds every file named by a non-empty
     * toolbar preference. Otherwise the current icons stay and ToolbarIconDownloadUtils is asked
     * to download after REDOWNLOAD_ICON_PERIOD. Each call that finds files missing queues one more
     * delayed download.
     */
    private void setCustomTabIcon() {
        if (!checkIconFileExist()) {
            // 遍历检查本地存储Icon文件,是否都存在,不存在则去下载Icon文件
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToolbarIconDownloadUtils.downloadToolbarIcon();
                }
            }, REDOWNLOAD_ICON_PERIOD);
        } else {
            setBg();
            setSelector(ICON_INDEX_1);
            setSelector(ICON_INDEX_2);
            setSelector(ICON_INDEX_3);
            setSelector(ICON_INDEX_4);
        }
    }

    // 设置底下Tab Host背景
    private void setBg() {
        // The background is replaced only when toolbar_bgpic is set and the icon_bg_pic PNG is in
        // the listing taken by checkIconFileExist; otherwise the layout's own background stays.
        // The URI is built by appending the file name directly to FileManager.getToolbarPicFile(),
        // with no separator added here.
        if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_bgpic", ""))) {
            String fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_bg_pic) + ".png";
            for (File iconFile : mDownloadedIcons) {
                if (iconFile.getName().equals(fileName)) {
                    tabHostBg.setImageURI(Uri.parse(FileManager.getToolbarPicFile() + fileName));
                }
            }
        }
    }

    // 设置各个Tab Icon
    private void setSelector(int iconIndex) {
        // Builds the two-state icon for one tab. getIconImageView returns null for an index
        // outside 1 to 4, which skips that tab. A tab is customised only when at least one of its
        // two preference keys is set, and both drawables must then be non-null.
        ImageView imageView = getIconImageView(iconIndex);

        if(imageView != null && isNeedShow(iconIndex)) {
            Drawable defaultDrawable = getIconDefaultDrawable(iconIndex);
            Drawable selectedDrawable = getIconSelectedDrawable(iconIndex);
            if(defaultDrawable != null && selectedDrawable != null) {
                // StateListDrawable uses the first state set that matches, and the empty set
                // matches every state, so the selected entry must be added before the default one
                // or it would never show.
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
                states.addState(new int[] {}, defaultDrawable);
                imageView.setImageDrawable(states);
            }
        }
    }

    // 获取选中状态图片
    private Drawable getIconSelectedDrawable(int iconIndex) {
        // Starts from the bundled selected-state drawable for the tab. It swaps in the downloaded
        // PNG when a file of that name is in mDownloadedIcons and decodes. A file that fails to
        // decode leaves the bundled drawable, and an index outside 1 to 4 has no fallback and
        // returns null.
        String fileName = "";
        Drawable selectedDrawable = null;

        switch (iconIndex) {
            case ICON_INDEX_1:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_1_selected) + ".png";
                selectedDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn01_b);
                break;
            case ICON_INDEX_2:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_2_selected) + ".png";
                selectedDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn02_b);
                break;
            case ICON_INDEX_3:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_3_selected) + ".png";
                selectedDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn03_b);
                break;
            case ICON_INDEX_4:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_4_selected) + ".png";
                selectedDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn04_b);
                break;
            default:
                break;
        }

        for (File iconFile : mDownloadedIcons) {
            if (iconFile.getName().equals(fileName)) {
                Bitmap bmp = BitmapFactory.decodeFile(FileManager.getToolbarPicFile() + fileName);
                if (bmp != null) {
                    DisplayMetrics dm = UtanApplication.getInstance().getResources().getDisplayMetrics();
                    // Tagging the bitmap with the screen density stops BitmapDrawable from
                    // rescaling it, so each image pixel is drawn as one screen pixel.
                    bmp.setDensity(dm.densityDpi);

                    selectedDrawable =  new BitmapDrawable(UtanApplication.getInstance().getResources(), bmp);
                    break;
                }
            }
        }

        return selectedDrawable;
    }

    // 获取默认状态图片
    private Drawable getIconDefaultDrawable(int iconIndex) {
        // Mirror of getIconSelectedDrawable for the unselected state: it uses the bundled drawable
        // first, then the downloaded default PNG if that file is listed and decodes.
        String fileName = "";
        Drawable defaultDrawable = null;

        switch (iconIndex) {
            case ICON_INDEX_1:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_1_default) + ".png";
                defaultDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn01_a);
                break;
            case ICON_INDEX_2:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_2_default) + ".png";
                defaultDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn02_a);
                break;
            case ICON_INDEX_3:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_3_default) + ".png";
                defaultDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn03_a);
                break;
            case ICON_INDEX_4:
                fileName = UtanApplication.getInstance().getResources().getString(R.string.icon_4_default) + ".png";
                defaultDrawable = UtanApplication.getInstance().getResources().getDrawable(R.drawable.main_bottom_bar_btn04_a);
                break;
            default:
                break;
        }

        for (File iconFile : mDownloadedIcons) {
            if (iconFile.getName().equals(fileName)) {
                Bitmap bmp = BitmapFactory.decodeFile(FileManager.getToolbarPicFile() + fileName);
                if (bmp != null) {
                    DisplayMetrics dm = UtanApplication.getInstance().getResources().getDisplayMetrics();
                    bmp.setDensity(dm.densityDpi);

                    defaultDrawable = new BitmapDrawable(UtanApplication.getInstance().getResources(), bmp);
                    break;
                }
            }
        }

        return defaultDrawable;
    }

    // 判断是否需要显示自定义图片
    private boolean isNeedShow(int iconIndex){
        // Returns true when either the default or the selected preference for the tab is
        // non-empty. An index outside 1 to 4 reads no keys and returns false.
        String defaultIcon = "";
        String selectedIcon = "";
        switch (iconIndex) {
            case ICON_INDEX_1:
                defaultIcon = UtanSharedPreference.getData("toolbar_icon1_d", "");
                selectedIcon = UtanSharedPreference.getData("toolbar_icon1_c", "");
                break;
            case ICON_INDEX_2:
                defaultIcon = UtanSharedPreference.getData("toolbar_icon2_d", "");
                selectedIcon = UtanSharedPreference.getData("toolbar_icon2_c", "");
                break;
            case ICON_INDEX_3:
                defaultIcon = UtanSharedPreference.getData("toolbar_icon3_d", "");
                selectedIcon = UtanSharedPreference.getData("toolbar_icon3_c", "");
                break;
            case ICON_INDEX_4:
                defaultIcon = UtanSharedPreference.getData("toolbar_icon4_d", "");
                selectedIcon = UtanSharedPreference.getData("toolbar_icon4_c", "");
                break;
            default:
                break;
        }

        if(TextUtils.isEmpty(defaultIcon) && TextUtils.isEmpty(selectedIcon)) {
            return false;
        } else {
            return true;
        }
    }

    private ImageView getIconImageView(int iconIndex) {
        ImageView imageView;
        switch (iconIndex) {
            case ICON_INDEX_1:
                imageView = ivIcon1;
                break;
            case ICON_INDEX_2:
                imageView = ivIcon2;
                break;
            case ICON_INDEX_3:
                imageView = ivIcon3;
                break;
            case ICON_INDEX_4:
                imageView = ivIcon4;
                break;
            default:
                imageView = null;
        }

        return imageView;
    }

    // 检查Tab Icon文件是否存在
    private boolean checkIconFileExist() {
        // Refreshes mDownloadedIcons and reports whether every icon named by a non-empty toolbar
        // preference exists as a .png in the toolbar directory. If listFiles returns null (a
        // missing path, a non-directory or an I/O error), the result is false. When every
        // preference is empty, the result is true even for an empty directory. For example,
        // toolbar_icon2_d set but no icon_2_default PNG gives false.
        boolean isIconReady = true;

        File iconDirectory = new File(FileManager.getToolbarPicFile());
        mDownloadedIcons = iconDirectory.listFiles();
        if (mDownloadedIcons == null) {
            isIconReady = false;
        } else {
            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_bgpic", ""))) {
                // The &= operator keeps the flag false once any check fails, while every remaining
                // check still runs.
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_bg_pic));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon1_d", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_1_default));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon1_c", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_1_selected));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon2_d", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_2_default));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon2_c", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_2_selected));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon3_d", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_3_default));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon3_c", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_3_selected));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon4_d", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_4_default));
            }

            if (!TextUtils.isEmpty(UtanSharedPreference.getData("toolbar_icon4_c", ""))) {
                isIconReady &= isIconDownloaded(UtanApplication.getInstance().getResources().getString(R.string.icon_4_selected));
            }
        }

        return isIconReady;
    }

    // 判断单个文件是否存在
    private boolean isIconDownloaded(String fileName) {
        // A blank resource name counts as downloaded. Otherwise the name gets .png appended and
        // must match a listed file name exactly, including case.
        boolean isDownloaded = true;

        if(!TextUtils.isEmpty(fileName)) {
            String pngFileName = fileName + ".png";
            isDownloaded = false;
            for (File iconFile:mDownloadedIcons) {
                if (iconFile.getName().toString().equals(pngFileName.toString())) {
                    isDownloaded = true;
                    break;
                }
            }
        }

        return isDownloaded;
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. On tab index 0 it is passed to
        // getRNMainFragment().onBackPressed(). On other tabs, a second press within 2000 ms of the
        // toast finishes the activity and ends the process with System.exit(0). For example,
        // presses at 5000 and 6500 ms exit, while presses at 5000 and 7500 ms show the toast
        // twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getmCurrentIndex() == 0) {
                getRNMainFragment().onBackPressed();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Only logs, so any path that reaches this method leaves the activity open; back handling
        // is done in onKeyDown.
        Log.i("onBackPressed", "ssss");
    }

    @Override
    protected void onDestroy() {
        // Leaves the event bus and stops whichever ping services are tracked. MusicServer is
        // stopped with a fresh intent whether or not this class started it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mServerIntent != null) {
            stopService(mServerIntent);
            mServerIntent = null;
        }
        if (mServer2Intent != null) {
            stopService(mServer2Intent);
            mServer2Intent = null;
        }
        stopService(new Intent(this, MusicServer.class));
    }

    /**
     * show or hidden tabHost
     * @param tabType "show" to show the tabHost, anything else hides it
     */
    public void setTabHostVisibility(final String tabType) {
        // The change applies only after the views are bound and while tab index 0 is current. It
        // runs through ApiClient's delivery executor rather than inline, and any value other than
        // exactly "show" hides the bar.
        Log.i("setTabHost", tabType);
        if (tabHost != null && getmCurrentIndex() == 0) {
            ApiClient.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    if (tabType.equals("show")) {
                        tabHost.setVisibility(View.VISIBLE);
                    } else {
                        tabHost.setVisibility(View.GONE);
                    }
                }
            });

        }
    }
}
