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

	/**
	 * Told the percentage read so far; a download stops as soon as isCancelled() says so.
	 */
	public interface ProgressListener {
		void onProgress(int percent);

		boolean isCancelled();
	}

	/**
	 * Downloads url into target and says whether target now holds it (false when the download
	 * failed or was cancelled). The bytes go to a temporary file of this download's own beside the
	 * target, renamed at the end, so a broken download never looks cached and two downloads of one
	 * URL never write into the same file. The listener may be null.
	 */
	public static boolean download(String url, File target, ProgressListener listener) {
		File part = null;
		try {
			target.getParentFile().mkdirs();
			part = File.createTempFile(target.getName(), ".part", target.getParentFile());
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return false;
			}
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				long read = 0;
				int n;
				while ((n = in.read(buffer)) != -1 && !isCancelled(listener)) {
					out.write(buffer, 0, n);
					read += n;
					if (listener != null && total > 0) {
						listener.onProgress((int) (read * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			return !isCancelled(listener) && part.renameTo(target);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Gone already when it was renamed.
			if (part != null) {
				part.delete();
			}
		}
	}

	private static boolean isCancelled(ProgressListener listener) {
		return listener != null && listener.isCancelled();
	}

	static class DownloadTask extends MyAsyncTask<Void, Void, File> {
		private final String url;
		private final List<FileLoader.DownLoadFileListener> listeners = new ArrayList<FileLoader.DownLoadFileListener>();

		DownloadTask(String url) {
			this.url = url;
		}

		@Override
		protected File doInBackground(Void... params) {
			File file = new File(FileManager.getFilePathFromUrl(url,
					FileManager.FileLocationMethod.picture_large));
			if (file.length() > 0) {
				return file;
			}
			return download(url, file, null) ? file : null;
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
