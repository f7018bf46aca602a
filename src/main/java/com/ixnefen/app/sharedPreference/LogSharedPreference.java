/*
 * Records user-action traces in the shared "preferences" file and uploads them, and uploads the
 * error and crash log files kept on external storage. recordTrace adds a formatted entry to the
 * stored trace string and commits it. It then calls recordTraceRequest, which reads the whole
 * string, empties it and passes it to AmsSession, so each call sends every pending entry including
 * the new one. The two upload tasks read a log file on an AsyncTask background thread and send its
 * text, with the stored user id and real name, through UploadManager. Their callbacks delete the
 * file afterwards.
 */
package com.ixnefen.app.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.manager.UploadManager;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.TraceRequest;
import com.ixnefen.app.utils.FileUtils;
import com.ixnefen.app.utils.Utility;

import java.io.File;

/**
 * 记载trace，存储log和crash信息
 * 同时负责log的上传到服务器中
 */
public class LogSharedPreference {
	/**
	 * 记载trace(跟踪)的key
	 */
	private static final String KEY_TRACE = "trace";
	/**
	 * 记载trace(跟踪)的最大字段长度（字符）
	 */
	private static final int KEY_TRACE_LENGTH = 1000;

	public static final int TRACE_ON_START = 0x01;
	public static final int TRACE_ON_HOME = 0x02;
	public static final int TRACE_ON_CLICK = 0x03;
	public static final int TRACE_ON_URL = 0x04;

	public static final String USERCENTER = "USER_CENTER";

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEdit;

	private static LogSharedPreference mSharedPreference = null;

	/**
	 * These are instance fields built from the external storage directory when the instance is
	 * created. sendErrorLog passes ERROR_LOG, and the upload callback deletes that same path.
	 */
	public final String ERROR_LOG = Environment.getExternalStorageDirectory() + "/fenriro/log/Log_guimi.log";
	public final String CRASH_LOG = Environment.getExternalStorageDirectory() + "/fenriro/log/CrashLog_guimi.log";

	private Context mContext;

	private LogSharedPreference() {
		mContext = UtanApplication.getApplication();
		initSetting(mContext);
	}

	/**
	 * The first call builds the instance using the context from UtanApplication.getApplication(),
	 * because the constructor opens preferences on it; every later call returns that same object
	 * and editor.
	 */
	public static LogSharedPreference getInstance() {
		if (mSharedPreference == null) {
			mSharedPreference = new LogSharedPreference();
		}
		return mSharedPreference;
	}

	private void initSetting(Context context) {
		// Setting and SharedPreferencesUtils open this same "preferences" file, so the "trace" key
		// must stay distinct from their keys.
		mSharedPreferences = context.getSharedPreferences("preferences",
				android.content.Context.MODE_PRIVATE);
		mEdit = mSharedPreferences.edit();
	}

	/**
	 * 记载trace
	 * @param typeTrace trace类型
	 * @param name trace字段
	 * @param viewType 页面名称
     */
	public void recordTrace(Integer typeTrace, String name, String viewType) {
		String sRecordTrace = Utility.TraceFormat(typeTrace, name, viewType);
		// The new entry is added to whatever is already stored, starting from "" when nothing is
		// stored. For example, a stored "A" plus a formatted "B" is committed as "AB".
		StringBuffer sb = new StringBuffer(mSharedPreferences.getString(KEY_TRACE, ""));
		sb.append(sRecordTrace);
		mEdit.putString(KEY_TRACE, sb.toString());
		mEdit.commit();
		// Upload starts straight away, so the stored trace is normally emptied right after each
		// append.
		recordTraceRequest();
	}

	/**
	 * 记载trace（无页面名称）
	 * @param typeTrace trace类型
	 * @param name trace字段
     */
	public void recordTrace(Integer typeTrace, String name) {
		recordTrace(typeTrace, name, null);
	}

	/**
	 * 上传已记载的trace，并清除本地的记载
	 */
	public void recordTraceRequest() {
		TraceRequest request = new TraceRequest();
		String trace = mSharedPreferences.getString(KEY_TRACE, "");
		request.setData(trace);
		// The string is read before it is cleared, and the clear is committed before the request
		// runs. Because the callback below is empty, the request's result never changes what is
		// stored.
		mEdit.putString(KEY_TRACE, "");
		mEdit.commit();
		AmsSession.execute(request, new AmsSession.AmsCallback() {
			@Override
			public void onResult(AmsRequest amsRequest, int code, AmsResult amsResult) {

			}
		});
	}

	/**
	 * 上传crash日志
	 */
	public void sendCrashErrorLog() {
		// The crash file is read on a background thread; the upload itself and the deletion happen
		// in the UploadManager callback.
		new UploadCrashErrorTask().execute(CRASH_LOG);
	}

	/**
	 * 上传error日志
	 */
	public void sendErrorLog() {
		new UploadErrorTask().execute(ERROR_LOG);
	}

	/**
	 * 上传error日志
	 */
	public class UploadErrorTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			// params[0] must be the file path as a String; any other type fails this cast.
			String trace = (String) params[0];
			File errorLogFile = new File(trace);
			if (errorLogFile.exists()) {
				String errorInfo = FileUtils.read(errorLogFile);
				// A missing or empty file sends nothing and leaves the file in place.
				if (!TextUtils.isEmpty(errorInfo)) {
					UploadManager.UpLoadErrorLogRequest(UtanSharedPreference
									.getData(SharedPreferenceConstants.KEY_USER_ID, ""),
							UtanSharedPreference.getData(
									SharedPreferenceConstants.KEY_USER_REALNAME, ""), errorInfo, new RequestListener() {

								@Override
								public void onResult(int code, Object value) {
									// Only code 0 deletes the file; any other code keeps it for
									// the next sendErrorLog call.
									if (code == 0) { // 错误日志上传成功，删除本地日志文件
										FileUtils.deleteFile(ERROR_LOG);
									}
								}
							});
				}
			}
			return null;
		}
	}

	/**
	 * 上传crash日志
	 */
	public class UploadCrashErrorTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			final String trace = (String) params[0];
			File errorLogFile = new File(trace);
			if (errorLogFile.exists()) {
				String errorInfo = FileUtils.read(errorLogFile);
				if (!TextUtils.isEmpty(errorInfo)) {
					UploadManager.UpLoadErrorLogRequest(UtanSharedPreference
									.getData(SharedPreferenceConstants.KEY_USER_ID, ""),
							UtanSharedPreference.getData(SharedPreferenceConstants.KEY_USER_REALNAME, ""), errorInfo,
							new RequestListener() {

								@Override
								public void onResult(int code, Object value) {
									/**
									 * 只要完成上传就清除本地缓存
									 */
									File file = new File(trace);
									if (file.exists()) {
										file.delete();
									}
								}
							});
				}
			}
			return null;
		}
	}

}
