/*
 * Holds the secondary settings screen: a contact page, a link to the app market, sign-out and a
 * version check with upgrade. Tapping the version row calls checkVersion, which shows progress and
 * hands a VersionCheckCallback to UpgradeManager. handleUpgrade picks a confirmation dialog by
 * network type, or skips it when UserSession says no dialog is needed. The dialog listeners and
 * the direct path lead to startUpgrade, which installs an already downloaded APK if it is newer
 * and otherwise starts the download service. saveUpgradeData stores the upgrade details in
 * UserSession, where the dialogs read their title and message.
 */
package com.sylalin.app.ui.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.manager.AccountApi;
import com.sylalin.app.manager.UserSession;
import com.sylalin.app.preference.PreferenceUtils;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.MarketUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.upgrade.UpgradeVesionService;
import com.sylalin.app.widget.XButton;
import com.sylalin.core.upgrade.UpgradeManager;
import com.sylalin.core.upgrade.UpgradeVersionData;

public class UserCenterMoreActivity extends BaseFragmentActivity {
    private Context context;
    private RelativeLayout contactLayout;
    private RelativeLayout feedbackLayout;
    private Button signOutButton;
    private XButton backButton;
    private TextView titleText;
    private TextView selectText;
    /**
     * Shows the installed versionName, formatted into a resource string in initViews.
     */
    private TextView versionText; // 版本提示语
    private RelativeLayout versionUpdateLayout;
    TextView versionUpText;
    TextView versionDescriptionText;
    int versionNumber;

    Handler handler = new Handler();
    /**
     * Stays -1 until init runs. It is parsed from the version string resource with the dots
     * removed, so "1.2.3" becomes 123.
     */
    private int currentVersion = -1;// 当前版本号
    /**
     * Starts as null; nothing in this file assigns it.
     */
    UpgradeVersionData upgradeData = null;

    /**
     * Copies the version, URL, title and description into UserSession so later steps, such as the
     * upgrade dialogs, can read them without this object.
     */
    private void saveUpgradeData(UpgradeVersionData upgradeVersionData) {
        UserSession.setNewVersion(upgradeVersionData.getVersion());
        UserSession.setUpgradeUrl(upgradeVersionData.getUrl());
        UserSession.setUpgradeTitle(upgradeVersionData.getTitle());
        UserSession.setUpgradeDescription(upgradeVersionData.getDescription());
    }

    private void installApk(String path) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        UserSession.setUpgradePending(false);
        startActivity(installIntent);
    }
    
    private void init() {
        context = this;
        // Integer.parseInt throws if any character other than a digit remains after trimming and
        // removing the dots.
        currentVersion = Integer.parseInt(getResources().getString(R.string.version).trim().replace(".", ""));
        initViews();
    }

    private void initViews() {
        contactLayout = (RelativeLayout) findViewById(R.id.btn_contacts);
        feedbackLayout = (RelativeLayout) findViewById(R.id.btn_feedback);
        contactLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        signOutButton = (Button) findViewById(R.id.btn_signout);
        signOutButton.setOnClickListener(this);

        backButton = (XButton) findViewById(R.id.tab_usercenter_more).findViewById(R.id.xb_left);
        titleText = (TextView) findViewById(R.id.tab_usercenter_more).findViewById(R.id.xb_cancel);
        selectText = (TextView) findViewById(R.id.tab_usercenter_more).findViewById(R.id.xb_select);
        titleText.setText(getResources().getString(R.string.tlt_user_center_more));
        selectText.setVisibility(View.GONE);
        backButton.setOnClickListener(this);


        versionText = (TextView) findViewById(R.id.tv_more_version_text);
        versionUpdateLayout = (RelativeLayout) findViewById(R.id.btn_version_update);
        versionUpText = (TextView) findViewById(R.id.tv_version_up);
        versionDescriptionText = (TextView) findViewById(R.id.user_center_version_description);
        versionUpdateLayout.setOnClickListener(this);

        // If the package lookup fails, the exception is only printed and the version label keeps
        // its layout text.
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText.setText(String.format(
                    getResources().getString(R.string.user_center_more_version_descript),
                    info.versionName));

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

    }

    /**
     * Local state is torn down first: the session and stored tokens are cleared, every activity is
     * finished and login is opened. Only then is the logout request sent, so the local sign-out
     * does not wait for the server's reply.
     */
    private void signOut() {
        UserSession.clear();
        clearSinaToken(); // clear sina session
        SylalinApplication.getInstance().finishAllActivities();
        SylalinApplication.getInstance().openLogin(null);
        AccountApi.logout(new SignOutCallback(this));
    }

    /**
     * Overwrites the three token preference keys with empty strings rather than removing them.
     */
    private void clearSinaToken() {
        PreferenceUtils.putString(SylalinApplication.getContext(), "sina_token", "");
        PreferenceUtils.putString(SylalinApplication.getContext(), "sina_uid", "");
        PreferenceUtils.putString(SylalinApplication.getContext(), "sina_expires", "");
    }

    /**
     * Shows progress before the asynchronous check; VersionCheckCallback receives this activity to
     * act on the result.
     */
    private void checkVersion() {
        showLoadingProgress();
        UpgradeManager.getInstance(this).checkVersion(this, new VersionCheckCallback(this)); // 此为检查newversion
    }

    /**
     * On Wi-Fi, either the Wi-Fi dialog is shown or the upgrade starts directly. On another
     * connected network, the mobile-data dialog is used instead. With no connection, nothing
     * happens.
     */
    final void handleUpgrade() {
        if (ScreenUtils.isWifiConnected(this)) {
            if (UserSession.shouldShowUpgradeDialog()) {
                showWifiUpgradeDialog();
            } else {
                startUpgrade();
            }

        } else if (!ScreenUtils.isWifiConnected(this) && ScreenUtils.isNetworkConnected(this)) {
            if (UserSession.shouldShowUpgradeDialog()) {
                showMobileUpgradeDialog();
            } else {
                startUpgrade();
            }
        }
    }

    /**
     * The message is the stored description followed by a Wi-Fi tip. Touches outside the dialog
     * are ignored, so it closes only through a button or back, which triggers the cancel listener.
     */
    private void showWifiUpgradeDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(UserSession.getUpgradeTitle()).setMessage(UserSession.getUpgradeDescription() + this.getString(R.string.tip_upgrade_enforce_forside))
                .setPositiveButton(this.getString(R.string.tip_upgrade_agree), new WifiUpgradeConfirmListener(this))
                .setNegativeButton(this.getString(R.string.cancel), new WifiUpgradeCancelListener(this));
        alert.setOnCancelListener(new WifiUpgradeDialogCancelListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same structure as the Wi-Fi dialog, but with a mobile-data tip and a refuse button in place
     * of cancel.
     */
    private void showMobileUpgradeDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(UserSession.getUpgradeTitle()).setMessage(UserSession.getUpgradeDescription() + this.getString(R.string.tip_upgrade_enforce))
                .setPositiveButton(this.getString(R.string.tip_upgrade_agree), new MobileUpgradeConfirmListener(this))
                .setNegativeButton(this.getString(R.string.tip_upgrade_dont_agree), new MobileUpgradeRefuseListener(this));
        alert.setOnCancelListener(new MobileUpgradeDialogCancelListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Compares the downloaded APK's version code with the digits of the running versionName, as
     * integers. If the stored APK reports 211 and the running app yields 210, it installs and
     * finishes. Equal or lower values, or -1 when no APK version is readable, start
     * UpgradeVesionService.
     */
    final void startUpgrade() {
        // 已下载的安装包比当前版本新时直接安装，否则启动下载服务
        int versionCodeA = ScreenUtils.getApkVersionCode(ScreenUtils.getApkPath(), this);
        int versionCodeB = Integer.parseInt(ScreenUtils.getDigits(ScreenUtils.getVersionName(this)));
        if (versionCodeA != -1) {
            if (versionCodeB < versionCodeA) {
                String path = ScreenUtils.getApkPath();
                installApk(path);
                finish();
            } else {
                Intent updateVersionService = new Intent();
                updateVersionService.setClass(this, UpgradeVesionService.class);
                // The enforce extra is passed as false on both download paths.
                updateVersionService.putExtra("sample.intent.action.upgrade.enforce.extra", false);
                startService(updateVersionService);
            }
        } else {
            Intent updateVersionService = new Intent();
            updateVersionService.setClass(this, UpgradeVesionService.class);
            updateVersionService.putExtra("sample.intent.action.upgrade.enforce.extra", false);
            startService(updateVersionService);

        }

    }

    @Override
    protected void onViewClick(View v) {
        // For the contact, rating and sign-out rows, the analytics event is logged before the
        // double-click guard, so ignored taps are still recorded.
        switch (v.getId()) {
            case R.id.btn_contacts:
                Analytics.getInstance().onEvent(3, getClass().getName(), "联系我们");
                if (!ClickUtils.isFastDoubleClick()) {
                    SylalinApplication.getInstance().openBrowser("http://app.example/info/contact");
                }
                break;
            case R.id.btn_feedback:
                Analytics.getInstance().onEvent(3, getClass().getName(), "送好评");
                if (!ClickUtils.isFastDoubleClick()) {
                    // MarketUtils supplies the intent that is passed directly to startActivity.
                    Intent intent = MarketUtils.getMarketIntent(this);
                    startActivity(intent);
                }
                break;
            case R.id.btn_signout:
                Analytics.getInstance().onEvent(3, getClass().getName(), "退出登录");
                if (!ClickUtils.isFastDoubleClick()) {
                    signOut();
                }
                break;
            case R.id.xb_left:
                if (!ClickUtils.isFastDoubleClick()) {
                    finish();
                }
                break;

            case R.id.btn_version_update:
                if (!ClickUtils.isFastDoubleClick()) {
                    // The double-click guard stops repeated taps from starting overlapping version
                    // checks.
                    checkVersion();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_more);
        init();
    }

}
