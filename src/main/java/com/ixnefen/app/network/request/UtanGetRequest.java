/*
 * Sends a GET request to a named method on the shared request host. The address is built fresh on
 * each getUrl call from the host, the method path, the method name and any parameters in the
 * optional map. No post body is sent, so every parameter travels in the address.
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.HashMap;
import java.util.Map;

public class UtanGetRequest extends DefaultAmsRequest {

	private Map<String, String> hashMap = null;
	private String method;

	public UtanGetRequest(String method) {
		this.method = method;
	}
	
	public UtanGetRequest(Map<String, String> hashMap, String method) {
		this.hashMap = hashMap;
		this.method = method;
	}

	@Override
	public String getUrl() {
		return formRequestUrl();
	}

	@Override
	public HashMap<String, String> getPost() {
		// Returns null because every parameter is already in the address that formRequestUrl
		// builds.
		return null;
	}
	
	@Override
	public int getHttpMode() {
		return 0;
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
		sb.append(getRequestMethod());
		
		// A null map leaves only host, path and method name. Parameters follow the iteration order
		// of the map passed in, which a HashMap does not guarantee, and each one is appended with
		// appendRequestParam's own leading text.
		if (hashMap != null) {
			for (String key : hashMap.keySet()) {
				sb.append(AmsSession.appendRequestParam(key, hashMap.get(key)));
			}
		}
		UtanLogcat.i("formRequestUrl-->", sb.toString());
		return sb.toString();
	}

}
