/*
 * Wraps one TCP socket to the chat server. The constructor connects and keeps the output stream;
 * send writes whole frames under the instance lock, getMsg does one blocking read and passes the
 * bytes to GetSocketMessage, and close releases socket and stream, after which send and getMsg do
 * nothing.
 */
package com.ixnefen.app.socket.v2;

import android.net.ParseException;

import com.ixnefen.app.eventbus.SocketRestartEvent;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.utils.log.UtanLogcat;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeoutException;

public class SocketConnection {
	private Socket socket;
	private OutputStream out;

	SocketConnection(String host, int port) throws IOException {
		stopSocketConnect();
		socket = new Socket();
		// No timeout is given, so the constructor blocks until the connection is made or fails.
		socket.connect(new InetSocketAddress(host, port));
		socket.setKeepAlive(true);
		out = socket.getOutputStream();

	}

	public synchronized void send(byte[] bytes) throws IOException, ParseException, TimeoutException {

		// Writes happen only while the manager reports a connection; otherwise the bytes are
		// dropped without an error.
		if (out != null && SocketConnectionManager.isConnected()) {
			
			out.write(bytes);
			out.flush();
		}
	}

	public void getMsg(ParserSocketMsgListener listener) throws IOException {
		// The field is read once into a local so a concurrent close setting it to null cannot
		// strike between the check and the read.
		Socket currentSocket = socket;
		if (currentSocket != null) {
			// One read takes at most 2048 bytes; longer frames arrive over several calls and are
			// joined by GetSocketMessage.
			byte[] len = new byte[2048];
			int count = currentSocket.getInputStream().read(len);
			UtanLogcat.i("getmsg--count-->", count + "");
			if (count > 0) {
				byte[] temp = new byte[count];
				for (int i = 0; i < count; i++) {
					temp[i] = len[i];
				}
				GetSocketMessage.recvSocketMsg(temp, listener);
			} else {
				// read returns -1 at end of stream, so the server has closed the connection and a
				// restart event is posted instead of parsing.
				EventBus.getDefault().post(new SocketRestartEvent());
			}
		}

	}

	public boolean isConnected() {
		Socket currentSocket = socket;
		if (currentSocket != null) {
			return currentSocket.isConnected();
		}
		return false;
	}

	/**
	 * close Connect
	 * 
	 * @throws IOException
	 */
	public synchronized void close(String reason) throws IOException {

		UtanLogcat.i("reason-->" + reason);
		// Both fields are set to null so send and getMsg see the closed state and skip their work.
		if (socket != null) {
			socket.close();
			socket = null;
		}
		if (out != null) {
			out.close();
			out = null;
		}
	}

	/**
	 * stop Connect
	 * 
	 * @throws IOException
	 */
	private synchronized void stopSocketConnect() throws IOException {
		if (socket != null) {
			socket.close();
			socket = null;
		}
		if (out != null) {
			out.close();
			out = null;
		}
	}

}
