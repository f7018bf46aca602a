package com.ixnefen.app.module.emojj.asyncdrawable;

import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.module.emojj.MyAsyncTask;
import com.ixnefen.app.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files into the cache path FileManager gives for their URL. A file already cached is not
 * fetched again, and a request for a URL that is still downloading joins that download.
 */
public class TimeLineBitmapDownloader {

	private static TimeLineBitmapDownloader instance;

	private TimeLineBitmapDownloader() {
	}

	public static synchronized TimeLineBitmapDownloader getInstance() {
		if (instance == null) {
			instance = new TimeLineBitmapDownloader();
		}
		return instance;
	}

	/**
	 * The listener is called on the main thread with the cached file, or with null when the
	 * download failed.
	 */
	public MyAsyncTask downLoadFile(String url, FileLoader.DownLoadFileListener listener) {
		synchronized (TaskCache.TASKS) {
			DownloadTask task = TaskCache.TASKS.get(url);
			if (task == null) {
				task = new DownloadTask(url);
				TaskCache.TASKS.put(url, task);
				task.listeners.add(listener);
				task.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				task.listeners.add(listener);
			}
			return task;
		}
	}

	static class DownloadTask extends MyAsyncTask<Void, Void, File> {
		private final String url;
		private final List<FileLoader.DownLoadFileListener> listeners = new ArrayList<FileLoader.DownLoadFileListener>();

		DownloadTask(String url) {
			this.url = url;
		}

		@Override
		protected File doInBackground(Void... params) {
			try {
				File file = new File(FileManager.getFilePathFromUrl(url,
						FileManager.FileLocationMethod.picture_large));
				if (file.length() > 0) {
					return file;
				}
				file.getParentFile().mkdirs();
				// Written beside the target and renamed at the end, so a broken download never
				// looks cached.
				File part = new File(file.getPath() + ".part");
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					connection.disconnect();
					return null;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
					connection.disconnect();
				}
				return part.renameTo(file) ? file : null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(File file) {
			TaskCache.TASKS.remove(url);
			for (FileLoader.DownLoadFileListener listener : listeners) {
				if (file != null) {
					listener.onDownLoadCompleted(url, file);
				} else {
					listener.onDownLoadFailed(url, null);
				}
			}
		}
	}
}
