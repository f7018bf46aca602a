/*
 * Turns raw chunks read from the socket into whole frames and hands each decoded message to a
 * listener. recvSocketMsg joins each chunk onto bytes left from the previous call, kept in the
 * static mHalfBytes, then uses the length field at offset 4 to decide whether it holds part of a
 * frame, exactly one frame, or one frame plus more. Complete frames go to parserRecvSocketMsg,
 * which reads the id and sequence number from the header, parses the protobuf body and calls
 * listener.onResult. Because the leftover buffer is shared static state, chunks must be passed in
 * the order they were read.
 */
package com.ixnefen.app.socket.v2;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.protobuf.GeneratedMessage;
import com.ixnefen.app.socket.DataTypeConvertion;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.socket.SocketProtobuf;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.Arrays;

public class GetSocketMessage {
	/**
	 * Bytes of an incomplete frame carried over to the next recvSocketMsg call; null when nothing
	 * is pending.
	 */
	private static byte[] mHalfBytes;

	/**
	 * socket接收数据处理
	 */

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void recvSocketMsg(byte[] data, ParserSocketMsgListener listener) {
		try {
			int headerLength = 20;// 包头字节大小
			// Prepend the leftover bytes so a frame split across reads is rebuilt in order before
			// any length check.
			if (null != mHalfBytes && mHalfBytes.length > 0) {
				byte[] tempByte = new byte[mHalfBytes.length + data.length];
				System.arraycopy(mHalfBytes, 0, tempByte, 0, mHalfBytes.length);
				System.arraycopy(data, 0, tempByte, mHalfBytes.length, data.length);
				data = Arrays.copyOfRange(tempByte, 0, tempByte.length);
				mHalfBytes = null;
			}

			// Fewer than 20 bytes cannot hold the whole header, so the chunk is kept until more
			// data arrives.
			if (data.length < headerLength) {// 半包
				mHalfBytes = new byte[data.length];
				System.arraycopy(data, 0, mHalfBytes, 0, data.length);
			} else {
				byte[] lengthByte = new byte[4];
				System.arraycopy(data, 4, lengthByte, 0, 4);
				// The length field counts the bytes after the first four, so a complete frame is
				// length + 4 bytes long.
				int length = DataTypeConvertion.bytesToInt(lengthByte);

				if (length > data.length - 4) {// 半包
					mHalfBytes = new byte[data.length];
					System.arraycopy(data, 0, mHalfBytes, 0, data.length);

				} else if (length < data.length - 4) {// 两条或两条以上消息的粘包
					// Example: 50 bytes with a length field of 26 give a 30-byte first frame,
					// parsed now, and 20 remaining bytes, fed back through recvSocketMsg, which
					// parses or buffers them in turn.
					UtanLogcat.i("length-->", (data.length - 4 - length) + "--" + length + "--" + data.length);
					byte[] test1 = new byte[data.length - 4 - length];
					// 第一条消息连同魔数一起交给解析
					byte[] parserBytes = new byte[length + 4];
					System.arraycopy(data, 0, parserBytes, 0, length + 4);
					System.arraycopy(data, 4 + length, test1, 0, data.length - length - 4);
					parserRecvSocketMsg(parserBytes, listener);
					recvSocketMsg(test1, listener);
				} else {
					parserRecvSocketMsg(data, listener);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Drop any leftover on error so a bad chunk is not joined to later data.
			mHalfBytes = null;
		}

	}

	/**
	 * 解析数据
	 * 
	 * @param data
	 */
	private static void parserRecvSocketMsg(byte[] data, ParserSocketMsgListener listener) {

		try {
			// Header fields read here: id at offset 8, sequence number at 12, body from 20 to the
			// end; bytes 16 to 19 are not read.
			int headerLength = 20;// 包头字节大小
			byte[] magicByte = new byte[4];
			System.arraycopy(data, 8, magicByte, 0, magicByte.length);
			byte[] seqNumByte = new byte[4];
			System.arraycopy(data, 12, seqNumByte, 0, seqNumByte.length);

			byte[] temp1 = new byte[data.length - headerLength];
			System.arraycopy(data, headerLength, temp1, 0, temp1.length);
			int msgicId = DataTypeConvertion.bytesToInt(magicByte);
			UtanLogcat.i("msgicId-->", msgicId + "");
			int seqNum = DataTypeConvertion.bytesToInt(seqNumByte);
			UtanLogcat.i("seqNum-->", seqNum + "");
			GeneratedMessage msg;
			// Each known id selects the protobuf type its body is parsed as; most are one more
			// than a request id used by SendSocketMessage, e.g. authentication goes out as 1 and
			// its reply arrives as 2, while 11 and 17 match no request sent there.
			switch (msgicId) {
			case 2:
				msg = SocketProtobuf.CLIENT_AUTHENTICATION_ACK_PKG.parseFrom(temp1);
				listener.onResult(msg, seqNum);

				break;
			case 4:

				msg = SocketProtobuf.SOCKET_HEARTBEATACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 6:
				msg = SocketProtobuf.SOCKET_GETINBOXINFOACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;

			case 8:
				msg = SocketProtobuf.APP_PUTINSTANTMESSAGEACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 11:
				msg = SocketProtobuf.APP_SYSTEMNOTIFICATION.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 17:
				msg = SocketProtobuf.SOCKET_DUPLICATE_CONNECTION.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 23:
				msg = SocketProtobuf.APP_GETINSTANTMESSAGE2ACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 27:
				msg = SocketProtobuf.APP_PUTCOMMENTACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			case 29:
				msg = SocketProtobuf.APP_GETCOMMENTACK.parseFrom(temp1);
				listener.onResult(msg, seqNum);
				break;
			default:
				// An unknown id is only shown as a toast; the listener is not called.
				UtanToast.toastShow("Socket msgicId is " + msgicId);
				break;
			}
		} catch (Exception e) {

			// Parse failures, and frames shorter than 20 bytes (negative body size), end here with
			// a stack trace and no listener call.
			e.printStackTrace();
		}

	}

}
