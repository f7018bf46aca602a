/*
 * Downloads the upgrade APK in the background and can resume an interrupted transfer. Each start
 * reads the URL, the saved size and the bytes completed from preferences. A worker task then
 * requests the remaining byte range and writes it into the APK file at the matching offset,
 * storing progress after every chunk. Progress flows through a main-thread Handler that updates
 * the notification and broadcasts start, percent and end to the upgrade screen. After a success
 * the preferences are reset; unless started with the enforce extra, the service installs the APK
 * itself or deletes a file whose version check fails.
 */
package com.ixnefen.app.module.upgrade;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fenriro.R;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.Utility;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeVesionService extends Service {
	public static final String ACTION_UPGRADE_START_RECEIVE = "appupgrade.intent.action.upgrade.start.receive";
	//升级时发送更新广播的action
	public static final String ACTION_UPGRADE_UPDATE_RECEIVE = "appupgrade.intent.action.upgrade.update.receive";
	//升级时发送升级完毕广播的action
	public static final String ACTION_UPGRADE_END_RECEIVE = "appupgrade.intent.action.upgrade.end.receive";
	/**
	 * Internal handler codes; -1 marks a failed transfer.
	 */
	private static final int DOWNLOAD_FILE_START = 0;
	private static final int DOWNLOAD_FILE_UPDATE = 1;
	private static final int DOWNLOAD_FILE_END = 2;
	private static final int DOWNLOAD_FILE_ERROR = -1;
	private String saveName;
	/**
	 * Bytes written so far; updated by the worker thread and read by the handler to compute the
	 * percent.
	 */
	private int complement;
	private int fileSize;
	/**
	 * Last percent shown; the end notification reuses it.
	 */
	private int result;
	/**
	 * True when started by the upgrade screen, which then installs the APK itself.
	 */
	private boolean enforce;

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
		// A missing extra reads as false; with no intent or no extras, the previous value is kept.
		if (intent != null && intent.getExtras() != null)
			enforce = intent.getExtras().getBoolean(
					"appupgrade.intent.action.upgrade.enforce.extra");
		String url = UtanSharedPreference.getData(
				"key_app_update_url", "");
		fileSize = UtanSharedPreference.getData(
				"key_preference_file_size", -1);
		complement = UtanSharedPreference.getData(
				"key_preference_complement", -1);
		// A first attempt clears the flag and downloads from byte 0. A later attempt resumes from
		// the stored byte count, or from 0 when none was saved (-1).
		if (UtanSharedPreference.getData(
				"key_preference_is_first", true)) {
			UtanSharedPreference.setData(
					"key_preference_is_first", false);
			new DownloadFileAsync(0, 0, url).execute();
		} else{
			if(complement == -1)
				new DownloadFileAsync(0, 0, url)
					.execute();
			else 
			new DownloadFileAsync(0, complement, url)
					.execute();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Run after a successful download, so the next upgrade starts as a first attempt with no
	 * stored size or progress.
	 */
	private void resetSharePreference() {
		UtanSharedPreference.setData(
				"key_preference_is_first", true);
		UtanSharedPreference.setData(
				"key_preference_complement", 0);
		UtanSharedPreference.setData(
				"key_preference_file_size", 0);
	}
	

	/**
	 * Fetches from startPos plus compeleteSize to the end of the file on a worker thread. Every
	 * construction in this service passes 0 as startPos, so the offset is simply the resumed byte
	 * count.
	 */
	class DownloadFileAsync extends AsyncTask<String, Void, Object> {
		private int startPos;
		private int compeleteSize;
		private String urlstr;

		DownloadFileAsync(int start, int compelete, String url) {
			startPos = start;
			compeleteSize = compelete;
			urlstr = url;
		}

		@Override
		protected Object doInBackground(String... params) {
			InputStream is = null;
			RandomAccessFile randomFile = null;
			HttpURLConnection conn = null;
			boolean failed = false;
			try {
				URL url = new URL(urlstr);
				conn = (HttpURLConnection) url.openConnection();
				// (2)设置请求参数 HTTP1.1中默认使用Keep-Alive
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Range example: with 300000 of 1000000 bytes done, the request is
				// bytes=300000-999999, because the last byte index is the size minus one.
				conn.setRequestProperty(
						"Range",
						"bytes=" + (startPos + compeleteSize) + "-"
								+ (fileSize - 1));

				// (4)读取数据流到本地
				randomFile = new RandomAccessFile(Utility.getApkSavePath(), "rwd");
				// A fresh download truncates any old file, so no stale bytes remain past the new
				// end.
				if (startPos + compeleteSize == 0)
					randomFile.setLength(0);
				// Writing at the same offset as the range start keeps the file aligned with the
				// bytes the server returns.
				randomFile.seek(startPos + compeleteSize);
				is = conn.getInputStream();
				byte[] buffer = new byte[1024 * 100];
				int len = 0;
				sendMsg(DOWNLOAD_FILE_START);
				// Each read of up to 100 KB is written, counted and saved to preferences before a
				// progress message, so a later start can resume from the last saved count.
				while ((len = is.read(buffer)) != -1) {
					randomFile.write(buffer, 0, len);
					compeleteSize += len;				
					complement = compeleteSize;
					UtanSharedPreference.setData(
							"key_preference_complement", compeleteSize);
					sendMsg(DOWNLOAD_FILE_UPDATE);
				}
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			} finally {
				try {
					if (is != null)
						is.close();
					if (randomFile != null)
						randomFile.close();
					if (conn != null)
						conn.disconnect();
					// End is reported only when no exception occurred. A failure keeps the stored
					// progress and the cleared first-attempt flag for a resume, and only cancels
					// the notification.
					if (!failed) {
						sendMsg(DOWNLOAD_FILE_END);
						resetSharePreference();
					} else {
						sendMsg(DOWNLOAD_FILE_ERROR);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * 发送广播通知activity升级开始
	 */
	public void sendStartBroadCast() {
		Intent intent = new Intent();
		intent.setAction(ACTION_UPGRADE_START_RECEIVE);
		sendBroadcast(intent);
	}
	
	/**
	 * 发送广播通知activity更新进度条
	 * 
	 * @param progress
	 */
	public void sendUpdateBroadCast(int progress) {
		Intent intent = new Intent();
		intent.setAction(ACTION_UPGRADE_UPDATE_RECEIVE);
		intent.putExtra("appupgrade.intent.action.upgrade.progress.extra", progress);
		sendBroadcast(intent);
	}

	/**
	 * 发送广播通知升级完毕
	 */
	public void sendEndBroadCast() {
		Intent intent = new Intent();
		intent.setAction(ACTION_UPGRADE_END_RECEIVE);
		sendBroadcast(intent);
	}

	/**
	 * Posts from the worker thread to the handler created with the service on the main thread.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case DOWNLOAD_FILE_START:
					NotificationUtil.getInstance().showNotify(
							getApplicationContext(),
							getString(R.string.upgrade_notificatioin_prepare), -1,
							fileSize, 1);

					sendStartBroadCast();
					break;
				case DOWNLOAD_FILE_UPDATE:					
					// Integer percent: for example, 250000 of 1000000 bytes gives 25.
					result = (complement *100)/fileSize;
					NotificationUtil.getInstance().showNotify(
							getApplicationContext(),
							getString(R.string.dialog_new_version_update),
							result,
							fileSize,
							1);
					sendUpdateBroadCast(result);
					break;
				case DOWNLOAD_FILE_END:	
					NotificationUtil.getInstance().showNotify(
							getApplicationContext(),
							getString(R.string.upgrade_update_complement),
							result,
							fileSize,
							0);		
					sendEndBroadCast();
					
					// The end notification is posted and then cancelled right away, after the end
					// broadcast and this custom stop action go out.
					Intent stopIntent = new Intent(
							"com.sylalin.app.ui.upgrade.stopService");
					sendBroadcast(stopIntent);
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
							.cancel(NotificationUtil.NOTIFICATION_ID);

					if (!enforce) {
						int apkVersion = Utility.getVersionName(Utility.getApkSavePath(),
								UpgradeVesionService.this);
						// A version of -1 or -2 leads to deleting the file instead of installing
						// it.
						if (apkVersion != -1 && apkVersion != -2)
							installApk(Utility.getApkSavePath());
						else {
							File file = new File(Utility.getApkSavePath());
							if (file.exists()) {
								file.delete();
							}
						}
					}
					break;
				case DOWNLOAD_FILE_ERROR:
					((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
							.cancel(NotificationUtil.NOTIFICATION_ID);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Same installer intent as the upgrade screen; NEW_TASK is needed to start an activity from a
	 * service context.
	 */
	private void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

}
