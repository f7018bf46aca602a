/*
 * Base request with fallback answers: no URL, post data, method or file name, GET mode, default
 * priority and no UI cache, so subclasses must at least override getUrl.
 */
package com.ixnefen.app.network;

import java.util.HashMap;

public class DefaultAmsRequest implements AmsRequest {


	public DefaultAmsRequest() {
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public HashMap<String, String> getPost() {
		return null;
	}

	@Override
	public int getHttpMode() {
		return AmsRequest.Method.GET;
	}

	@Override
	public String getPriority() {
		return AmsRequest.PRIORITY.DEFAULT;
	}

	@Override
	public String getRequestMethod() {
		return null;
	}

	@Override
	public Boolean isUseUICache() {
		return false;
	}

	@Override
	public String getFileName() {
		return null;
	}

}
