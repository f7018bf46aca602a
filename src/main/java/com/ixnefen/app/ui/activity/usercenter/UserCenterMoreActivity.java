/*
 * Builds the "more" settings screen, where clicks on contact, rating, app recommendation, version
 * check, logout and back are routed through onClickable. A version check asks UpdateVersionManager
 * for update data and stores it in shared preferences, and the update helpers read those keys
 * back. On the first check, InitDownLoad runs on a background thread, pre-sizes the APK file from
 * the server's content length and posts showUpdateDialog back through mHandler. showUpdateDialog
 * then picks a Wi-Fi or mobile-data prompt, or goes straight to startUpgrade, which either
 * installs an already saved newer APK or starts UpgradeVesionService.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.module.upgrade.UpgradeVesionService;
import com.ixnefen.app.module.upgrade.updateversion.UpdateVersionData;
import com.ixnefen.app.module.upgrade.updateversion.UpdateVersionManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.LoginAction;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.AppInfoUtils;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更多页面
 */
public class UserCenterMoreActivity extends BaseFragmentActivity {
	private XButton topBarLeft;
	private TextView topBarTitle;
	private TextView topBarRight;
	private RelativeLayout userMoreContact;
	private RelativeLayout userMoreComment;
	private Button userMoreBt;
	private RelativeLayout mRlVersionUpdate;
	private TextView mTvVersionNum;
	private TextView mTvVersionNew;
	private TextView mTvVersionIsNew;
	private Context mContext;
	/**
	 * Created during field initialization, so it uses the main thread's looper; InitDownLoad posts
	 * its toast and dialog through it from the worker thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Written by InitDownLoad on the worker thread; -1 means the server sent no Content-Length.
	 */
	private int fileSize;
	/**
	 * Holds the dotted version resource with the dots removed; -1 until initData runs.
	 */
	private int mVersionNum = -1;
	/**
	 * Last successful check result, replaced on each check that returns 0.
	 */
	private UpdateVersionData mUpdateVersionData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data_more);
		initData();
	}

	private void initData() {
		mContext = this;
		// For example "1.2.3" becomes 123; a value with non-digits other than dots would make
		// parseInt throw and stop onCreate.
		mVersionNum = Integer.parseInt(getResources().getString(R.string.version_num).trim().replace(".", ""));
		initView();
	}

	private void initView() {
		userMoreContact = (RelativeLayout) findViewById(R.id.user_more_contact);
		userMoreComment = (RelativeLayout) findViewById(R.id.user_more_comment);
		userMoreContact.setOnClickListener(this);
		userMoreComment.setOnClickListener(this);
		userMoreBt = (Button) findViewById(R.id.user_login_out);
		userMoreBt.setOnClickListener(this);
		topBarLeft = (XButton) findViewById(R.id.usercentermore_top_bar).findViewById(R.id.top_bar_left);
		topBarTitle = (TextView) findViewById(R.id.usercentermore_top_bar).findViewById(R.id.top_bar_title);
		topBarRight = (TextView) findViewById(R.id.usercentermore_top_bar).findViewById(R.id.top_bar_right);
		topBarTitle.setText(getResources().getString(R.string.user_topbar_more));
		topBarRight.setVisibility(View.GONE);
		topBarLeft.setOnClickListener(this);
		mTvVersionNum = (TextView) findViewById(R.id.tv_version_num);
		mRlVersionUpdate = (RelativeLayout) findViewById(R.id.rl_version_update);
		mTvVersionIsNew = (TextView) findViewById(R.id.tv_version_is_new);
		mTvVersionNew = (TextView) findViewById(R.id.tv_version_new);
		mRlVersionUpdate.setOnClickListener(this);
		findViewById(R.id.rl_app_recommond).setOnClickListener(this);

		// Shows the installed versionName in the current_version format string; if the package
		// lookup fails the label keeps its layout text.
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			mTvVersionNum.setText(String.format(getResources().getString(R.string.current_version), packInfo.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears local state first, so the user leaves the screen even if the server call fails.
	 */
	private void logout() {
		// 清除用户信息,跳转到瞭望塔首页
		UtanSharedPreference.Logout();
		clearOAuthCache();
		UtanApplication.getInstance().gotoLoft(this, 0);
		// 清除Webview下面的Cookies
		EventBus.getDefault().post(new ClearWebViewCookiesEvent());
		// The server result is ignored; local logout does not wait for or depend on it.
		PsAuthenServiceLManager.userLogoutRequest(new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
			}

		});
	}

	/**
	 * 注销微博登录
	 */
	private void clearOAuthCache() {
		// Writes empty strings rather than removing the keys, so readers see "" for these tokens.
		LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_token", "");
		LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_uid", "");
		LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_expires", "");
	}

	/**
	 * 检查版本
	 */
	private void checkVersionIsNew() {
		// The loading indicator shown here is dismissed at the start of the callback for both
		// success and failure.
		showLoading();
		UpdateVersionManager.getInstance(this).checkVersion(this, new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoading();
				if (isSuccess == 0) {
					mUpdateVersionData = (UpdateVersionData) data;
					saveData(mUpdateVersionData);
					// 1 means an update exists; any other value shows the "already newest" label.
					if (mUpdateVersionData.getAppIsUpdate() == 1) {
						mTvVersionIsNew.setVisibility(View.GONE);
						mTvVersionNew.setVisibility(View.VISIBLE);
						// The URL passed to InitDownLoad is the one saveData just stored, so
						// saveData must run before this line.
						if (UtanSharedPreference.getData("key_preference_is_first", true)) { // 首次检查更新时先创建下载文件
							new InitDownLoad().execute(UtanSharedPreference.getData("key_app_update_url", ""));
						} else {
							showUpdateDialog();
						}
					} else {
						mTvVersionIsNew.setVisibility(View.VISIBLE);
						mTvVersionNew.setVisibility(View.GONE);

					}
				} else {
					// On failure, data is treated as a message string and shown only when it is
					// non-empty.
					if (!TextUtils.isEmpty((String) data)) {
						UtanToast.toastShow((String) data);
					}
				}
			}

		});
	}

	/**
	 * Persists the update fields under the keys that showUpdateDialog, the dialogs and
	 * InitDownLoad read back.
	 */
	private void saveData(UpdateVersionData updateVersionData) {
		UtanSharedPreference.setData("key_app_update_url", updateVersionData.getAppUpdateUrl());
		UtanSharedPreference.setData("key_app_is_update", updateVersionData.getAppIsUpdate());
		UtanSharedPreference.setData("key_app_update_content", updateVersionData.getUpdateContent());
		UtanSharedPreference.setData("key_app_update_title", updateVersionData.getUpdateTitle());
	}

	private void installApk(String dir) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + dir), "application/vnd.android.package-archive");
		// Clears the downloading flag before starting the installer.
		UtanSharedPreference.setData("key_is_update_downloading", false);
		startActivity(intent);
	}

	/**
	 * Wi-Fi takes priority. Without Wi-Fi, any other available network uses the mobile-data
	 * wording. With no network at all, nothing happens and no message is shown. When the
	 * first-check flag is false, the download starts with no prompt.
	 */
	private void showUpdateDialog() {
		if (Utility.isWifiActive(this)) {
			if (UtanSharedPreference.getData("key_preference_is_first", true)) {
				upgradeDialog();
			} else {
				startUpgrade();
			}
		} else if (!Utility.isWifiActive(this) && Utility.isNetworkAvailable()) {
			if (UtanSharedPreference.getData("key_preference_is_first", true)) {
				upgradeAndMoreDialog();
			} else {
				startUpgrade();
			}
		}
	}

	/**
	 * Prompt used on Wi-Fi; the message is the stored update content plus the Wi-Fi download note.
	 * Only the positive button starts the upgrade.
	 */
	private void upgradeDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(UtanSharedPreference.getData("key_app_update_title", "")).setMessage(
				UtanSharedPreference.getData("key_app_update_content", "") + getString(R.string.upgrade_download_in_wifi))
				.setPositiveButton(getString(R.string.upgrade_dialog_btn_text), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startUpgrade();
					}
				}).setNegativeButton(getString(R.string.bt_quxiao), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
			}
		});
		AlertDialog alert = mBuilder.create();
		// Touching outside cannot dismiss it, so the user must pick a button; a back press still
		// cancels with no action.
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Same as upgradeDialog except for the mobile-data note and the "wait" label on the negative
	 * button.
	 */
	private void upgradeAndMoreDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(UtanSharedPreference.getData("key_app_update_title", "")).setMessage(
				UtanSharedPreference.getData("key_app_update_content", "") + getString(R.string.upgrade_download_in_net))
				.setPositiveButton(getString(R.string.upgrade_dialog_btn_text), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startUpgrade();
					}
				}).setNegativeButton(getString(R.string.upgrade_dialog_btn_wait_text), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
			}
		});
		AlertDialog alert = mBuilder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}

	/**
	 * Both sides are dot-stripped integers, so "2.1.0" installed is 210. A saved APK reporting 211
	 * is installed at once and this screen closes; -1 or anything not greater starts a fresh
	 * download.
	 */
	private void startUpgrade() {
		int mSavePathVersion = Utility.getVersionName(Utility.getApkSavePath(), this);
		int mNativeVersion = Integer.parseInt(Utility.getRemovedDotVersion(AppInfoUtils.getAppVersionName(this)));

		if (mSavePathVersion != -1 && mNativeVersion < mSavePathVersion) {
			installApk(Utility.getApkSavePath());
			finish();
		} else {
			Intent service = new Intent();
			service.setClass(this, UpgradeVesionService.class);
			// false marks this as a user-chosen upgrade rather than an enforced one.
			service.putExtra("appupgrade.intent.action.upgrade.enforce.extra", false);
			startService(service);
		}
	}

	@Override
	protected void onClickable(View v) {
		// Contact, rating and logout record a trace before the fast-click guard, so rapid repeat
		// taps are still logged; app recommendation has no guard at all.
		switch (v.getId()) {
			case R.id.user_more_contact:
				LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "联系我们");
				if (!ClickUtils.isFastClick()) {
					UtanStartActivityManager.getInstance().gotoUtanBrowserActivity("http://app.example/info/contact");
				}
				break;
			case R.id.user_more_comment:
				LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "送好评");
				if (!ClickUtils.isFastClick()) {
					startActivity(AppInfoUtils.getIntent(this));
				}
				break;

			case R.id.rl_app_recommond:
				UtanStartActivityManager.getInstance().gotoAppRecommendActivity();
				break;
			case R.id.rl_version_update:
				if (!ClickUtils.isFastClick()) {
					checkVersionIsNew();
				}
				break;
			case R.id.user_login_out:
				LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "退出登录");
				if (!ClickUtils.isFastClick()) {
					logout();
				}
				break;
			case R.id.top_bar_left:
				if (!ClickUtils.isFastClick()) {
					this.finish();
				}
				break;
		}
	}



	/**
	 * Runs the HTTP GET off the UI thread only to learn the APK size and pre-allocate the save
	 * file; it downloads no content, and all UI work is posted to mHandler.
	 */
	class InitDownLoad extends AsyncTask<String, Void, Object> {
		@Override
		protected Object doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// getContentLength returns -1 when the header is absent, which takes the failure
				// toast branch and shows no dialog.
				fileSize = conn.getContentLength();
				if (fileSize < 0) {
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							UtanToast.toastShow(getResources().getString(R.string.url_fail));
						}
					});
				} else {
					UtanSharedPreference.setData("key_preference_file_size", fileSize);
					File file = new File(Utility.getApkSavePath());
					if (!file.exists()) {
						file.createNewFile();
					}
					// Opening in "rwd" mode and calling setLength reserves the full size on disk
					// before the download service writes into it.
					RandomAccessFile raf = new RandomAccessFile(file, "rwd");
					try {
						raf.setLength(fileSize);
					} finally {
						raf.close();
					}
					conn.disconnect();
					// The dialog is shown only after the file was sized; any exception, such as a
					// bad URL or a timeout after 5 seconds, is printed and ends silently.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showUpdateDialog();
						}
					});// 文件创建成功
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending posts from InitDownLoad so no toast or dialog runs after the activity is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
	}
}
