package com.fenriro.league;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the league tests share: the main screen, the user centre, taps by label, and other users on their own phones. */
final class League {
	private League() {
	}

	/** Starts the program (a user signed up before is signed in again) and opens the main screen. */
	static Loft mainScreen() throws Exception {
		Activity splash = Program.launch();
		Loft loft = (Loft) Program.open(Program.awaitNextScreen(splash, 20000));
		Program.run(2000);
		drain();
		return loft;
	}

	/** The main screen's user-centre tab (the fourth). */
	static View userCentre(Loft loft) {
		loft.findViewById(R.id.rl_tab04).performClick();
		Program.run(3000);
		return Program.shownFragment(loft).getView();
	}

	/** Forgets the screens started so far (Robolectric keeps one queue of started screens for the whole program). */
	static void drain() {
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// already handled
		}
	}

	/**
	 * Clicks a view as a user does, a moment after any earlier click: the program ignores a click that follows
	 * another within a second of real time (ClickUtils), and a bound view takes a click only after the last one
	 * has been handled on the main thread.
	 */
	static void click(View v) throws InterruptedException {
		Program.run(100);
		Thread.sleep(1050);
		v.performClick();
	}

	/** Taps the view a user sees with this text (the nearest view around it that takes clicks). */
	static void tap(View root, String text) throws InterruptedException {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in " + Program.texts(root));
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		click(v);
	}

	/** The row of a list whose view shows this text, as the list's adapter makes it. */
	static View row(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (find(row, text) != null) {
				return row;
			}
		}
		throw new AssertionError("no row with \"" + text + "\"");
	}

	private static View find(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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

	/** The screen the program opens from `from` next, opened as the system would. */
	static Activity next(Activity from, long ms) throws ClassNotFoundException {
		Intent intent = Program.awaitNextScreen(from, ms);
		if (intent == null) {
			throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
		}
		return Program.open(intent);
	}

	/** What the program last handed the WeChat stand-in (its log line: type, transaction, title, description, url). */
	static String lastWeChatRequest() {
		String last = null;
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("WXAPI")) {
			last = item.msg.startsWith("sendReq") ? item.msg : last;
		}
		return String.valueOf(last);
	}

	/** Another user of the shop on a phone of her own: she talks to the stand-in as her app would. */
	static final class Phone {
		final String mobile;
		final String userid;
		private String token;

		/** Registers with the SMS code the stand-in sends to the mobile. */
		Phone(String mobile) throws Exception {
			this.mobile = mobile;
			call("user.sendSmsOfRegister", "mobile", mobile, "optype", "register");
			JSONObject login = (JSONObject) call("user.register", "mobile", mobile, "pwd", "secret1", "captcha", backend.Backend.smsCode(mobile));
			this.token = login.getString("YR_TOKEN");
			this.userid = login.getJSONObject("passport").getString("userid");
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
			if (token != null) {
				c.setRequestProperty("YR-TOKEN", token);
			}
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
