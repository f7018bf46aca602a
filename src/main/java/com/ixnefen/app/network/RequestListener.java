package com.ixnefen.app.network;

/**
 * 网络请求回调
 */
public interface RequestListener {

	// Request successfully
	/** 接口status返回码0：操作成功 */
	public static final int REQUEST_SUCCESS = 0;
	// Failed
	public static final int REQUEST_FAILED = 1;
	// 没有访问和操作权限
	/** 2：发生错误 */
	public static final int REQUEST_PRIVATE_ERROR = 2;
	/** 检测到敏感字符（呢称） */
	public static final int REQUEST_SENSITIVE_WORD_NICKNAME = 3;
	/** 检测到敏感字符（职位） */
	public static final int REQUEST_SENSITIVE_WORD_JOB = 4;
	/** 呢称已经存在 */
	public static final int REQUEST_NICK_NAME_ALREADY_EXIST = 5;

	/**
	 * 网络请求完成
	 * 
	 * @param code
	 *            网络请求接口返回码
	 * @param object
	 *            网络请求返回的内容
	 */
	public void onResult(int code, Object object);
}
