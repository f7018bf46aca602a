package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.response.order.MultiCreateResponse;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.activity.account.RegisterActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.activity.shop.ShoppingCartActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * A visitor's cart: a product is added without logging in (a value must be chosen first, adding again adds to
 * the same row), the badges count it, the cart totals the chosen rows, and paying asks for an account; signing up
 * there moves the local cart to the account and opens the order.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestCartTest {

	@Test
	public void visitorCartMovesToTheNewAccount() throws Exception {
		Loft loft = Program.mainScreen();
		UtanStartActivityManager.getInstance().gotoProductDetailActivity(1);
		Activity detail = Shop.next(loft, ProductDetailActivity.class);
		Program.run(3000);
		Program.tap(detail.findViewById(R.id.btn_cart_again));
		assertEquals("请选择容量", ShadowToast.getTextOfLatestToast());
		Program.tapText(Shop.popup(), "240ml");
		Program.tap(Shop.popup().findViewById(R.id.btn_cart));
		Program.run(3000);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		Program.tap(detail.findViewById(R.id.btn_cart_again));
		Program.run(3000);
		TextView badge = (TextView) detail.findViewById(R.id.tv_red_point);
		assertEquals("2", badge.getText().toString());
		assertEquals("2", ((TextView) Program.backToMainScreen().findViewById(R.id.iv_tab_red_point)).getText().toString());

		Program.tap(detail.findViewById(R.id.btn_cart_icon));
		Activity cart = Shop.next(loft, ShoppingCartActivity.class);
		Program.run(1000);
		View row = Shop.row(cart.findViewById(R.id.lv_order), "宽口径玻璃奶瓶");
		Set<String> shown = Program.texts(row);
		assertTrue(shown.toString(), shown.contains("容量:240ml") && shown.contains("2") && shown.contains("¥170.00"));
		assertEquals("¥ 0.00", ((TextView) cart.findViewById(R.id.tv_priceTotal)).getText().toString());
		Program.tap(row.findViewById(R.id.rl_cb_left));
		Program.tap(row.findViewById(R.id.rl_plus));
		Program.run(500);
		assertEquals("¥255.00", ((TextView) cart.findViewById(R.id.tv_priceTotal)).getText().toString());

		Program.tap(cart.findViewById(R.id.btn_gotopay));
		Activity login = Shop.next(loft, LoginActivity.class);
		Program.tap(login.findViewById(R.id.btn_register));
		Activity register = Shop.next(loft, RegisterActivity.class);
		Program.register(register, "13800000101", "secret1");
		Activity order = Shop.next(loft, OrderInfoActivity.class);
		View screen = order.getWindow().getDecorView();
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("合计：¥255.00"), 10000));
		assertTrue(Program.texts(screen).toString(), Program.texts(screen).contains("宽口径玻璃奶瓶"));
		assertEquals("3", ((TextView) Program.backToMainScreen().findViewById(R.id.iv_tab_red_point)).getText().toString());
	}

	@Test
	public void movedRowKeepsItsOrderIdBesideAMessage() throws Exception {
		AmsResult answer = new AmsResult("");
		answer.setBody(new JSONObject("{\"status\":0,\"data\":[{\"status\":0,\"orderId\":\"7\",\"msg\":\"已合并\"}]}"));
		MultiCreateResponse moved = new MultiCreateResponse();
		moved.parseFrom(answer);
		assertEquals("7", moved.getContent().get(0).getOrderId());
	}
}
