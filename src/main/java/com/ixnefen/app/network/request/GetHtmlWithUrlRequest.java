/*
 * Fetches a page at an address the caller supplies and keeps the reply as plain text. setData
 * stores the address, and getUrl hands it to the request machinery with HTTP mode 3. The nested
 * response copies the raw body into a string without parsing it.
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;

/**
 * 自定义网络请求接口
 */
public class GetHtmlWithUrlRequest extends DefaultAmsRequest {
	private String url;

	public void setData(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		this.url = sb.toString();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getHttpMode() {
		return 3;
	}

	/**
	 * GetHtmlWithUrlResponse
	 */
	public static final class GetHtmlWithUrlResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		private String contents = "";

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		/**
		 * 获得
		 * 
		 * @return
		 */
		public String getContent() {
			return contents;
		}

		@Override
		public void parseFrom(AmsResult amsResult) {
			// Takes the body as it comes; nothing in this class sets mIsSuccess to false, so
			// getIsSuccess stays true even for an empty body.
			contents = amsResult.getStringBody();
		}
	}
}
