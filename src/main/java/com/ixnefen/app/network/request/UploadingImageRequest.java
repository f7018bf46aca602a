/*
 * Uploads a chat image and reads back the stored location. setData builds the address from the
 * chat image upload host plus the user id and keeps the local path for getFileName. It must run
 * before getUrl, which otherwise returns null. UploadingImageResponse first fills the base
 * response, then checks its status before reading "source" from the data JSON.
 * UploadingImageContents extends Entry and holds the status, message, reason and display strings,
 * with an integer id.
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import org.json.JSONObject;

/**
 * 上传暗图片
 */
public class UploadingImageRequest extends DefaultAmsRequest {

	private String url;
	private String filePath;

	/**
	 * 上传资料
	 * 
	 * @param userid
	 *            用户id
	 * @param filePath
	 *            文件存放地址
	 */
	public void setData(String userid, String filePath) {
		StringBuffer sb = new StringBuffer();
		sb.append(AmsSession.sAmsUploadChatImage);
		// Drops the first character of the parameter text so that it joins straight onto the host
		// address, as in the audio upload.
		sb.append(AmsSession.appendRequestParam("userid", userid).substring(1));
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
	 * 上传返回图片
	 */
	public static final class UploadingImageContents extends Entry {
		private static final long serialVersionUID = -1421921010886256586L;
		/**
		 * 返回状态码
		 */
		private String status = "";

		/**
		 * 成功信息
		 */
		private String msg = "";

		/**
		 * 失败原因
		 */
		private String info = "";
		/** id */
		private int id = 0;
		/** show */
		private String show = "";
		/** show1 */
		private String show1 = "";

		/**
		 * 获得返回状态码
		 * 
		 * @return
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * 返回状态码
		 * 
		 * @param status
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * 返回成功的信息
		 * 
		 * @return
		 */
		public String getMsg() {
			return msg;
		}

		/**
		 * 设置成功的信息
		 * 
		 * @param msg
		 */
		public void setMsg(String msg) {
			this.msg = msg;
		}

		/**
		 * 获得发布动态发布失败原因
		 * 
		 * @return 不为空，失败
		 */
		public String getInfo() {
			return info;
		}

		/**
		 * 发布不动态发布失败原因
		 * 
		 * @param info
		 */
		public void setInfo(String info) {
			this.info = info;
		}

		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * @return the show
		 */
		public String getShow() {
			return show;
		}

		/**
		 * @param show
		 *            the show to set
		 */
		public void setShow(String show) {
			this.show = show;
		}

		/**
		 * @return the show1
		 */
		public String getShow1() {
			return show1;
		}

		/**
		 * @param show1
		 *            the show1 to set
		 */
		public void setShow1(String show1) {
			this.show1 = show1;
		}
	}

	/**
	 * 上传资料响应
	 */
	public static final class UploadingImageResponse extends GetBaseResponse {
		/**
		 * 是否成功
		 */
		private boolean mIsSuccess = true;

		/** 内容 */
		private String contents = "";

		/**
		 * 获得内容
		 * 
		 * @return
		 */
		public String getContents() {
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
			// Any nonzero status fails the response before the data is read. For example, status 1
			// sets mIsSuccess to false and contents stays "".
			if (getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				// The isNull check keeps contents at "" when "source" is missing or JSON null,
				// rather than taking whatever optString would give.
				if (!jsonObject.isNull("source")) {
					contents = jsonObject.optString("source");
				}

			} catch (Exception e) {
				// The catch is for any Exception, not just JSONException, so any failure while
				// reading the data marks the response as failed.
				mIsSuccess = false;
			}
		}

	}

}
