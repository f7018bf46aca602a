/*
 * Sends a POST request to a named method on the shared request host. The address holds only the
 * host, the method path and the method name, and the optional map becomes the post body that
 * getPost hands out. Mode 1 and the "high" priority are returned with it.
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;

import java.util.HashMap;
import java.util.Map;

public class UtanPostRequest extends DefaultAmsRequest {

	private Map<String, String> hashMap = null;
	private String method;

	public UtanPostRequest(String method) {
		this.method = method;
	}
	
	public UtanPostRequest(Map<String, String> hashMap, String method) {
		this.hashMap = hashMap;
		this.method = method;
	}

	@Override
	public String getUrl() {
		return formRequestUrl();
	}

	@Override
	public HashMap<String, String> getPost() {
		// Returns a new HashMap each time, so changes made to it do not reach the caller's map.
		// The Map is also turned into the HashMap type that getPost must return.
		return hashMap == null ? null : new HashMap<String, String>(hashMap);
	}
	
	@Override
	public int getHttpMode() {
		return 1;
	}
	
	@Override
	public String getPriority() {
		return "high";
	}

	@Override
	public String getRequestMethod() {
		return method;
	}

	/**
	 * 形成网络请求地址
	 * 
	 * @return
	 */
	private String formRequestUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(AmsSession.sAmsRequestHost);
		sb.append(AmsSession.sAmsRequestMethod);
		// No parameters are added here, because they go in the body that getPost returns.
		sb.append(getRequestMethod());
		return sb.toString();
	}

}
