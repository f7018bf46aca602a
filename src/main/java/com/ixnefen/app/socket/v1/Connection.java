/*
 * Wraps one blocking TCP socket. The constructor connects and keeps the output stream. send writes
 * whole byte arrays, and getMsg does one blocking read and passes the received bytes with a
 * listener to MessageUtils for decoding. close nulls the socket field, which is what makes
 * isConnected report false afterwards, because a closed java.net.Socket still reports isConnected
 * as true.
 */
package com.ixnefen.app.socket.v1;

import android.net.ParseException;

import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.ParserSocketMsgListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeoutException;

public class Connection
{
	public static final int CONNECT_STATUS_UNCONNECT = -1;
	public static final int CONNECT_STATUS_CONNECT = 0;
	public static final int CONNECT_STATUS_CONNECTING = 1;
	public static final int CONNECT_STATUS_RECEIVERING = 2;
	public static final int CONNECT_STATUS_RECEIVER_OVER = 3;
	public static final int CONNECT_STATUS_REMOVE_MSG = 4;

	private Socket socket = new Socket();
	private OutputStream out;

	/**
	 * Package-private, so only classes in this package can create one; connect has no timeout here
	 * and blocks the calling thread until it succeeds or throws.
	 */
	Connection(String server, int port) throws IOException
	{
		socket.connect(new InetSocketAddress(server, port));
		socket.setKeepAlive(true);
		out = socket.getOutputStream();
	}

	/**
	 * Synchronized so that bytes from concurrent senders are not interleaved on the stream; once
	 * close has nulled out, the data is dropped without error.
	 */
	public synchronized void send(byte[] data) throws IOException, ParseException, TimeoutException
	{
		if ((this.out != null))
		{
			this.out.write(data);
			this.out.flush();
		}
	}

	public void getMsg(ParserSocketMsgListener listener) throws IOException
	{
		Socket currentSocket = socket;
		if (currentSocket != null)
		{
			byte[] buffer = new byte[1024];
			int buflen = 0;

			// Reads at most 1024 bytes, whatever has arrived so far; end of stream gives -1, which
			// becomes an IOException so the caller's receive loop ends.
			buflen = currentSocket.getInputStream().read(buffer);
			if (buflen <= 0)
				throw new IOException();

			//获取消息后清除计时
			ConnectionManager.mLastSayHelloTimes = 0;

			// Copies only the bytes actually read, so the decoder never sees stale buffer
			// contents.
			byte[] temporary = new byte[buflen];
			for (int i = 0; i < buflen; i++)
			{
				temporary[i] = buffer[i];
			}

			MessageUtils.recvSocketMsg(temporary, listener);
		}
	}

	public boolean isConnected()
	{
		boolean isConnect = false;
		Socket currentSocket = socket;
		if (currentSocket != null)
		{
			isConnect = currentSocket.isConnected();
		}

		return isConnect;
	}

	/**
	 * Closing the socket also closes its streams; nulling both fields turns later send calls into
	 * no-ops and makes isConnected return false.
	 */
	public synchronized void close(String message) throws IOException
	{
		if (this.socket != null)
		{
			this.socket.close();
			this.socket = null;
		}

		if (this.out != null)
		{
			this.out.close();
			this.out = null;
		}
	}
}
