/*
 * Starts an APK download on each start command, taking the start position from UserSession. It
 * also has helpers that broadcast the start, progress and end actions, which the upgrade
 * activity's receiver turns into handler messages. Binding is not supported.
 */
package com.sylalin.app.ui.upgrade;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sylalin.app.data.UserSession;

public class UpgradeVesionService extends Service {

	boolean enforceUpgrade;
	int versionCode;
	int resumePosition;
	int pendingCount = 0;

	private Handler messageHandler = new ServiceMessageHandler(this);

	private void installApk(String apkFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFilePath),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	final void dispatchMessage(int messageId) {
		Message message = new Message();
		message.what = messageId;
		messageHandler.sendMessage(message);
	}

	/**
	 * Sets the reset flag and zeroes the stored position and length, so the next start downloads
	 * from position 0.
	 */
	final void resetUpgradeSettings() {
		UserSession.setUpgradeReset(true);
		UserSession.setDownloadPosition(0);
		UserSession.setDownloadLength(0);
	}

	public void broadcastStartUpgrade() {
		Intent intent = new Intent();
		intent.setAction("renyuxian.intent.action.upgrade.start.receive");
		sendBroadcast(intent);
	}

	public void broadcastProgress(int progress) {
		Intent intent = new Intent();
		intent.setAction("renyuxian.intent.action.upgrade.update.receive");
		intent.putExtra("renyuxian.intent.action.upgrade.progress.extra", progress);
		sendBroadcast(intent);
	}

	public void broadcastEndUpgrade() {
		Intent intent = new Intent();
		intent.setAction("renyuxian.intent.action.upgrade.end.receive");
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without extras, the previous enforceUpgrade value is kept, which is false on a new
		// instance.
		if (intent != null && intent.getExtras() != null) {
			this.enforceUpgrade = intent.getExtras()
					.getBoolean(
							"renyuxian.intent.action.upgrade.enforce.extra");
		}

		String url = UserSession.getUpgradeUrl();
		this.versionCode = UserSession.getVersionCode();
		this.resumePosition = UserSession.getDownloadPosition();

		// download from the beginning after a reset or without a stored position
		if (UserSession.isUpgradeReset()) {
			// The reset flag is cleared before the download, so later starts resume from the
			// stored position.
			UserSession.setUpgradeReset(false);
			new DownloadTask(this, 0,
					0, url).execute();
		} else {
			// A stored position of -1 also means starting at 0; any other value is passed on as
			// the resume point, so 2048 resumes from 2048.
			if (resumePosition == -1) {
				new DownloadTask(this,
						0, 0, url)
						.execute();
			} else {
				new DownloadTask(this, 0,
						resumePosition, url).execute();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
