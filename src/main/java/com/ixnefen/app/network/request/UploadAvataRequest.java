/*
 * Uploads an avatar file and reads back where the server stored it. setData must run first: it
 * builds the address from the shared upload host plus the user id and keeps the local path that
 * getFileName returns. UploadAvataResponse reads the base response fields, then takes "source"
 * from the JSON in its data. AccountAvatarContents is a serializable holder of string fields, each
 * starting as "".
 */
package com.ixnefen.app.network.request;

import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.DefaultAmsRequest;
import com.ixnefen.app.network.GetBaseResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传资料
 */
public class UploadAvataRequest extends DefaultAmsRequest {
	private String url;
	private String filePath;

	/**
	 * 上传头像
	 * 
	 * @param userId
	 *            用户id
	 * @param filePath
	 *            文件存放地址
	 */
	public void setData(String userId, String filePath) {
		StringBuffer sb = new StringBuffer();
		sb.append(AmsSession.sAmsRequestHostUpload);
		// The parameter text is appended whole, leading character included, unlike the chat and
		// audio uploads, which strip it with substring(1).
		sb.append(AmsSession.appendRequestParam("userid", userId));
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
	 * 头像管理
	 */
	public static final class AccountAvatarContents implements Serializable {
		/**
		 * Because every field starts as "" rather than null, the getters return "" until a setter
		 * runs.
		 */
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
		private String id = "";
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
		public String getId() {
			return id;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(String id) {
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
	public static final class UploadAvataResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		/**
		 * Unlike mIsSuccess, content has no initial value, so getContent returns null before
		 * parseFrom runs or when the JSON fails to parse.
		 */
		private String content;

		/**
		 * @return the content
		 */
		public String getContent() {
			return content;
		}

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		@Override
		public void parseFrom(AmsResult amsResult) {
			// super.parseFrom must run first, because getBaseContents only holds the data field
			// after it has filled it.
			super.parseFrom(amsResult);
			String data = getBaseContents().getData();
			try {
				// The status code is not checked here. optString returns "" when "source" is
				// absent. Data that is not a JSON object throws JSONException, which sets
				// mIsSuccess to false and leaves content null.
				JSONObject jsonObject = new JSONObject(data);
				content = jsonObject.optString("source");
			} catch (JSONException je) {
				mIsSuccess = false;
			}
		}

	}

}
