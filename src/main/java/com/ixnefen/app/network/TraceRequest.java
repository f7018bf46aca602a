package com.ixnefen.app.network;

import java.util.HashMap;

/**
 * 上传记载的trace
 */
public class TraceRequest extends DefaultAmsRequest {

	private HashMap<String, String> post = new HashMap<String, String>();

	public void setData(String trace) {
		post.put("trace", trace);
	}

	@Override
	public String getUrl() {
		return AmsSession.sAmsRequestHost + AmsSession.sAmsRequestMethod + getRequestMethod();
	}

	@Override
	public HashMap<String, String> getPost() {
		return post;
	}

	@Override
	public int getHttpMode() {
		return AmsRequest.Method.POST;
	}

	@Override
	public String getRequestMethod() {
		return "system.trace";
	}
}
