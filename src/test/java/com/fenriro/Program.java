package com.fenriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Runs the program under Robolectric as its host does: the backend stand-in, the activity the manifest launches,
 * the main looper's clock moving on while answers arrive from the stand-in, and each screen the program opens.
 */
public final class Program {
	private Program() {
	}

	private static ActivityController<Loft> main;

	/** Starts the backend stand-in and the launcher activity, UtanMainActivity. */
	public static Activity launch() {
		backend.Backend.start();
		drain();
		return Robolectric.buildActivity(com.ixnefen.app.ui.activity.main.UtanMainActivity.class).setup().get();
	}

	/** Starts the program and follows it from the splash to the main screen, which it keeps (to come back to it). */
	public static Loft mainScreen() throws Exception {
		Activity splash = launch();
		Intent next = awaitNextScreen(splash, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		main = start(next);
		run(2000);
		drain(); // the splash's second timer opens the main screen once more
		return main.get();
	}

	/** Signs in from the user centre tab as a user does (it opens the login screen); returns the main screen the login opens. */
	public static Loft signIn(Loft loft, String mobile, String password) throws Exception {
		loft.findViewById(R.id.rl_tab04).performClick();
		Activity login = open(awaitNextScreen(loft, 5000));
		((EditText) login.findViewById(R.id.et_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.et_user_pwd)).setText(password);
		tap(login.findViewById(R.id.btn_login));
		main = start(awaitNextScreen(login, 20000));
		run(2000);
		return main.get();
	}

	/** Comes back to the main screen from the screens opened over it (it pauses and resumes, as when they are closed). */
	public static Loft backToMainScreen() {
		main.pause().resume();
		run(500);
		return main.get();
	}

	/** Chooses a tab of the main screen and lets it load; returns the view of the tab shown. */
	public static View tab(Loft loft, int id) {
		loft.findViewById(id).performClick();
		run(3000);
		return shownFragment(loft).getView();
	}

	/** Forgets the screens started so far (Robolectric keeps one queue of started screens for the whole program). */
	public static void drain() {
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// already handled
		}
	}

	/**
	 * Signs a new user up the way a user does: the register screen asks the stand-in for an SMS code, the code
	 * is typed in with a password, and the screen registers and logs in. Returns the screen it opens next.
	 */
	public static Intent signUp(String mobile, String password) {
		backend.Backend.start();
		Activity register = Robolectric.buildActivity(com.ixnefen.app.ui.activity.account.RegisterActivity.class).setup().get();
		register(register, mobile, password);
		return awaitNextScreen(register, 20000);
	}

	/** Fills in a register screen (mobile, the SMS code the stand-in sent, password) and submits it. */
	public static void register(Activity register, String mobile, String password) {
		((EditText) register.findViewById(R.id.et_account)).setText(mobile);
		register.findViewById(R.id.btn_captcha).performClick();
		runUntil(() -> backend.Backend.smsCode(mobile) != null, 10000);
		((EditText) register.findViewById(R.id.et_captcha)).setText(backend.Backend.smsCode(mobile));
		((EditText) register.findViewById(R.id.reg_et_pwd)).setText(password);
		register.findViewById(R.id.btn_submit).performClick();
	}

	/** An account made at the stand-in (its SMS code and register call), the program not involved; returns the login it answers. */
	public static JSONObject account(String mobile, String password) throws IOException {
		backend.Backend.start();
		call("user.sendSmsOfRegister&optype=register&mobile=" + mobile);
		return call("user.register&mobile=" + mobile + "&pwd=" + password + "&captcha=" + backend.Backend.smsCode(mobile)).getJSONObject("data");
	}

	private static JSONObject call(String query) throws IOException {
		try (InputStream in = new URL("http://api.example/?requestMethod=" + query).openStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				b.write(buf, 0, n);
			}
			return JSON.parseObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Lets the program run for up to ms of its clock (and real time for the network) until it starts a screen;
	 * a screen named by an action is resolved as the system does.
	 */
	public static Intent awaitNextScreen(Activity from, long ms) {
		for (long t = 0; t < ms; t += 100) {
			run(100);
			Intent next = Shadows.shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return resolve(next);
			}
		}
		return null;
	}

	/** Gives an intent that names only an action the screen the manifest's intent filters resolve it to, as the system does. */
	public static Intent resolve(Intent intent) {
		if (intent != null && intent.getComponent() == null) {
			ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			intent.setClassName(RuntimeEnvironment.getApplication(), target == null ? "" : target.activityInfo.name);
		}
		return intent;
	}

	/** Opens the screen an intent names, as the system would. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		return start(intent).get();
	}

	/** Opens the screen an intent names and keeps its controller (to pause and resume it as the system does). */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Waits for the screen the program opens from `from` and opens it. */
	public static Activity next(Activity from, long ms) throws ClassNotFoundException {
		Intent intent = awaitNextScreen(from, ms);
		if (intent == null) {
			throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
		}
		return open(intent);
	}

	/** Hands the result a finished screen set back to the screen that started it, as the system does. */
	public static void returnResult(Activity finished, Activity caller, Intent started) {
		assertTrue(finished.isFinishing());
		Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
	}

	/**
	 * Taps a view as a user does, a second after any earlier tap: the program ignores a tap that follows another
	 * within a second of real time (ClickUtils), and a bound view takes a tap only after the last one has been
	 * handled on the main thread.
	 */
	public static void tap(View v) {
		run(100);
		try {
			Thread.sleep(1050);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		v.performClick();
	}

	/** Taps the view a user sees with this text (the nearest view around it that takes taps, as a finger would). */
	public static void tapText(View root, String text) {
		View v = find(root, showing(text));
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in " + texts(root));
		}
		while (!v.hasOnClickListeners() && !(v instanceof CompoundButton) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		tap(v);
	}

	/** Drags a finger dy pixels down a view and lifts it (a wheel picker settles on the value it then shows). */
	public static void drag(View wheel, float dy) {
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
		run(200);
	}

	/** Moves the main looper's clock on by ms, a little at a time, while background threads answer. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs until the condition holds or ms pass. */
	public static boolean runUntil(java.util.function.BooleanSupplier condition, long ms) {
		for (long t = 0; t < ms; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			run(100);
		}
		return condition.getAsBoolean();
	}

	/** The texts a screen shows: titles, labels, buttons and input hints of visible views, in order. */
	public static Set<String> texts(View root) {
		Set<String> out = new LinkedHashSet<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, Set<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			} else if (v instanceof EditText && ((EditText) v).getHint() != null) {
				out.add("[" + ((EditText) v).getHint() + "]");
			}
		}
		if (v instanceof com.facebook.drawee.view.DraweeView) {
			String uri = imageUri(((com.facebook.drawee.view.DraweeView<?>) v).getController());
			if (uri != null) {
				out.add("[image " + uri + "]");
			}
		}
		if (v instanceof android.webkit.WebView && Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
			out.add("[page " + Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
		}
		if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
			out.add("[list of " + ((android.widget.AdapterView<?>) v).getAdapter().getCount() + "]");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** The address of the image a Fresco controller was given (its request sits in the controller's data source supplier). */
	private static String imageUri(Object controller) {
		try {
			java.lang.reflect.Field f = com.facebook.drawee.backends.pipeline.PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
			f.setAccessible(true);
			Object supplier = f.get(controller);
			for (java.lang.reflect.Field g : supplier.getClass().getDeclaredFields()) {
				g.setAccessible(true);
				if (g.get(supplier) instanceof com.facebook.imagepipeline.request.ImageRequest) {
					return ((com.facebook.imagepipeline.request.ImageRequest) g.get(supplier)).getSourceUri().toString();
				}
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
		return null;
	}

	/** The first view under v (v included, depth first) that the test accepts, or null. */
	public static View find(View v, Predicate<View> test) {
		if (test.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether a view is a text on the screen that reads exactly this. */
	public static Predicate<View> showing(String text) {
		return v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim());
	}

	/** The row of a list whose view shows this text, as the list's adapter makes it. */
	public static View row(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (find(row, t -> t instanceof TextView && ((TextView) t).getText().toString().contains(text)) != null) {
				return row;
			}
		}
		throw new AssertionError("no row with \"" + text + "\"");
	}

	/** What the program last handed the WeChat stand-in (its log line: type, transaction, title, description, url). */
	public static String lastWeChatRequest() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
			last = item.msg.startsWith("sendReq") ? item.msg : last;
		}
		return String.valueOf(last);
	}

	/** The fragment of a FragmentActivity that is shown now (added, visible), or null. */
	public static Fragment shownFragment(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	/** Prints a screen's name and what it shows. */
	public static void print(String name, View root) {
		System.out.println("== " + name);
		for (String text : texts(root)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
	}
}
