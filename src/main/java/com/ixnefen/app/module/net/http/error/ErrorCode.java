/*
 * Named integer error codes for an expired token, a missing or deleted user, and already-following
 * or not-following conditions.
 */
package com.ixnefen.app.module.net.http.error;

public class ErrorCode {

	/**
	 * token已过期
	 */
	public static final int EXPIRED_TOKEN = 21327;
	/**
	 * 用户不存在
	 */
	public static final int USER_NOT_EXISTS = 20003;
	/**
	 * 其他业务需要：如果操作的对方用户已经被删除或者不存在
	 */
	public static final int DELETED = 20101;
	
	/**
	 * 如果一个帐号已经关注另外一个帐号，重复关注会提示此错误
	 */
	public static final int ALREADY_FOLLOWED = 20506;
	
	/**
	 * 尚未关注对方
	 */
	public static final int NOT_FOLLOWED = 20522;
	
}
