/*
 * Screen that decides how an upgrade proceeds and shows download progress. On create it installs
 * the APK already at the download path when that file's version code is at least the server's;
 * otherwise it runs CheckUpgradeTask or checks the network, and the network decides between
 * starting UpgradeVesionService directly and asking the user in a dialog. The check only runs
 * while the activity is resumed: a call made earlier sets a pending flag, and onResume consumes
 * that flag. Progress from the service arrives through the registered receiver as updateHandler
 * messages.
 */
package com.sylalin.app.ui.upgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.UserSession;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.ui.BaseFragmentActivity;

public class UpgradeVersionActivity extends BaseFragmentActivity {
	// Instance Level
	int maxProgress;
	int downloadProgress;
	TextView titleText;
	TextView messageText;
	ProgressBar progressBar;
	LinearLayout progressLayout;
	private boolean resumed = false;
	private boolean checkPending = false;

	private UpgradeVersionActivity$UpgradeReceiver receiver;
	/**
	 * Receives messages 0, 1 and 2 from the receiver; it is package-private so the receiver can
	 * reach it.
	 */
	Handler updateHandler = new UpgradeHandler(this);

	private void installApk(String apkFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFilePath),
				"application/vnd.android.package-archive");
		UserSession.setUpgradeAvailable(false);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Register BroadcastReceiver to receive the status of downloading APK.
	 */
	private void registerUpdateReceiver() {
		receiver = new UpgradeVersionActivity$UpgradeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("renyuxian.intent.action.upgrade.start.receive");
		filter.addAction("renyuxian.intent.action.upgrade.update.receive");
		filter.addAction("renyuxian.intent.action.upgrade.end.receive");
		registerReceiver(receiver, filter);
	}

	final void checkUpgradeState() {
		// Example: onCreate calls this before onResume, so resumed is still false; checkPending is
		// set, and onResume runs the check once resumed is true.
		if (resumed) {
			// On Wi-Fi, a reset upgrade gets the dialog with only a confirm button; on another
			// network it gets the dialog that also allows skipping. Without the reset flag the
			// service starts directly, and with no network nothing happens.
			if (ScreenUtils.isWifiConnected(this)) {
				if (UserSession.isUpgradeReset()) {
					showForceUpgradeDialog();
				} else {
					startUpgradeService();
				}
			} else if (!ScreenUtils.isWifiConnected(this)
					&& ScreenUtils.isNetworkConnected(this)) {
				if (UserSession.isUpgradeReset()) {
					showOptionalUpgradeDialog();
				} else {
					startUpgradeService();
				}
			}
			resumed = true;
		} else {
			checkPending = true;
		}
	}

	@Override
	protected void onViewClicked(View v) {
	}

	@Override
	public void onBackPressed() {
		this.finish();
		// Pressing back here closes all activities of the application, not just this one.
		SylalinApplication.getInstance().finishAllActivities();
		super.onBackPressed();
	}

	/**
	 * Bind views from ids.
	 */
	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);
		titleText = (TextView) findViewById(R.id.upgrade_title_txt);
		messageText = (TextView) findViewById(R.id.upgrade_message_txt);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upgrade_dialog);

		bindViews();
		registerUpdateReceiver();

		String url = UserSession.getUpgradeUrl();
		int versionCodeOnServer = UserSession.getServerVersionCode();
		int versionCodeOnLocal = ScreenUtils
				.getApkVersionCode(ScreenUtils.getApkPath(), getApplicationContext());

		// A local version code of -1 is never treated as installable, so that case falls through
		// to the upgrade check.
		if (versionCodeOnLocal != -1 && versionCodeOnServer <= versionCodeOnLocal) {
			installApk(ScreenUtils.getApkPath());
		} else {
			if (UserSession.isUpgradeReset()) {
				new CheckUpgradeTask(this).execute(url);
			} else {
				checkUpgradeState();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (checkPending) {
			checkPending = false;
			checkUpgradeState();
		}

	}

	final void startUpgradeService() {
		Intent service = new Intent();
		service.setClass(this, UpgradeVesionService.class);
		service.putExtra(
				"renyuxian.intent.action.upgrade.enforce.extra", true);
		startService(service);
	}


	private void showForceUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(UserSession.getUpgradeTitle()).setMessage(UserSession.getUpgradeMessage() + getString(R.string.message_force_upgarde_suffix))
				.setPositiveButton(getString(R.string.message_force_upgrade_ok),
						new ForceUpgradeClickListener(this));
		// Neither dialog can be dismissed with back or an outside tap; the user must choose a
		// button.
		builder.setCancelable(false);
		builder.create().show();
	}

	private void showOptionalUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(UserSession.getUpgradeTitle()).setMessage(UserSession.getUpgradeMessage() + getString(R.string.message_upgrade))
				.setPositiveButton(getString(R.string.message_force_upgrade_ok),
						new OptionalUpgradeClickListener(this))
				.setNegativeButton(getString(R.string.message_force_upgrade_cancel),
						new SkipUpgradeClickListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
}
