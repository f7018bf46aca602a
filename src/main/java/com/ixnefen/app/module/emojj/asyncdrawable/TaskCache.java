package com.ixnefen.app.module.emojj.asyncdrawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads under way, keyed by URL. A download stays here from its start until its listeners have
 * been told the outcome.
 */
public class TaskCache {

	static final Map<String, TimeLineBitmapDownloader.DownloadTask> TASKS = Collections
			.synchronizedMap(new HashMap<String, TimeLineBitmapDownloader.DownloadTask>());

	/**
	 * True when no download of this URL is running, so its cached file, if any, is complete.
	 */
	public static boolean isThisUrlTaskFinished(String url) {
		return !TASKS.containsKey(url);
	}
}
