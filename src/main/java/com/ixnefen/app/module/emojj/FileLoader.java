/*
 * Static shortcut that passes a file path and a DownLoadFileListener to the
 * TimeLineBitmapDownloader singleton and returns the MyAsyncTask it hands back.
 */
package com.ixnefen.app.module.emojj;

import com.ixnefen.app.module.emojj.asyncdrawable.TimeLineBitmapDownloader;

import java.io.File;

public class FileLoader {
	public static MyAsyncTask downLoadFile(String filePath,
			DownLoadFileListener listener) {
		return TimeLineBitmapDownloader.getInstance().downLoadFile(filePath,
				listener);
	}

	public interface DownLoadFileListener {
		public void onDownLoadCompleted(String filPath, File file);

		public void onDownLoadFailed(String filePath, File file);
	}
}
