package com.ixnefen.app.network;

import com.ixnefen.app.network.request.UtanPostRequest;

import java.util.HashMap;

/**
 * 上传记载的trace
 */
public class TraceRequest extends UtanPostRequest {

	private final HashMap<String, String> post;

	public TraceRequest() {
		this(new HashMap<String, String>());
	}

	private TraceRequest(HashMap<String, String> post) {
		super(post, "system.trace");
		this.post = post;
	}

	public void setData(String trace) {
		post.put("trace", trace);
	}
}
