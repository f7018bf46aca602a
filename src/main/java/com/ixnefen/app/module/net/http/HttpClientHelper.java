package com.ixnefen.app.module.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * 共用的HttpClient
 */
public class HttpClientHelper {

	private static HttpClient sHttpClient;

	public static synchronized HttpClient getHttpClient() {
		if (sHttpClient == null) {
			sHttpClient = HttpClients.createDefault();
		}
		return sHttpClient;
	}
}
