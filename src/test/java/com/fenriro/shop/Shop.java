package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import java.util.Set;

/** Steps the shopping tests share: a member's main screen, the cart and the order screen, and the next screen the program opens. */
final class Shop {
	private Shop() {
	}

	/** The view of the popup window shown last (the product page's choice of values and quantity). */
	static View popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Signs a new user up and starts the program with that login; returns the main screen. */
	static Loft member(String mobile) throws Exception {
		assertNotNull(Program.signUp(mobile, "secret9"));
		return Program.mainScreen();
	}

	/** Takes the register gift (the coupons) on the user centre's banner with a seeded blogger's invite code. */
	static void takeRegisterGift(Loft loft) throws Exception {
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.rl_redpackage));
		Activity gift = next(loft, com.ixnefen.app.ui.activity.league.GetRedpackageActivity.class);
		((EditText) gift.findViewById(R.id.et_input_anhao)).setText("G09001");
		Program.tap(gift.findViewById(R.id.tv_get_redpackage_now));
		next(loft, com.ixnefen.app.ui.activity.league.GetRedpackageSuccessActivity.class);
		Program.drain();
	}

	/** Puts a product in the member's cart from its page, choosing the values shown (if any). */
	static void addToCart(Loft loft, int productId, String... values) throws Exception {
		com.ixnefen.app.manager.UtanStartActivityManager.getInstance().gotoProductDetailActivity(productId);
		Activity detail = next(loft, com.ixnefen.app.ui.activity.shop.ProductDetailActivity.class);
		Program.run(3000);
		Program.tap(detail.findViewById(R.id.rl_standard));
		for (String value : values) {
			Program.tapText(popup(), value);
		}
		Program.tap(popup().findViewById(R.id.btn_cart));
		Program.run(3000);
		assertEquals("已加入购物车", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		detail.finish();
	}

	/** Opens the cart (as the product page's cart button does), chooses every line and goes to pay; returns the order screen's controller. */
	static ActivityController<OrderInfoActivity> checkout(Loft loft) throws Exception {
		com.ixnefen.app.manager.UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
		Activity cart = next(loft, com.ixnefen.app.ui.activity.shop.ShoppingCartActivity.class);
		Program.run(1500);
		Program.tap(cart.findViewById(R.id.cb_allcheck));
		Program.tap(cart.findViewById(R.id.btn_gotopay));
		ActivityController<OrderInfoActivity> order = nextResumable(loft, OrderInfoActivity.class);
		Program.run(2000);
		return order;
	}

	/** Adds a delivery address on the order screen: its address bar opens the address form, which is filled in and saved. */
	static void addAddress(Activity order) throws Exception {
		Program.tap(order.findViewById(R.id.btn_add_address));
		Intent started = Program.awaitNextScreen(order, 3000);
		Activity form = Program.open(started);
		((EditText) form.findViewById(R.id.username_et)).setText("王小美");
		((EditText) form.findViewById(R.id.userphone_et)).setText("13800000999");
		((EditText) form.findViewById(R.id.detailaddress_et)).setText("漕溪北路88号");
		Program.tap(form.findViewById(R.id.user_address_item));
		Program.drag(form.findViewById(R.id.province), 0);
		Program.drag(form.findViewById(R.id.city), 0);
		Program.tap(form.findViewById(R.id.top_bar_right));
		Program.runUntil(form::isFinishing, 5000);
		Program.returnResult(form, order, started);
		Program.run(500);
	}

	/**
	 * Opens the order screen's coupon list, chooses the coupon with this name and hands the choice back to the
	 * order screen; returns what the list showed.
	 */
	static Set<String> chooseCoupon(Activity order, String name) throws Exception {
		Program.tap(order.findViewById(R.id.rl_coupon));
		Intent started = Program.awaitNextScreen(order, 3000);
		Activity coupons = Program.open(started);
		Program.run(1500);
		Set<String> shown = Program.texts(coupons.findViewById(R.id.lv_coupon));
		Program.tapText(coupons.findViewById(R.id.lv_coupon), name);
		Program.returnResult(coupons, order, started);
		return shown;
	}

	/** The row of a list that shows the text (the list's child that holds it). */
	static View row(View list, String text) {
		View v = Program.find(list, Program.showing(text));
		assertNotNull(text, v);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * Runs until the program starts a screen of the given class (passing over others it starts first) and opens
	 * it; the controller resumes it later.
	 */
	static <T extends Activity> ActivityController<T> nextResumable(Activity from, Class<T> type) {
		Intent intent;
		do {
			intent = Program.awaitNextScreen(from, 10000);
		} while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
		assertNotNull(type.getName(), intent);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs until the program starts a screen of the given class, and opens it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextResumable(from, type).get();
	}
}
