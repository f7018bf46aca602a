/*
 * Uploads one image of a published post, tagged with its position. setData builds the same chat
 * image upload address as the chat upload, adds the user id and the image number, and keeps the
 * local path for getFileName. UploadingPublishImageResponse checks the base status, then copies
 * "source" and "number" from the data JSON into a model that always exists.
 */
package com.ixnefen.app.network.request;

import com.bravario.label.UploadPublishImageModel;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import org.json.JSONObject;

/**
 * 上传暗图片
 */
public class UploadingPublishImageRequest extends DefaultAmsRequest {

	private String url;
	private String filePath;

	/**
	 * 上传资料
	 * 
	 * @param userid
	 *            用户id
	 * @param filePath
	 *            文件存放地址
	 * @param number
	 *            图片序号
	 */
	public void setData(String userid, String filePath, int number) {
		StringBuffer sb = new StringBuffer();
		sb.append(AmsSession.sAmsUploadChatImage);
		sb.append(AmsSession.appendRequestParam("userid", userid).substring(1));
		// Unlike the user id, this parameter keeps its leading character, so it is appended after
		// "userid=..." as a second parameter.
		sb.append(AmsSession.appendRequestParam("number", number));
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

	/**
	 * 上传资料响应
	 */
	public static final class UploadingPublishImageResponse extends
			GetBaseResponse {
		/**
		 * 是否成功
		 */
		private boolean mIsSuccess = true;

		/** 内容 */
		private UploadPublishImageModel contents = new UploadPublishImageModel();

		/**
		 * 获得内容
		 * 
		 * @return
		 */
		public UploadPublishImageModel getContents() {
			return contents;
		}

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		@Override
		public void parseFrom(AmsResult amsResult) {
			super.parseFrom(amsResult);
			String data = getBaseContents().getData();
			// Logs the base contents before the status check, so failed replies are logged too.
			UtanLogcat.i("UploadingPublishImageRequest-->", getBaseContents()
					.toString());
			// A nonzero status skips parsing, so the model keeps its default source and number.
			if (getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(data);
					// Each key is copied only when it is present and not JSON null. The number is
					// read as a string, even though it was sent as an int.
					if (!jsonObject.isNull("source")) {
						contents.setSource(jsonObject.optString("source"));
					}
					if (!jsonObject.isNull("number")) {
						contents.setNumber(jsonObject.optString("number"));
					}
				} catch (Exception e) {
					mIsSuccess = false;
				}
			}
		}

	}

}
