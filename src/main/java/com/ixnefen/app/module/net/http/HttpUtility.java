package com.ixnefen.app.module.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtility {

	/**
	 * 打开URL的输入流，失败时返回null
	 */
	public static InputStream getStreamFromURL(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			return connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
