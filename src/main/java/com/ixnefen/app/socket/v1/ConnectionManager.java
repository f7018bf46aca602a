/*
 * Holds the single app-wide Connection in a static field and routes creation, the hello handshake,
 * reads, replies and shutdown through it. Creation, hello and closing are synchronized on the
 * class. The two static hello timestamps are shared state: Connection clears the last one whenever
 * data arrives, and the service timer reads both to close stale links and resend hellos.
 */
package com.ixnefen.app.socket.v1;

import android.content.Context;
import android.text.TextUtils;

import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.utils.AppInfoUtils;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class ConnectionManager {
	private static Connection connection;

	public static final String SOCKET_SERVER = "chat.server.example";
	public static final int SOCKET_PORT = 3701;

	public static final int MESSAGE_EVENT_TYPE_SNSMESSAGE = 3;
	public static final int MESSAGE_EVENT_TYPE_UDOU = 17;
	public static final int MESSAGE_EVENT_TYPE_PROMOTION = 99;
	public static final int MESSAGE_EVENT_TYPE_JOIN_GROUP = 6;
	public static final int MESSAGE_EVENT_TYPE_PEOPLE_JOIN_GROUP = 7;
	public static final int MESSAGE_EVENT_TYPE_CHANGE_GROUP_NAME = 8;

	//这个时间戳有必要用1970年到现在的时间戳
	public static long mSayHelloTimes = 0;
	//这个时间戳有必要用1970年到现在的时间戳
	public static long mLastSayHelloTimes = 0;
	
	/**
	 * Reuses a live connection and replaces one that reports not connected, then sends a hello; if
	 * connecting throws, no hello is sent and the field is left null.
	 */
	public static synchronized void createConnection(Context context) throws TimeoutException, IOException
	{
		if(connection == null)
		{
			connection = new Connection(SOCKET_SERVER, SOCKET_PORT);
		}
		else if(!connection.isConnected())
		{
			connection.close("连接前关闭socket");
			connection = null;
			connection = new Connection(SOCKET_SERVER, SOCKET_PORT);
		}
		sendCreatSocket(context);
	}

	/**
	 * 接收消息，调用这个方法一定要先调用createConnection()创建连接
	 * @param listener
	 * @throws IOException
     */
	public static void getMsg(ParserSocketMsgListener listener) throws IOException
	{
		// Copied to a local so that a concurrent closeSocket nulling the field cannot cause a
		// NullPointerException; nothing is read when there is no live connection.
		Connection conn = connection;
		if(null != conn && conn.isConnected())
		{
			conn.getMsg(listener);
		}
	}

	public synchronized static void sendCreatSocket(Context context) throws TimeoutException, IOException
	{
		if(connection != null && connection.isConnected())
		{
			String user_id = UtanSharedPreference.getData("user_id", "");
			// Both times are stamped before sending, and the service timer then closes the link if
			// no data clears mLastSayHelloTimes within 5 seconds, and sends again 90 seconds after
			// mSayHelloTimes.
			mSayHelloTimes = System.currentTimeMillis();
			mLastSayHelloTimes = mSayHelloTimes;
			//发送hello需要用户id
			if (!TextUtils.isEmpty(user_id))
			{
				// Integer.valueOf throws NumberFormatException if the stored user id is not
				// numeric.
				connection.send(MessageUtils.helloRequest(Integer.valueOf(user_id), AppInfoUtils.getAppVersionName(context)));
			}
		}
	}

	public static void sendReplyMsg(int msgId) throws TimeoutException, IOException
	{
		Connection conn = connection;
		if(null != conn && conn.isConnected())
		{
			conn.send(MessageUtils.getReplyMsgData(msgId));
		}
	}
	
	public static boolean isConnected()
	{
		if(connection != null && connection.isConnected())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Closes only a connection that still reports connected, but always drops the reference, even
	 * when close throws, so the next createConnection builds a new one.
	 */
	public static synchronized void closeSocket(String message)
	{
		if (connection != null)
		{
			try
			{
				if(connection.isConnected())
				{
					connection.close(message);
				}
				connection = null;
			}
			catch (IOException e)
			{
				connection = null;
				e.printStackTrace();
			}
		}
	}
}
