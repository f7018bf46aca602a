/*
 * Describes an audio upload for the shared request machinery. setData builds the upload address
 * from a fixed base plus the user id and remembers the local file path, which getFileName later
 * returns. Mode 1 and the "file" priority are the same values the image upload requests in this
 * package return.
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.utils.log.UtanLogcat;

/**
 * 上传资料
 */
public class UploadAudioRequest extends DefaultAmsRequest {
	private String url;
	private String filePath;

	/**
	 * 上传音频
	 * 
	 * @param userId
	 *            用户id
	 * @param filePath
	 *            文件存放地址
	 */
	public void setData(String userId, String filePath) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://upload.example/guimi/chat/upaudio?");
		// The base address already ends in '?', so substring(1) drops the first character of the
		// appended parameter text, leaving only "userid=...".
		sb.append(AmsSession.appendRequestParam("userid", userId).substring(1));
		this.filePath = filePath;
		this.url = sb.toString();
	}

	@Override
	public String getRequestMethod() {
		return "";
	}

	@Override
	public String getUrl() {
		UtanLogcat.i(getRequestMethod(), "getUrl():" + url);
		return url;
	}

	@Override
	public String getFileName() {
		return filePath;
	}

	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPriority() {
		return "file";
	}

}
