package com.fenriro.league;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenriro.Program;
import com.fenriro.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the league tests share: the share code the alliance page shows, and other users on their own phones. */
final class League {
	private League() {
	}

	/** The user's share (invite) code, as her alliance page shows it. */
	static String shareCode(Activity alliance) {
		for (String text : Program.texts(alliance.findViewById(R.id.item_alliance))) {
			if (text.startsWith("我的邀请码：")) {
				return text.substring(6);
			}
		}
		throw new AssertionError("no share code shown");
	}

	/** Another user of the shop on a phone of her own: she talks to the stand-in as her app would. */
	static final class Phone {
		final String mobile;
		private final String token;

		/** Registers with the SMS code the stand-in sends to the mobile. */
		Phone(String mobile) throws Exception {
			this.mobile = mobile;
			this.token = Program.account(mobile, "secret1").getString("YR_TOKEN");
		}

		/** The stand-in's answer's data; a refusal fails with the stand-in's message. */
		Object call(String method, String... params) throws Exception {
			JSONObject answer = answer(method, params);
			if (answer.getIntValue("status") != 0) {
				throw new AssertionError(method + ": " + answer.getString("msg"));
			}
			return answer.get("data");
		}

		/** The whole answer, refusals included. */
		JSONObject answer(String method, String... params) throws Exception {
			StringBuilder body = new StringBuilder("requestMethod=" + method);
			for (int i = 0; i < params.length; i += 2) {
				body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/?requestMethod=" + method).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.setRequestProperty("YR-TOKEN", token);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					b.write(buf, 0, n);
				}
				return JSON.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
			}
		}

		/** Her share (invite) code, as her alliance page shows it. */
		String shareCode() throws Exception {
			return ((JSONObject) call("user.getWorth")).getString("shareCode");
		}

		/** Buys one of a product: cart, address, order pack (left unpaid, as the billing stand-ins answer). */
		void buy(int productId) throws Exception {
			String line = ((JSONObject) call("order.create", "id", "" + productId, "num", "1")).getString("id");
			call("user.setAddress", "provId", "1", "cityId", "101", "realname", "小美", "address", "幸福路1号", "mobile", mobile, "isDefault", "1");
			String address = ((JSONObject) call("user.getAllAddress")).getJSONArray("addressList").getJSONObject(0).getString("id");
			call("orderPack.create", "ids", line, "addressId", address, "payFrom", "2");
		}
	}
}
