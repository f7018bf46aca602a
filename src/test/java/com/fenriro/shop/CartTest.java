package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.ShoppingCartActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A member's cart: adding on the product page puts the line in the account's cart; in the cart a line is chosen
 * (total), its quantity raised (kept by the server), raised in edit mode and saved on leaving it; one line deleted by a
 * long press, the rest in edit mode, where the line left after a delete stays in edit mode. Closing the product page's
 * choices at once leaves the page undimmed.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Test
	public void memberCartKeepsQuantitiesAndDeletes() throws Exception {
		assertNotNull(Program.signUp("13800000102", "secret2"));
		Loft loft = Program.mainScreen();
		Shop.addToCart(loft, 5);
		Shop.addToCart(loft, 2);
		UtanStartActivityManager.getInstance().gotoProductDetailActivity(6);
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		Program.tap(detail.findViewById(R.id.rl_standard));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		Program.run(1000);
		assertEquals(View.GONE, detail.findViewById(R.id.rl_dark_bg).getVisibility());
		Program.tap(detail.findViewById(R.id.btn_cart_again));
		Program.run(3000);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals("4", ((TextView) detail.findViewById(R.id.tv_red_point)).getText().toString());

		Program.tap(detail.findViewById(R.id.btn_cart_icon));
		ActivityController<ShoppingCartActivity> controller = Shop.nextResumable(loft, ShoppingCartActivity.class);
		ShoppingCartActivity cart = controller.get();
		Program.run(1500);
		Shop.row(cart.findViewById(R.id.lv_order), "有机米粉").performLongClick();
		Program.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_del));
		Program.run(1500);
		assertTrue(Program.texts(cart.findViewById(R.id.lv_order)).contains("[list of 2]"));
		assertNull(Program.find(cart.findViewById(R.id.lv_order), Program.showing("有机米粉")));
		assertEquals("3", ((TextView) Program.backToMainScreen().findViewById(R.id.iv_tab_red_point)).getText().toString());
		View row = Shop.row(cart.findViewById(R.id.lv_order), "每日坚果30袋");
		assertTrue(Program.texts(row).toString(), Program.texts(row).contains("¥220.00"));
		Program.tap(row.findViewById(R.id.rl_cb_left));
		assertEquals("¥220.00", ((TextView) cart.findViewById(R.id.tv_priceTotal)).getText().toString());
		Program.tap(row.findViewById(R.id.rl_plus));
		Program.run(1500);
		controller.pause().resume();
		Program.run(1500);
		row = Shop.row(cart.findViewById(R.id.lv_order), "每日坚果30袋");
		assertEquals("3", ((TextView) row.findViewById(R.id.et_price)).getText().toString());

		Program.tap(cart.findViewById(R.id.tv_top_bar_right));
		Program.tap(Shop.row(cart.findViewById(R.id.lv_order), "每日坚果30袋").findViewById(R.id.rl_plus));
		Program.tap(cart.findViewById(R.id.tv_top_bar_right));
		Program.run(1500);
		controller.pause().resume();
		Program.run(1500);
		row = Shop.row(cart.findViewById(R.id.lv_order), "每日坚果30袋");
		assertEquals("4", ((TextView) row.findViewById(R.id.et_price)).getText().toString());
		assertTrue(Program.texts(row).toString(), Program.texts(row).contains("¥440.00"));

		Program.tap(cart.findViewById(R.id.tv_top_bar_right));
		Program.tap(row.findViewById(R.id.rl_cb_left));
		Program.tap(cart.findViewById(R.id.btn_gotopay));
		Program.run(2000);
		assertTrue(Program.texts(cart.findViewById(R.id.lv_order)).contains("[list of 1]"));
		row = Shop.row(cart.findViewById(R.id.lv_order), "补水面膜10片");
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_price).getVisibility());
		Program.tap(cart.findViewById(R.id.cb_allcheck));
		Program.tap(cart.findViewById(R.id.btn_gotopay));
		Program.run(2000);
		assertTrue(cart.findViewById(R.id.ll_null).isShown());
		assertTrue(Program.texts(cart.findViewById(R.id.lv_order)).contains("[list of 0]"));
		assertEquals(View.GONE, Program.backToMainScreen().findViewById(R.id.iv_tab_red_point).getVisibility());
	}
}
