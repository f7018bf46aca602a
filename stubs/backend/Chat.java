// Backend stand-in: the chat sockets, v2 (customer service and video comments, port 8000) and v1 (message centre, port 3701).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

/**
 * Frames as the program writes them, ints 4 bytes big-endian:
 * v2: magic 0x98765432, length (16 + body), message id, sequence number, version 1, protobuf body;
 * a reply carries the request's sequence number and the request's id + 1 (22 -> 23 and so on).
 * v1: length (12 + body), magic, message id, protobuf body.
 * Bodies follow the proto2 schemas in com.ixnefen.app.socket.SocketProtobuf and Bestieserver
 * (all fields optional int32 or string, field numbers as there), encoded here with CodedOutputStream.
 */
final class Chat {
	static final int V2_PORT = 8000;
	static final int V1_PORT = 3701;
	private static final int MAGIC = 0x98765432;

	private static final List<ServerSocket> servers = new CopyOnWriteArrayList<ServerSocket>();
	private static final List<Socket> open = new CopyOnWriteArrayList<Socket>();
	/** The v2 connection of each "userid:appType", to tell an older one it was replaced. */
	private static final Map<String, Socket> signedIn = new ConcurrentHashMap<String, Socket>();
	/** Video comments (barrage) by subject, as the JSON texts the program reads. */
	private static final List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();

	private Chat() {
	}

	interface Session {
		void run(Socket s, DataInputStream in) throws IOException;
	}

	static void start(Api api, ExecutorService pool) throws IOException {
		listen(pool, V2_PORT, (s, in) -> serveV2(api, s, in));
		listen(pool, V1_PORT, (s, in) -> serveV1(api, s, in, pool));
	}

	static void stop() {
		for (ServerSocket server : servers) {
			Backend.close(server);
		}
		for (Socket s : open) {
			Backend.close(s);
		}
		servers.clear();
		open.clear();
		signedIn.clear();
		comments.clear();
	}

	private static void listen(ExecutorService pool, int port, Session session) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(Backend.address(), port));
		servers.add(server);
		pool.execute(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					open.add(s);
					pool.execute(() -> {
						try {
							session.run(s, new DataInputStream(new BufferedInputStream(s.getInputStream())));
						} catch (IOException | RuntimeException e) {
							// the client went away or sent a broken frame: drop the connection
						} finally {
							open.remove(s);
							signedIn.values().remove(s);
							Backend.close(s);
						}
					});
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	// ------------------------------------------------------------------ v2

	private static void serveV2(Api api, Socket s, DataInputStream in) throws IOException {
		int uid = 0;
		while (in.readInt() == MAGIC) {
			int length = in.readInt();
			int id = in.readInt();
			int seq = in.readInt();
			in.readInt();
			byte[] body = new byte[length - 16];
			in.readFully(body);
			Map<Integer, List<Object>> m = decode(body);
			Pb reply = new Pb();
			Socket replaced = null;
			synchronized (api) {
				if (id == 1) {
					uid = api.userOfToken(str(m, 1));
					reply.i(1, uid == 0 ? 1 : 0).s(2, uid == 0 ? "认证失败，请重新登录" : "");
					replaced = uid == 0 ? null : signedIn.put(uid + ":" + num(m, 2), s);
				} else if (id == 3) {
					// heartbeat: an empty acknowledgement
				} else if (uid == 0) {
					reply.i(1, Api.NOT_LOGGED_IN);
				} else if (id == 5) {
					List<JSONObject> inbox = inbox(api, uid, 0);
					reply.i(1, 0).i(2, inbox.isEmpty() ? 0 : inbox.get(inbox.size() - 1).getIntValue("id"));
				} else if (id == 7) {
					Map<Integer, List<Object>> im = decode(bytes(m, 3));
					try {
						if (num(m, 1) != uid) {
							throw new Api.Fail(1, "from");
						}
						JSONObject msg = api.post(uid, 0, num(m, 2), num(im, 3), str(im, 4), num(im, 5), str(im, 6));
						reply.i(1, 0).i(2, msg.getIntValue("id")).i(3, msg.getIntValue("createTime")).i(4, uid);
						answer(api, msg);
					} catch (Api.Fail f) {
						reply.i(1, f.status);
					}
				} else if (id == 22) {
					reply.i(1, num(m, 1) == uid ? 0 : 1);
					for (JSONObject x : num(m, 1) == uid ? inbox(api, uid, num(m, 2)) : new ArrayList<JSONObject>()) {
						reply.b(2, new Pb().i(1, x.getIntValue("id")).i(2, x.getIntValue("from")).i(3, x.getIntValue("type")).s(4, x.getString("content"))
								.i(5, x.getIntValue("audioDuration")).s(6, x.getString("appMsgId")).i(7, x.getIntValue("createTime")).bytes());
					}
				} else if (id == 26) {
					JSONObject u = api.users.get(uid);
					JSONObject c = Api.o("userid", "" + uid, "realname", u.get("realname"), "avatar", u.get("avatar"), "id", "" + api.nextId(),
							"content", str(m, 3), "subject", "" + num(m, 1), "create_time", "" + Api.now());
					comments.add(c);
					reply.i(1, 0).s(2, c.toJSONString());
				} else if (id == 28) {
					int subject = num(m, 1);
					int last = num(m, 2);
					boolean older = num(m, 5) == 1;
					List<JSONObject> found = comments.stream().filter(c -> c.getIntValue("subject") == subject
							&& (older ? last == 0 || c.getIntValue("id") < last : c.getIntValue("id") > last)).collect(Collectors.toList());
					int count = num(m, 3) > 0 ? num(m, 3) : 20;
					found = older ? found.subList(Math.max(0, found.size() - count), found.size()) : found.subList(0, Math.min(count, found.size()));
					reply.i(1, 0).i(2, num(m, 5));
					for (int k = 0; k < found.size(); k++) {
						reply.s(3, found.get(older ? found.size() - 1 - k : k).toJSONString());
					}
				} else {
					reply.i(1, 404);
				}
			}
			if (Boolean.getBoolean("backend.trace")) {
				System.out.println("[backend] socket v2 message " + id + " from user " + uid);
			}
			if (replaced != null && replaced != s) {
				try {
					send(replaced, frameV2(17, 0, new Pb().i(1, num(m, 2)).bytes()));
				} catch (IOException e) {
					// the replaced client is already gone
				} finally {
					Backend.close(replaced);
				}
			}
			send(s, frameV2(id + 1, seq, reply.bytes()));
		}
	}

	/** Direct messages to or from the user after lastId, oldest first. */
	private static List<JSONObject> inbox(Api api, int uid, int lastId) {
		return api.chat.stream().filter(x -> x.getIntValue("groupId") == 0 && x.getIntValue("id") > lastId
				&& (x.getIntValue("from") == uid || x.getIntValue("to") == uid)).collect(Collectors.toList());
	}

	/** The customer-service account greets a user on the first message the user sends it. */
	private static void answer(Api api, JSONObject msg) {
		int service = api.customerService();
		int from = msg.getIntValue("from");
		if (msg.getIntValue("to") == service && inbox(api, from, 0).stream().noneMatch(x -> x != msg && x.getIntValue("to") == service)) {
			api.post(service, 0, from, 0, api.welcomeText(), 0, "cs" + msg.get("id"));
		}
	}

	private static byte[] frameV2(int id, int seq, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int v : new int[] {MAGIC, 16 + body.length, id, seq, 1}) {
			out.write(Backend.int4(v), 0, 4);
		}
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ v1

	private static void serveV1(Api api, Socket s, DataInputStream in, ExecutorService pool) throws IOException {
		int length;
		while ((length = in.readInt()) >= 12 && in.readInt() == MAGIC) {
			int id = in.readInt();
			byte[] body = new byte[length - 12];
			in.readFully(body);
			if (id != 1) {
				continue; // 8 acknowledges a pushed event
			}
			int uid = num(decode(body), 1);
			List<byte[]> pending;
			synchronized (api) {
				pending = api.users.containsKey(uid) ? pending(api, uid) : null;
			}
			send(s, frameV1(2, new Pb().i(1, pending == null ? 1 : 0).i(2, pending == null ? 0 : pending.size()).bytes()));
			if (pending != null) {
				pool.execute(() -> push(api, s, uid));
			}
		}
	}

	/** Sends the user what the v1 socket has not delivered yet, until the connection closes. */
	private static void push(Api api, Socket s, int uid) {
		try {
			while (!s.isClosed()) {
				List<byte[]> frames;
				synchronized (api) {
					frames = pending(api, uid);
					JSONObject u = api.users.get(uid);
					u.put("v1Seen", api.lastId());
				}
				for (byte[] f : frames) {
					send(s, f);
				}
				Thread.sleep(300);
			}
		} catch (IOException | InterruptedException e) {
			Backend.close(s);
		}
	}

	/** System messages (id 3) and chat-room messages from others (event 3) newer than the user's v1Seen mark. */
	private static List<byte[]> pending(Api api, int uid) {
		int seen = api.users.get(uid).getIntValue("v1Seen");
		List<byte[]> frames = new ArrayList<byte[]>();
		for (JSONObject m : api.messages) {
			if (m.getIntValue("userid") == uid && m.getIntValue("id") > seen) {
				JSONObject data = m.getJSONObject("content").clone();
				frames.add(frameV1(3, new Pb().s(1, data.fluentPut("id", m.get("id")).toJSONString()).bytes()));
			}
		}
		for (JSONObject m : api.chat) {
			JSONObject room = api.rooms.get(m.getIntValue("groupId"));
			if (m.getIntValue("id") > seen && m.getIntValue("from") != uid && room != null && room.getJSONArray("members").contains(uid)) {
				JSONObject from = api.users.get(m.getIntValue("from"));
				JSONObject data = Api.o("id", m.get("id"), "groupId", m.get("groupId"), "userid", "" + m.get("from"), "realname", from.get("realname"),
						"avatar", from.get("avatar"), "type", m.get("type"), "content", m.get("content"), "audioDuration", m.get("audioDuration"),
						"appMsgId", m.get("appMsgId"), "createTime", m.get("createTime"));
				frames.add(frameV1(7, new Pb().i(1, 3).s(2, JSON.toJSONString(data)).bytes()));
			}
		}
		return frames;
	}

	private static byte[] frameV1(int id, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int v : new int[] {12 + body.length, MAGIC, id}) {
			out.write(Backend.int4(v), 0, 4);
		}
		out.write(body, 0, body.length);
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ protobuf and sockets

	/** A message body being written: fields in the order added. */
	private static final class Pb {
		private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		private final CodedOutputStream out = CodedOutputStream.newInstance(buf);

		Pb i(int field, int value) {
			try {
				out.writeInt32(field, value);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return this;
		}

		Pb s(int field, String value) {
			return b(field, (value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
		}

		Pb b(int field, byte[] value) {
			try {
				out.writeBytes(field, ByteString.copyFrom(value));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return this;
		}

		byte[] bytes() {
			try {
				out.flush();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return buf.toByteArray();
		}
	}

	/** Field number to values: Long for varints, ByteString for length-delimited fields. */
	private static Map<Integer, List<Object>> decode(byte[] body) throws IOException {
		Map<Integer, List<Object>> fields = new HashMap<Integer, List<Object>>();
		CodedInputStream in = CodedInputStream.newInstance(body);
		for (int tag; (tag = in.readTag()) != 0; ) {
			int type = tag & 7;
			if (type == WireFormat.WIRETYPE_VARINT || type == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
				fields.computeIfAbsent(tag >>> 3, k -> new ArrayList<Object>())
						.add(type == WireFormat.WIRETYPE_VARINT ? (Object) in.readInt64() : in.readBytes());
			} else {
				in.skipField(tag);
			}
		}
		return fields;
	}

	private static int num(Map<Integer, List<Object>> m, int field) {
		return m.containsKey(field) ? ((Long) m.get(field).get(0)).intValue() : 0;
	}

	private static String str(Map<Integer, List<Object>> m, int field) {
		return m.containsKey(field) ? ((ByteString) m.get(field).get(0)).toStringUtf8() : "";
	}

	private static byte[] bytes(Map<Integer, List<Object>> m, int field) {
		return m.containsKey(field) ? ((ByteString) m.get(field).get(0)).toByteArray() : new byte[0];
	}

	private static void send(Socket s, byte[] frame) throws IOException {
		synchronized (s) {
			OutputStream out = s.getOutputStream();
			out.write(frame);
			out.flush();
		}
	}
}
