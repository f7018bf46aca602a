package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

/** Steps the shopping tests share: the main screen as a user reaches it, and the next screen the program opens. */
final class Shop {
	private Shop() {
	}

	/** Starts the program and opens its main screen (the home tab is chosen by the test). */
	static Loft mainScreen() throws Exception {
		Activity splash = Program.launch();
		Intent next = Program.awaitNextScreen(splash, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		main = Robolectric.buildActivity(Loft.class, next).setup();
		Program.run(2000);
		drain();
		return main.get();
	}

	private static ActivityController<Loft> main;

	/** Comes back to the main screen from the screens opened over it (it resumes, as when they are closed). */
	static Loft backToMainScreen() {
		main.pause().resume();
		Program.run(500);
		return main.get();
	}

	/** The view of the popup window shown last (the product page's choice of values and quantity). */
	static View popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Chooses the home tab of the main screen and waits for its lists; returns the tab's view. */
	static View homeTab(Loft loft) {
		loft.findViewById(R.id.rl_tab02).performClick();
		Program.run(3000);
		return Program.shownFragment(loft).getView();
	}

	/** Forgets the screens started so far (Robolectric keeps one queue of started screens for the whole program). */
	static void drain() {
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// already handled
		}
	}

	/** Fills in the register screen the program opened (mobile, the SMS code the stand-in sent, password) and submits it. */
	static void register(Activity register, String mobile, String password) {
		((EditText) register.findViewById(R.id.et_account)).setText(mobile);
		register.findViewById(R.id.btn_captcha).performClick();
		Program.runUntil(() -> backend.Backend.smsCode(mobile) != null, 10000);
		((EditText) register.findViewById(R.id.et_captcha)).setText(backend.Backend.smsCode(mobile));
		((EditText) register.findViewById(R.id.reg_et_pwd)).setText(password);
		register.findViewById(R.id.btn_submit).performClick();
	}

	/** Signs a new user up and starts the program with that login; returns the main screen. */
	static Loft member(String mobile) throws Exception {
		backend.Backend.start();
		assertNotNull(Program.signUp(mobile, "secret9"));
		return mainScreen();
	}

	/** An account made at the stand-in (its SMS code and register call), the program not involved. */
	static void account(String mobile, String password) throws Exception {
		backend.Backend.start();
		call("user.sendSmsOfRegister&optype=register&mobile=" + mobile);
		call("user.register&mobile=" + mobile + "&pwd=" + password + "&captcha=" + backend.Backend.smsCode(mobile));
	}

	private static void call(String query) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://api.example/?requestMethod=" + query).openStream()) {
			while (in.read() >= 0) {
				// the answer is read through
			}
		}
	}

	/** Takes the register gift (the coupons) on the user centre's banner with a seeded blogger's invite code. */
	static void takeRegisterGift(Loft loft) throws Exception {
		loft.findViewById(R.id.rl_tab04).performClick();
		Program.run(3000);
		tap(Program.shownFragment(loft).getView().findViewById(R.id.rl_redpackage));
		Activity gift = next(loft, com.ixnefen.app.ui.activity.league.GetRedpackageActivity.class);
		((EditText) gift.findViewById(R.id.et_input_anhao)).setText("G09001");
		tap(gift.findViewById(R.id.tv_get_redpackage_now));
		next(loft, com.ixnefen.app.ui.activity.league.GetRedpackageSuccessActivity.class);
		drain();
	}

	/** Puts a product in the member's cart from its page, choosing the values shown (if any). */
	static void addToCart(Loft loft, int productId, String... values) throws Exception {
		com.ixnefen.app.manager.UtanStartActivityManager.getInstance().gotoProductDetailActivity(productId);
		Activity detail = next(loft, com.ixnefen.app.ui.activity.shop.ProductDetailActivity.class);
		Program.run(3000);
		tap(detail.findViewById(R.id.rl_standard));
		for (String value : values) {
			click(popup(), value);
		}
		tap(popup().findViewById(R.id.btn_cart));
		Program.run(3000);
		assertEquals("已加入购物车", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		detail.finish();
	}

	/** Opens the cart (as the product page's cart button does), chooses every line and goes to pay. */
	static Activity checkout(Loft loft) throws Exception {
		com.ixnefen.app.manager.UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
		Activity cart = next(loft, com.ixnefen.app.ui.activity.shop.ShoppingCartActivity.class);
		Program.run(1500);
		tap(cart.findViewById(R.id.cb_allcheck));
		tap(cart.findViewById(R.id.btn_gotopay));
		Activity order = next(loft, com.ixnefen.app.ui.activity.shop.OrderInfoActivity.class);
		Program.run(2000);
		return order;
	}

	/** Adds a delivery address on the order screen: its address bar opens the address form, which is filled in and saved. */
	static void addAddress(Activity order) throws Exception {
		tap(order.findViewById(R.id.btn_add_address));
		Intent started = Program.awaitNextScreen(order, 3000);
		Activity form = Program.open(started);
		((EditText) form.findViewById(R.id.username_et)).setText("王小美");
		((EditText) form.findViewById(R.id.userphone_et)).setText("13800000999");
		((EditText) form.findViewById(R.id.detailaddress_et)).setText("漕溪北路88号");
		tap(form.findViewById(R.id.user_address_item));
		touch(form.findViewById(R.id.province));
		touch(form.findViewById(R.id.city));
		tap(form.findViewById(R.id.top_bar_right));
		Program.runUntil(form::isFinishing, 5000);
		returnResult(form, order, started);
		Program.run(500);
	}

	/** Hands the result a finished screen set back to the screen that started it, as the system does. */
	static void returnResult(Activity finished, Activity caller, Intent started) {
		Shadows.shadowOf(caller).receiveResult(started, Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
	}

	private static long lastTap;

	/**
	 * Clicks a view as a user does, a moment after the last click: the program ignores a click that follows
	 * another within a second of real time (ClickUtils), so the test waits that long between clicks.
	 */
	static void tap(View v) {
		long wait = lastTap + 1050 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		v.performClick();
		lastTap = System.currentTimeMillis();
	}

	/** Touches a view and lifts the finger (a wheel picker chooses the value it shows). */
	static void touch(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Clicks the view that shows the text, or the nearest of its parents that takes clicks (as a finger would). */
	static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		while (!v.hasOnClickListeners() && !(v instanceof android.widget.CompoundButton) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		tap(v);
	}

	/** The row of a list that shows the text (the list's child that holds it). */
	static View row(View list, String text) {
		View v = find(list, text);
		assertNotNull(text, v);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The visible view that shows the text. */
	static View find(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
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

	/**
	 * Runs until the program starts a screen of the given class (passing over others it starts first) and opens
	 * it; the controller resumes it later.
	 */
	static <T extends Activity> ActivityController<T> nextResumable(Activity from, Class<T> type) {
		Intent intent;
		do {
			intent = Program.awaitNextScreen(from, 10000);
			if (intent != null && intent.getComponent() == null) {
				// an action the manifest's intent filters resolve, as the system does
				android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
				intent.setClassName(RuntimeEnvironment.getApplication(), target == null ? "" : target.activityInfo.name);
			}
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		assertNotNull(type.getName(), intent);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs until the program starts a screen of the given class, and opens it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextResumable(from, type).get();
	}
}
