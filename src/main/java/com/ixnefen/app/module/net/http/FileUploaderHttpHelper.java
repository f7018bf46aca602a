/*
 * Declares only a nested listener for byte-count progress and server-wait notifications.
 */
package com.ixnefen.app.module.net.http;

public class FileUploaderHttpHelper {

	public interface ProgressListener {
		public void waitServerResponse();
		public void transferred(final long transferedBytes);
	}
	
}
