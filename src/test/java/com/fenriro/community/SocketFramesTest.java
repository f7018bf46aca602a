package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.GeneratedMessage;
import com.ixnefen.app.socket.Bestieserver;
import com.ixnefen.app.socket.MessageUtils;
import com.ixnefen.app.socket.ParserSocketMsgListener;
import com.ixnefen.app.socket.SocketProtobuf;
import com.ixnefen.app.socket.v2.GetSocketMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the chat sockets rest on: a read may end inside a frame or hold several frames; the program keeps the
 * half and splits the rest, and reads each message with its sequence number (v2) or id (v1).
 */
@RunWith(RobolectricTestRunner.class)
public class SocketFramesTest {
	private final List<GeneratedMessage> read = new ArrayList<GeneratedMessage>();
	private final List<Integer> seqs = new ArrayList<Integer>();
	private final ParserSocketMsgListener listener = new ParserSocketMsgListener() {
		@Override
		public void onResult(GeneratedMessage message) {
			read.add(message);
		}

		@Override
		public void onResult(GeneratedMessage message, int seqNum) {
			read.add(message);
			seqs.add(seqNum);
		}
	};

	@Test
	public void chatFramesSplitAcrossAndStuckTogetherAreRead() throws Exception {
		byte[] heartbeat = frameV2(4, 101, SocketProtobuf.SOCKET_HEARTBEATACK.newBuilder().build().toByteArray());
		byte[] inbox = frameV2(6, 102, SocketProtobuf.SOCKET_GETINBOXINFOACK.newBuilder().setErrorCode(0).setId(42).build().toByteArray());
		byte[] put = frameV2(8, 103, SocketProtobuf.APP_PUTINSTANTMESSAGEACK.newBuilder().setErrorCode(0).setId(77).setCreateTime(1700000000)
				.setFrom(9000).build().toByteArray());
		byte[] all = join(heartbeat, inbox, put);
		int cut = heartbeat.length + inbox.length + 7;

		GetSocketMessage.recvSocketMsg(Arrays.copyOfRange(all, 0, cut), listener);
		assertEquals("two whole frames, the third waits for its rest", 2, read.size());
		GetSocketMessage.recvSocketMsg(Arrays.copyOfRange(all, cut, all.length), listener);
		assertEquals(3, read.size());
		assertTrue(read.get(0) instanceof SocketProtobuf.SOCKET_HEARTBEATACK);
		assertEquals(42, ((SocketProtobuf.SOCKET_GETINBOXINFOACK) read.get(1)).getId());
		SocketProtobuf.APP_PUTINSTANTMESSAGEACK ack = (SocketProtobuf.APP_PUTINSTANTMESSAGEACK) read.get(2);
		assertEquals(77, ack.getId());
		assertEquals(9000, ack.getFrom());
		assertEquals(Arrays.asList(101, 102, 103), seqs);
	}

	@Test
	public void messageCentreFramesSplitAcrossAndStuckTogetherAreRead() throws Exception {
		byte[] hello = frameV1(2, Bestieserver.HELLO_ACK_PKG.newBuilder().setErrorCode(0).setUnreadMessageNum(3).build().toByteArray());
		byte[] system = frameV1(3, Bestieserver.SYSTEM_MESSAGE_REQ_PKG.newBuilder().setData("{\"id\":5,\"type\":7,\"title\":\"闺蜜邀请\"}").build().toByteArray());
		byte[] all = join(hello, system);

		MessageUtils.recvSocketMsg(Arrays.copyOfRange(all, 0, hello.length + 5), listener);
		assertEquals(1, read.size());
		MessageUtils.recvSocketMsg(Arrays.copyOfRange(all, hello.length + 5, all.length), listener);
		assertEquals(2, read.size());
		assertEquals(3, ((Bestieserver.HELLO_ACK_PKG) read.get(0)).getUnreadMessageNum());
		assertTrue(((Bestieserver.SYSTEM_MESSAGE_REQ_PKG) read.get(1)).getData().contains("闺蜜邀请"));
	}

	/** A chat frame as the server sends it: magic, length (16 + body), message id, sequence number, version. */
	private static byte[] frameV2(int id, int seq, byte[] body) {
		return join(ints(0x98765432, 16 + body.length, id, seq, 1), body);
	}

	/** A message-centre frame: length (12 + body), magic, message id. */
	private static byte[] frameV1(int id, byte[] body) {
		return join(ints(12 + body.length, 0x98765432, id), body);
	}

	private static byte[] ints(int... values) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int v : values) {
			out.write(v >>> 24);
			out.write(v >>> 16);
			out.write(v >>> 8);
			out.write(v);
		}
		return out.toByteArray();
	}

	private static byte[] join(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
