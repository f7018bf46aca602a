/*
 * Screen that drives an app upgrade: it either installs an APK already on disk or prepares a
 * download carried out by the upgrade service, then shows that service's progress. onCreate
 * compares the stored target version with the version of the saved APK. If the file is already
 * current, it is installed at once. Otherwise, a first attempt probes the URL in a background task
 * to learn the size and preallocate the file. The probe task, the broadcast receiver and the
 * dialogs all feed one main-thread Handler, which moves through init, start, progress and end
 * states and finally launches the installer.
 */
package com.ixnefen.app.module.upgrade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeVersionActivity extends BaseFragmentActivity {
    /**
     * Handler message codes: the first three mirror the service's broadcasts, and the last two
     * report the outcome of the size probe.
     */
    private static final int DOWNLOAD_FILE_START = 0;
    private static final int DOWNLOAD_FILE_UPDATE = 1;
    private static final int DOWNLOAD_FILE_END = 2;
    private static final int DOWNLOAD_FILE_INIT_SECCESS = 3;
    private static final int DOWNLOAD_FILE_INIT_FAILED = 4;
    /**
     * True only between onResume and onPause; startDown shows a dialog or starts the service only
     * while this is set.
     */
    private boolean isShowDialog = false;
    
    private UpgradeReceiver mUpgradeReceiver;

    private ProgressBar mProgressBar;
    private TextView mPercentTextView;
    private TextView mTextView;
    private LinearLayout mUpgradeLayout;
    private int progress;
    /**
     * Content length read by the probe task on its worker thread; it is also saved to preferences
     * so the service can build its byte range.
     */
    private int fileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_version_progress);
        initView();
        initReceiver();
        // Upgrade URL and target version stored elsewhere in preferences; the version defaults to
        // -1 when absent.
        String url = UtanSharedPreference.getData(
                "key_app_update_url", "");
        int versionName = UtanSharedPreference.getData(
                "key_app_version_name", -1);
        int apkVersion = Utility.getVersionName(Utility.getApkSavePath(),
                getApplicationContext());
        // Example: a target of 12 and a saved APK at 12 means the file on disk is already the new
        // build, so it is installed and the screen finishes. An APK version of -1 always leads to
        // the download path.
        if (apkVersion != -1 && versionName <= apkVersion) {
            installApk(Utility.getApkSavePath());
        } else {
            // The first-attempt flag stays true until the service begins a download, and the
            // service sets it back after a success. On a resumed attempt the probe is skipped and
            // the stored size is reused.
            if (UtanSharedPreference.getData(
                    "key_preference_is_first", true)) {
                new initDownLoad().execute(url);

            } else {
                handler.sendEmptyMessage(DOWNLOAD_FILE_INIT_SECCESS);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isShowDialog = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowDialog = false;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; the receiver turns service broadcasts
     * into handler messages, so all UI changes go through the same handler as the probe results.
     */
    private void initReceiver() {
        mUpgradeReceiver = new UpgradeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpgradeVesionService.ACTION_UPGRADE_START_RECEIVE);
        intentFilter.addAction(UpgradeVesionService.ACTION_UPGRADE_UPDATE_RECEIVE);
        intentFilter.addAction(UpgradeVesionService.ACTION_UPGRADE_END_RECEIVE);
        registerReceiver(mUpgradeReceiver, intentFilter);
    }

    public class UpgradeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    UpgradeVesionService.ACTION_UPGRADE_START_RECEIVE)) {
                handler.sendEmptyMessage(DOWNLOAD_FILE_START);
            } else if (intent.getAction().equals(
                    UpgradeVesionService.ACTION_UPGRADE_UPDATE_RECEIVE)) {
                Bundle data = intent.getExtras();
                int mProgress = 0;
                // Percentage from 0 to 100 computed by the service; reads as 0 if the extra is
                // absent.
                mProgress = data
                        .getInt("appupgrade.intent.action.upgrade.progress.extra");
                Message message = handler
                        .obtainMessage(DOWNLOAD_FILE_UPDATE);
                message.arg1 = mProgress;
                handler.sendMessage(message);
            } else if (intent.getAction().equals(
                    UpgradeVesionService.ACTION_UPGRADE_END_RECEIVE)) {
                handler.sendEmptyMessage(DOWNLOAD_FILE_END);
            }
        }
    }

    /**
     * Chooses how to begin after a successful probe. On Wi-Fi, a first attempt shows the
     * one-button dialog. On mobile data, the dialog also lets the user wait. A resumed attempt
     * starts the service at once. With no network nothing happens, and a call made while paused is
     * dropped.
     */
    private void startDown() {
        if (isShowDialog) {
            if (Utility.isWifiActive(this)) {
                if (UtanSharedPreference.getData(
                        "key_preference_is_first", true))
                    upgradeDialog();
                else {
                    startUpgrade();
                }
            } else if (!Utility.isWifiActive(this)
                    && Utility.isNetworkAvailable()) {
                if (UtanSharedPreference.getData(
                        "key_preference_is_first", true))
                    upgradeAndMoreDialog();
                else {
                    startUpgrade();
                }
            }
            isShowDialog = true;
        }
    }

    /**
     * Size probe: it opens a GET connection only to read the content length, stores that length
     * for the service, and creates or resizes the APK file to it before any bytes arrive. Any
     * exception, such as a malformed URL or a timeout, sends INIT_FAILED, which shows a
     * network-error toast and closes the screen.
     */
    class initDownLoad extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... params) {
            HttpURLConnection conn = null;
            RandomAccessFile randomFile = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");

                fileSize = conn.getContentLength();
                UtanSharedPreference.setData(
                        "key_preference_file_size", fileSize);
                File file = new File(Utility.getApkSavePath());
                if (!file.exists())
                    file.createNewFile();
                randomFile = new RandomAccessFile(file, "rwd");
                // Reserves the full length on disk so later writes can land at their own offsets.
                randomFile.setLength(fileSize);
                randomFile.close();
                conn.disconnect();
                // Sent from the worker thread; the handler then runs startDown on the main thread.
                handler.sendEmptyMessage(DOWNLOAD_FILE_INIT_SECCESS);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(DOWNLOAD_FILE_INIT_FAILED);
            } finally {
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Starts the download service with the enforce extra set to true, which stops the service from
     * launching the installer itself; this screen installs on the end broadcast instead.
     */
    private void startUpgrade() {
        Intent intent = new Intent();
        intent.setClass(UpgradeVersionActivity.this, UpgradeVesionService.class);
        intent.putExtra("appupgrade.intent.action.upgrade.enforce.extra", true);
        startService(intent);
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);
        mPercentTextView = (TextView) findViewById(R.id.upgrade_percent_textview);
        mTextView = (TextView) findViewById(R.id.upgrade_textview);
        mUpgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
    }

    /**
     * Single-button, non-cancelable dialog for Wi-Fi: the only way out is to start the download.
     */
    private void upgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UpgradeVersionActivity.this);
        builder.setTitle(
                UtanSharedPreference.getData("key_app_update_title",
                        "")).setMessage(
                UtanSharedPreference.getData("key_app_update_content",
                        "")
                        + getString(R.string.upgrade_download_in_wifi));
        builder.setPositiveButton(
                getString(R.string.upgrade_dialog_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpgrade();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Mobile-data variant with a second button that closes the screen without downloading. The
     * first-attempt flag stays true, so the next visit asks again.
     */
    private void upgradeAndMoreDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UpgradeVersionActivity.this);
        builder.setTitle(
                UtanSharedPreference.getData("key_app_update_title",
                        "")).setMessage(
                UtanSharedPreference.getData("key_app_update_content",
                        "")
                        + getString(R.string.upgrade_download_in_net));
        builder.setPositiveButton(
                getString(R.string.upgrade_dialog_btn_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startUpgrade();
                    }
                }).setNegativeButton(
                getString(R.string.upgrade_dialog_btn_wait_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Main-thread dispatcher for both the receiver events and the probe results.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case DOWNLOAD_FILE_START:
                        mUpgradeLayout.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_FILE_UPDATE:
                        // Progress can arrive before any start event reached this screen, so the
                        // first update reveals the layout and sets its label.
                        if (!mUpgradeLayout.isShown()) {
                            mUpgradeLayout.setVisibility(View.VISIBLE);
                            mTextView.setText(getString(R.string.upgrade_update_progress_text));
                        }
                        progress = msg.arg1;
                        mProgressBar.setProgress(progress);
                        mPercentTextView.setText(progress + "%");
                        break;
                    // Fills the bar, swaps the label to the finished text and hands the file to
                    // the installer, which also finishes the screen.
                    case DOWNLOAD_FILE_END:
                        mProgressBar.setProgress(100);
                        mPercentTextView.setVisibility(View.GONE);
                        mTextView.setText(getString(R.string.upgrade_update_complement));
                        installApk(Utility.getApkSavePath());
                        break;
                    case DOWNLOAD_FILE_INIT_SECCESS:
                        startDown();
                        break;
                    case DOWNLOAD_FILE_INIT_FAILED:
                        UtanToast.toastShow(getString(R.string.network_error));
                        finish();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the system installer on the file URI, clears the downloading flag in preferences and
     * closes this screen.
     */
    private void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        UtanSharedPreference.setData("key_is_update_downloading",
                false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUpgradeReceiver);
    }


	@Override
	protected void onClickable(View view) {
	}

    /**
     * Finishes this screen and calls the application's closeActivity before the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        UtanApplication.getInstance().closeActivity();
        super.onBackPressed();
    }
    
    /**
     * Sends the user to the home screen; a failure to start the home activity is swallowed.
     */
    private void showHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }
}
