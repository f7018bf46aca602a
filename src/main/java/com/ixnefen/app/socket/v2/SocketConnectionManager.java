/*
 * Holds the app's single static SocketConnection and routes requests through it. createConnection
 * opens or replaces the connection and immediately authenticates; each send method then checks the
 * connection, reads the token or user id from shared preferences, stamps the send time into the
 * matching ConnectionConstants field, builds the frame with SendSocketMessage and writes it. Sends
 * and connection changes lock the class, while getMsg does not, so a reader thread can sit in a
 * blocking read without holding up sends.
 */
package com.ixnefen.app.socket.v2;

import android.text.TextUtils;

import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class SocketConnectionManager {
	/**
	 * Null before the first createConnection and after closeSocket; replaced when createConnection
	 * finds it not connected.
	 */
	private static SocketConnection connection;

	/**
	 * 初始化Connection
	 * 
	 */
	public synchronized static void createConnection() throws TimeoutException, IOException {
		UtanLogcat.i("createConnection-->","createConnection");
		// A connected instance is reused as is; only a missing or disconnected one is rebuilt
		// against SOCKET_DOMAIN and SOCKET_PORT.
		if (null == connection) {
			UtanLogcat.i("createConnection--1-->","createConnection");
			connection = new SocketConnection(ConnectionConstants.SOCKET_DOMAIN, ConnectionConstants.SOCKET_PORT);

		} else if (!(connection.isConnected())) {
			UtanLogcat.i("createConnection--2-->","createConnection");
			connection.close("连接前关闭socket");
			connection = null;
			connection = new SocketConnection(ConnectionConstants.SOCKET_DOMAIN, ConnectionConstants.SOCKET_PORT);

		}
		// The sequence number moves on once per call, e.g. from 100 to 101, so the authentication
		// and every later request until the next call carry the new value.
		SendSocketMessage.seqNum++;
		UtanLogcat.i("authe--count--1-->", "" + SendSocketMessage.seqNum);
		UtanLogcat.i("authe--count--2-->", "" + SendSocketMessage.seqNum);
		sendAuthention();
	}

	/**
	 * 发送认证信息
	 */
	public synchronized static void sendAuthention() throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			// Without a stored token nothing is sent and MSG_AUTHEN keeps its previous value.
			String token = UtanSharedPreference.getData("YR_TOKEN", "");
			if (!TextUtils.isEmpty(token)) {
				ConnectionConstants.MSG_AUTHEN = System.currentTimeMillis();
				if (isConnected()) {
					UtanLogcat.i("authe--count-->", "" + SendSocketMessage.seqNum);
					connection.send(SendSocketMessage.authRequest(token));
				}
			}
		}

	}

	/**
	 * 发送心跳信息
	 */
	public synchronized static void sendHeartbeat() throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {

			ConnectionConstants.MSG_HEARTBEAT = System.currentTimeMillis();
			if (isConnected()) {
				connection.send(SendSocketMessage.heartbeatRequest());

			}
		}

	}

	/**
	 * 获取聊天框信息
	 */
	public synchronized static void sendGetInboxInfo() throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			// The stored user id is a string converted with Integer.valueOf; a non-numeric value
			// throws NumberFormatException out of this method before anything is written.
			String userid = UtanSharedPreference.getData("user_id", "");
			if (!TextUtils.isEmpty(userid)) {
				ConnectionConstants.MSG_GETINBOXINFO = System.currentTimeMillis();
				if (isConnected()) {
					connection.send(SendSocketMessage.getInboxInfoRequest(Integer.valueOf(userid)));

				}
			}
		}

	}

	/**
	 * 发送聊天信息
	 * 
	 * @param instantMessageModel
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized static void sendPutInstantMessage(InstantMessageModel instantMessageModel, int toUserId) throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			String fromuserId = UtanSharedPreference.getData("user_id", "");
			// A null model or a missing user id sends nothing and leaves the timestamp unchanged.
			if (null != instantMessageModel) {
				if (!TextUtils.isEmpty(fromuserId)) {
					ConnectionConstants.MSG_PUTINSTANTMESSAGE = System.currentTimeMillis();
					if (isConnected()) {
						connection.send(SendSocketMessage.putInstantMessageRequest(instantMessageModel, Integer.valueOf(fromuserId), toUserId));

					}
				}
			}
		}

	}

	/**
	 * 获取聊天内容
	 * 
	 * @param lastId
	 */
	public synchronized static void sendGetInstantMessage(int lastId) throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			String userid = UtanSharedPreference.getData("user_id", "");
			if (!TextUtils.isEmpty(userid)) {
				ConnectionConstants.MSG_GETINSTANTMESSAGE = System.currentTimeMillis();
				if (isConnected()) {
					connection.send(SendSocketMessage.getInstantMessageRequest(Integer.valueOf(userid), lastId));

				}
			}
		}

	}

	/**
	 * 发送评论
	 * 
	 * @param subject
	 * @param content
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized static void sendPutComment(String subject, String content) throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			String userid = UtanSharedPreference.getData("user_id", "");
			if (!TextUtils.isEmpty(userid)) {
				ConnectionConstants.MSG_PUTCOMMENT = System.currentTimeMillis();
				if (isConnected()) {
					// subject arrives as a string and is parsed here, so a non-numeric subject
					// also throws NumberFormatException before the write.
					connection.send(SendSocketMessage.putCommentRequest(Integer.parseInt(subject), Integer.valueOf(userid), content));

				}
			}
		}

	}

	/**
	 * 获取评论消息
	 * 
	 * @param subject
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized static void sendGetCommentMessage(String subject, int lastid, int count, int type) throws TimeoutException, IOException {
		if (null != connection && connection.isConnected()) {
			String userid = UtanSharedPreference.getData("user_id", "");
			if (!TextUtils.isEmpty(userid)) {
				ConnectionConstants.MSG_GETCOMMENT = System.currentTimeMillis();
				if (isConnected()) {
					connection.send(SendSocketMessage.getCommentRequest(Integer.parseInt(subject), lastid, count, Integer.valueOf(userid), type));

				}
			}
		}

	}

	/**
	 * 接收消息
	 */
	public static void getMsg(ParserSocketMsgListener listener) throws IOException {
		// Not synchronized, so a blocking read does not hold the class lock the send methods need;
		// the local copy keeps a concurrent closeSocket from nulling the field between check and
		// call.
		SocketConnection current = connection;
		if (null != current && current.isConnected()) {
			current.getMsg(listener);
		}
	}

	/**
	 * 判断socket是否有连接 true 有 false无
	 * 
	 * @return
	 */
	public static boolean isConnected() {
		// SocketConnection.send also checks this, so a frame is written only while the manager's
		// current connection reports connected.
		if (null != connection) {
			return connection.isConnected();
		}
		return false;
	}

	/**
	 * 关闭连接
	 */
	public synchronized static void closeSocket(String reason) {
		UtanLogcat.i("reason--closeSocket-->", reason);
		if (null != connection) {

			try {
				// Only a connected socket is closed, but the reference is cleared in every case,
				// including when close throws, so the next createConnection builds a fresh one.
				if (connection.isConnected()) {
					connection.close(reason);
				}
				connection = null;
			} catch (IOException e) {
				connection = null;
				e.printStackTrace();
			}
		}

	}

}
