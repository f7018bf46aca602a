/*
 * Builds the byte frames the client writes to the socket. Each public method fills a protobuf
 * message from its arguments, serializes it, and passes the bytes with a fixed request id to
 * getRequestByte, which prefixes the header that GetSocketMessage reads back from replies. The
 * shared static seqNum is stamped into each frame as it stands at build time; in this code only
 * SocketConnectionManager.createConnection changes it.
 */
package com.ixnefen.app.socket.v2;

import com.ixnefen.app.socket.DataTypeConvertion;
import com.ixnefen.app.socket.SocketProtobuf;
import com.ixnefen.app.utils.log.UtanLogcat;

public class SendSocketMessage {
	/**
	 * Starts at 100 and is read, never changed, by getRequestByte.
	 */
	public static int seqNum = 100;

	public static byte[] authRequest(String token) {
		SocketProtobuf.CLIENT_AUTHENTICATION_REQ_PKG pkg = SocketProtobuf.CLIENT_AUTHENTICATION_REQ_PKG.newBuilder().setToken(token).setAppType(ConnectionConstants.SOCKET_APP_TYPE)
				.build();
		// The app type is fixed by ConnectionConstants rather than passed in by the caller.
		return getRequestByte(pkg.toByteArray(), 1);
	}

	public static byte[] heartbeatRequest() {
		// With no fields set the body serializes to zero bytes, so this frame is header only.
		SocketProtobuf.SOCKET_HEARTBEAT builder = SocketProtobuf.SOCKET_HEARTBEAT.newBuilder().build();
		return getRequestByte(builder.toByteArray(), 3);
	}

	public static byte[] getInboxInfoRequest(int userid) {
		SocketProtobuf.SOCKET_GETINBOXINFO builder = SocketProtobuf.SOCKET_GETINBOXINFO.newBuilder().setUserid(userid).build();
		return getRequestByte(builder.toByteArray(), 5);
	}

	public static byte[] putInstantMessageRequest(InstantMessageModel instantMessageModel, int fromUserId, int toUserId) {
		SocketProtobuf.INSTANTMESSAGEENTITY im;
		// Audio duration is set only when positive; for zero or a negative value the field stays
		// unset instead of being sent as that number.
		if (instantMessageModel.getAudio_duration() <= 0) {
			im = SocketProtobuf.INSTANTMESSAGEENTITY.newBuilder().setType(instantMessageModel.getType()).setAppMsgId(instantMessageModel.getAppMsgId()).setContent(instantMessageModel.getContent())
					.build();
		} else {
			im = SocketProtobuf.INSTANTMESSAGEENTITY.newBuilder().setType(instantMessageModel.getType()).setAudioDuration(instantMessageModel.getAudio_duration()).setAppMsgId(instantMessageModel.getAppMsgId())
					.setContent(instantMessageModel.getContent()).build();
		}
		// The entity is wrapped with sender and receiver ids; the manager passes the stored user
		// id as the sender.
		SocketProtobuf.APP_PUTINSTANTMESSAGE pm = SocketProtobuf.APP_PUTINSTANTMESSAGE.newBuilder().setFrom(fromUserId).setTo(toUserId).setMessage(im).build();

		return getRequestByte(pm.toByteArray(), 7);
	}

	public static byte[] getInstantMessageRequest(int userId, int lastId) {
		SocketProtobuf.APP_GETINSTANTMESSAGE2 gm = SocketProtobuf.APP_GETINSTANTMESSAGE2.newBuilder().setUserid(userId).setLastid(lastId).build();
		return getRequestByte(gm.toByteArray(), 22);
	}

	public static byte[] putCommentRequest(int subject, int userid, String content) {
		SocketProtobuf.APP_PUTCOMMENT pc = SocketProtobuf.APP_PUTCOMMENT.newBuilder().setSubject(subject).setUserid(userid).setContent(content).build();
		return getRequestByte(pc.toByteArray(), 26);
	}

	public static byte[] getCommentRequest(int subject, int lastid, int count, int userid, int type) {
		SocketProtobuf.APP_GETCOMMENT gc = SocketProtobuf.APP_GETCOMMENT.newBuilder().setSubject(subject).setLastid(lastid).setCount(count).setUserid(userid).setType(type).build();
		return getRequestByte(gc.toByteArray(), 28);
	}

	private static byte[] getRequestByte(byte[] pkgByte, int msgid) {

		UtanLogcat.i("send--msgid-->", msgid + "");
		// The total is SOCKET_MESSAGE_HEADER_SIZE plus the body, without the magic bytes; with
		// four-byte fields a 10-byte body gives total 26 and a 30-byte frame, which the receiver
		// treats as complete because 26 equals 30 minus 4.
		int total = ConnectionConstants.SOCKET_MESSAGE_HEADER_SIZE + pkgByte.length;
		byte[] magicByte = DataTypeConvertion.hexStringToBytes(ConnectionConstants.SOCKET_MESSAGE_MAGIC);
		byte[] totalByte = DataTypeConvertion.intToBytes(total);
		byte[] msgIdByte = DataTypeConvertion.intToBytes(msgid);
		byte[] seqnumByte = DataTypeConvertion.intToBytes(seqNum);
		byte[] versionByte = DataTypeConvertion.intToBytes(ConnectionConstants.SOCKET_PROTOCOL_VERSION);
		// Fields go in this order: magic, total, id, sequence number, protocol version, then body;
		// each copy starts where the one before it ends.
		byte[] dataByte = new byte[magicByte.length + totalByte.length + msgIdByte.length + seqnumByte.length + versionByte.length + pkgByte.length];
		System.arraycopy(magicByte, 0, dataByte, 0, magicByte.length);
		System.arraycopy(totalByte, 0, dataByte, magicByte.length, totalByte.length);
		System.arraycopy(msgIdByte, 0, dataByte, magicByte.length + totalByte.length, msgIdByte.length);
		System.arraycopy(seqnumByte, 0, dataByte, magicByte.length + totalByte.length + msgIdByte.length, seqnumByte.length);
		System.arraycopy(versionByte, 0, dataByte, magicByte.length + totalByte.length + msgIdByte.length + seqnumByte.length, versionByte.length);
		System.arraycopy(pkgByte, 0, dataByte, magicByte.length + totalByte.length + msgIdByte.length + seqnumByte.length + versionByte.length, pkgByte.length);
		return dataByte;
	}

}
