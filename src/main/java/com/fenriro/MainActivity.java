/*
 * Runs the startup screen: onCreate shows a default splash image, fills the DisplayInfo singleton
 * with device and screen data, then requests remote config through a ConfigCallback that holds
 * this activity. checkNetworkAndUpgrade picks an upgrade dialog, starts the upgrade service, or
 * goes straight to ads, depending on the network and the stored upgrade flag. applyAdData turns
 * the ad items into three index-aligned lists of image URL, duration and link. showSplash takes
 * the first entry from those lists and schedules jumpRunnable on the shared handler. When there is
 * no ad, checkLoginState either logs in with stored credentials or opens the login screen. Tapping
 * the splash opens a browser for result with request code 999, and its return reposts jumpRunnable
 * at once.
 */
package com.fenriro;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.api.entity.AdConfig;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.data.DeviceUtils;
import com.sylalin.app.data.StartupApi;
import com.sylalin.app.data.UserSession;
import com.sylalin.app.entity.account.RegisterResult;
import com.sylalin.app.model.AdItem;
import com.sylalin.app.model.DisplayInfo;
import com.sylalin.app.request.UpdateChecker;
import com.sylalin.app.request.UserService;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.account.LoginActivity;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.ui.broswer.BrowseActivity;
import com.sylalin.app.ui.upgrade.UpgradeVesionService;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Cleared when a splash tap opens the browser, and set again in onActivityResult for request
	 * 999.
	 */
	boolean resumeEnabled = true;

	private int tapCount = 0;

	private boolean adEnabled = true;
	/**
	 * 点击图片跳转链接
	 */
	private String clickUrl = "";
	boolean showAd = true;
	Handler handler = new Handler();
	/**
	 * Splash entries left after showSplash consumed the first one; kept index-aligned with
	 * imageDurations and linkUrls.
	 */
	ArrayList<String> imageUrls;
	ArrayList<Double> imageDurations;
	ArrayList<String> linkUrls;

	@SuppressWarnings("rawtypes")
	private void applyAdData(AdConfig adInfo) {
		this.splashImage.setOnClickListener(this);
		if (adInfo != null && adInfo.getItems() != null) {
			ArrayList<String> urls = new ArrayList<String>();
			ArrayList<Double> durations = new ArrayList<Double>();
			ArrayList<String> links = new ArrayList<String>();
			Iterator iterator = adInfo.getItems().iterator();
			// Counts every item, so it always equals urls.size(); zero means no splash is shown.
			int numAds = 0;
			// 小屏幕只加载普通分辨率的图片，否则优先使用大图
			if (DisplayInfo.getInstance().getScreenWidth() <= 480) {
				while (iterator.hasNext()) {
					AdItem item = (AdItem) iterator.next();
					urls.add(item.getImageUrl());
					numAds++;
					durations.add(item.getDuration());
					links.add(item.getLinkUrl());
				}

			} else {
				while (iterator.hasNext()) {
					AdItem item = (AdItem) iterator.next();
					if (!StringUtils.isEmpty(item.getLargeImageUrl())) {
						urls.add(item.getLargeImageUrl());
					} else {
						urls.add(item.getImageUrl());
					}
					numAds++;
					durations.add(item.getDuration());
					links.add(item.getLinkUrl());
				}
			}
			if (numAds > 0) {

				showSplash(urls, durations, links);
			} else {
				checkLoginState();
			}
		} else {
			checkLoginState();
		}
	}

	/**
	 * The result travels as a Serializable or Parcelable extra, and finish keeps Back from
	 * returning to the splash.
	 */
	private void openLoft(RegisterResult result) {
		Intent intent = new Intent(this, Loft.class);
		intent.putExtra("com.sylalin.app.intent.extra.user", result);
		startActivity(intent);
		finish();
	}

	/**
	 * The AdRequestCallback gets this activity, so the ad reply is handled against this screen.
	 */
	private void fetchAdData(String loadingImageSourceUrl) {

		UserService.getInstance(this).requestAds(loadingImageSourceUrl,
				new AdRequestCallback(this));
	}

	/**
	 * Read by checkNetworkAndUpgrade and startUpgradeService when they call applyAdData; if it is
	 * still null, startup goes to the login check.
	 */
	AdConfig adInfo;
	int retryCount;

	/**
	 * Precondition: durations and links hold at least as many entries as urls. The caller's lists
	 * are changed in place. Example: durations [2.5, 0] shows the first image for 2500 ms and
	 * leaves [0] for later. Durations below 0.001 s truncate to 0 and then use the default.
	 */
	final void showSplash(ArrayList<String> urls,
			ArrayList<Double> durations, ArrayList<String> links) {
		if (urls != null && urls.size() > 0) {
			this.splashImage.setImageURI(Uri.parse(urls.get(0)));
			long time = (long) (durations.get(0) * 1000);
			clickUrl = links.get(0);
			urls.remove(0);
			durations.remove(0);
			links.remove(0);
			this.imageUrls = urls;
			this.imageDurations = durations;
			this.linkUrls = links;
			if (time == 0) {
				time = 1500;
			}
			handler.postDelayed(jumpRunnable, time);

		} else {
			checkLoginState();
		}
	}

	/**
	 * Clears the pending-upgrade flag before the installer starts, and NEW_TASK lets the installer
	 * run in its own task.
	 */
	private void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		UserSession.setUpgradePending(false);
		startActivity(intent);
	}

	private SimpleDraweeView splashImage;

	/**
	 * Order matters: splashImage must be found before showDefaultImage uses it, and initDeviceInfo
	 * stores the screen width that applyAdData reads later.
	 */
	private void initViews() {
		this.splashImage = (SimpleDraweeView) findViewById(R.id.loading_splash_image);
		this.initDeviceInfo();
		this.showDefaultImage();
	}

	private void showDefaultImage() {
		this.splashImage.setImageURI(ScreenUtils
				.getResourceUri(R.drawable.ic_default_splash));
	}

	final void fetchConfig() {
		StartupApi.fetchConfig(new ConfigCallback(this));

	}

	/**
	 * Login state 2 opens the per-user message database before the stored login runs. Any other
	 * value opens the login screen.
	 */
	private void checkLoginState() {
		if (UserSession.getLoginState() == 2) {
			SylalinApplication.getInstance().initMessageDatabase(UserSession.getUserId());
			this.loginWithStoredCredentials();
		} else {
			this.goToLogin();
		}
	}

	/**
	 * LoginCallback holds this activity and receives the result of the stored-credential login.
	 */
	private void loginWithStoredCredentials() {
		StartupApi.login(UserSession.getLoginName(), UserSession.getUserId(),
				UserSession.getToken(), new LoginCallback(this));
	}

	@Override
	protected void onPageClick(View view) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 999 is the request code that onClick uses for the ad browser.
		if (requestCode == 999) {
			resumeEnabled = true;
			// Removing the pending post first keeps jumpRunnable from firing twice: once from the
			// old delay and once from this immediate post.
			handler.removeCallbacks(jumpRunnable);
			handler.post(jumpRunnable);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.loading_splash_image:
			// Without a link the tap does nothing, and the splash timer keeps running.
			if (!StringUtils.isEmpty(clickUrl)) {
				resumeEnabled = false;
				final Intent intent = new Intent(this, BrowseActivity.class);
				intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url",
						clickUrl);
				startActivityForResult(intent, 999);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_loading);
		com.c.a.b_2.c(this);
		com.c.a.b_2.a(true);
		// Views and device info must exist before fetchConfig, because the config reply can lead
		// to applyAdData.
		this.initViews();
		this.fetchConfig();

	}

	/**
	 * Blanks all four stored credential fields, so the next start cannot reuse them.
	 */
	final void clearLoginInfo() {
		UserSession.setAccount("");
		UserSession.setPassword("");
		UserSession.setAuthToken("");
		UserSession.setUserKey("");
	}

	final void checkForUpdate() {
		UpdateChecker.check(this, new UpdateCallback(this));
	}

	/**
	 * The same Runnable instance is used for postDelayed and removeCallbacks; replacing it would
	 * stop the removal from matching.
	 */
	private Runnable jumpRunnable = new JumpTask(this);
	Runnable fallbackRunnable = new FallbackTask(this);

	final void goToLogin() {

		final Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Screen width, height, network type and system version go into a singleton that later code
	 * reads. The UserService.getInstance result is thrown away, so the call is made only for what
	 * getInstance sets up.
	 */
	private void initDeviceInfo() {
		DisplayInfo info = DisplayInfo.getInstance();
		info.setDeviceId(DeviceUtils.getDeviceId(this));
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		info.setScreenWidth(metrics.widthPixels);
		info.setScreenHeight(metrics.heightPixels);
		info.setNetworkType(ScreenUtils.getNetworkType(this));
		info.setSystemVersion(DeviceUtils.getSystemVersion(this));
		UserService.getInstance(this);
	}

	/**
	 * Wi-Fi with an upgrade flag shows the Wi-Fi dialog. Mobile data alone with the flag shows the
	 * cellular dialog. Either connection without the flag starts the upgrade service. No
	 * connection goes straight to the ads.
	 */
	final void checkNetworkAndUpgrade() {
		if (ScreenUtils.isWifiConnected(this)) {
			if (UserSession.isUpgradeAvailable()) {
				this.showWifiUpgradeDialog();
			} else {
				this.startUpgradeService();
			}

		} else if (!ScreenUtils.isWifiConnected(this) && ScreenUtils.isMobileConnected(this)) {
			if (UserSession.isUpgradeAvailable()) {
				this.showCellularUpgradeDialog();
			} else {
				this.startUpgradeService();
			}

		} else {
			applyAdData(adInfo);
		}

	}

	/**
	 * The dialog cannot be closed by a touch outside it; each listener gets this activity to
	 * continue startup.
	 */
	private void showWifiUpgradeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(UserSession.getUpgradeTitle())
				.setMessage(UserSession.getUpgradeMessage() + getString(R.string.newline_ask))
				.setPositiveButton(getString(R.string.yes_button),
						new PositiveClickListener(this))
				.setNegativeButton(getString(R.string.no_button),
						new NegativeClickListener(this));
		dialog.setOnCancelListener(new CancelListener(this));
		dialog.show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Differs from the Wi-Fi dialog in its message string, its second button label, and the
	 * ForceUpgrade listener set.
	 */
	private void showCellularUpgradeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(UserSession.getUpgradeTitle())
				.setMessage(
						UserSession.getUpgradeMessage() + getString(R.string.newline_ask_cmcc))
				.setPositiveButton(getString(R.string.yes_button),
						new ForceUpgradePositiveListener(this))
				.setNegativeButton(getString(R.string.otherOne_button),
						new ForceUpgradeNegativeListener(this));
		dialog.setOnCancelListener(new ForceUpgradeCancelListener(this));
		dialog.show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Example: an archive with version code 25, a current version code of 24, and a matching
	 * package name and signatures leads to install and finish. An archive code of -1, an older
	 * archive, or a mismatch starts the upgrade service with enforce set to false and moves on to
	 * the ads. Integer.parseInt throws if versionToCode returns text that is not numeric.
	 */
	final void startUpgradeService() {
		final int searchVersionCode = ScreenUtils.getApkVersionCode(ScreenUtils.getApkPath(),
				this);
		final String currentVersion = ScreenUtils.versionToCode(ScreenUtils
				.getVersionName(this));
		final int currentVersionCode = Integer.parseInt(currentVersion);
		if (searchVersionCode != -1 && currentVersionCode < searchVersionCode
				&& isOwnPackageArchive(ScreenUtils.getApkPath())) {
			// 已下载的安装包比当前版本新，直接安装
			this.installApk(ScreenUtils.getApkPath());
			finish();
		} else {
			final Intent intent = new Intent();
			intent.setClass(this, UpgradeVesionService.class);
			intent.putExtra("renyuxian.intent.action.upgrade.enforce.extra",
					false);
			this.startService(intent);
			applyAdData(adInfo);
		}

	}

	/**
	 * Returns true only when the archive parses, has at least one signature, has this app's
	 * package name, and has a signature array equal, in order, to the installed one. A failed
	 * lookup of the installed package returns false.
	 */
	private boolean isOwnPackageArchive(String path) {
		if (path == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
