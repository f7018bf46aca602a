/*
 * Shared settings and mutable state for the chat socket: the host and port that
 * SocketConnectionManager connects to, values SendSocketMessage writes into each frame header,
 * intervals in milliseconds, and static fields the manager's send methods overwrite with the time
 * of the latest request of each kind.
 */
package com.ixnefen.app.socket.v2;

public class ConnectionConstants {
	// Socket 服务器地址与端口
	public static final String SOCKET_DOMAIN = "chat.service.example";
	public static final String SOCKET_IP = "192.168.1.199";
	public static final int SOCKET_PORT = 8000;
	public static final String SOCKET_MESSAGE_MAGIC = "0x98765432";
	public static final int SOCKET_PROTOCOL_VERSION = 0x00000001;
	/**
	 * Added to the body length to form the frame's length field, which leaves out the leading
	 * magic bytes; the receiver matches this by comparing that field with the frame length minus
	 * four.
	 */
	public static final int SOCKET_MESSAGE_HEADER_SIZE = 16;

	/**
	 * Sent as the app type of every authentication request.
	 */
	public static final int SOCKET_APP_TYPE = 1;

	// MSGid
	public static final int SOCKET_RECONNECTION = 0x1001;
	public static final int SOCKET_AUTHENTICATION = 0x1002; // 认证请求
	public static final int SOCKET_DUPLICATECONNECTION = 0x1003;
	public static final int SOCKET_HEARTBEAT = 0x1004; // 心跳请求
	public static final int SOCKET_GETINBOXINFO = 0x1005; // 获得聊天内容
	public static final int SOCKET_PUTINSTANTMESSAGE = 0x1006;
	public static final int SOCKET_GETINSTANTMESSAGE = 0x1007;
	public static final int SOCKET_PUTCOMMENT = 0x1008; // 评论发送
	public static final int SOCKET_GETCOMMENT = 0x1009; // 评论获取

	// Socket 请求间隔时间
	public static final int SOCKET_MSG_TIMEOUT = 30 * 1000; // 消息超时
	/**
	 * All intervals here are milliseconds, so 10 * 1000 is 10 seconds.
	 */
	public static final int SOCKET_AUTHE_TIMEOUT = 10 * 1000; // 认证请求
	public static final int SOCKET_HEARTBEAT_TIME = 20 * 1000; // 心跳请求
	public static final int SOCKET_GETINBOXINFO_TIME = 30 * 1000; // 获得聊天内容
	public static final int SOCKET_GETCOMMENT_TIMEOUT = 8 * 1000; // 获得评论内容

	/**
	 * Each MSG_ field holds System.currentTimeMillis() from the manager's latest matching send,
	 * and stays 0 until the first one.
	 */
	public static long MSG_AUTHEN = 0; // 认证
	public static long MSG_HEARTBEAT = 0; // 心跳
	public static int HEARTBEAT_FAIL_COUNT = 0; // 心跳超时次数
	public static long MSG_GETINBOXINFO = 0; // 消息列表
	public static long MSG_PUTINSTANTMESSAGE = 0;
	public static long MSG_GETINSTANTMESSAGE = 0; // 聊天内容
	public static long MSG_PUTCOMMENT = 0; // 评论
	public static long MSG_GETCOMMENT = 0; // 评论获取

	public static long CUSTOMER_GROUPID = 10000;
	public static int minLastId = 0; // 第一页消息id
	public static int maxLastId = 0; // 最新消息id

}
