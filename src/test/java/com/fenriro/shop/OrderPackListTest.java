package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.shop.OrderPackActivity;
import com.ixnefen.app.ui.activity.usercenter.OrderPackListActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/**
 * The user centre's unpaid orders: the pack an order created is listed unpaid (its goods, postage and amount),
 * opens for paying again by WeChat (still unpaid afterwards), and is cancelled from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPackListTest {

	@Test
	public void unpaidPackIsListedPaidAgainAndCancelled() throws Exception {
		Loft loft = Shop.member("13800000104");
		Shop.addToCart(loft, 5);
		Activity order = Shop.checkout(loft).get();
		Shop.addAddress(order);
		Program.tap(order.findViewById(R.id.btn_pay_now));
		Shop.next(loft, OrderPackActivity.class).finish();
		Program.drain();

		loft = Program.backToMainScreen();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.ordertypeview_unpaid));
		ActivityController<OrderPackListActivity> back = Shop.nextResumable(loft, OrderPackListActivity.class);
		Activity list = back.get();
		Program.run(2000);
		View pack = Shop.row(list.findViewById(R.id.lv_user_center), "补水面膜10片");
		Set<String> shown = Program.texts(pack);
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 105.00") && shown.contains("去付款") && shown.contains("取消订单"));

		Program.tap(pack.findViewById(R.id.order_pay_state));
		ActivityController<OrderPackActivity> paying = Shop.nextResumable(loft, OrderPackActivity.class);
		Program.run(2000);
		Program.tap(paying.get().findViewById(R.id.rb_weichan));
		Program.tap(paying.get().findViewById(R.id.btn_pay_now));
		Program.run(2000);
		paying.pause().resume();
		Activity again = Shop.next(loft, OrderPackActivity.class);
		Program.run(2000);
		shown = Program.texts(again.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 105.00") && shown.contains("立即支付"));
		back.pause().resume();
		Program.run(2000);
		assertTrue(Program.texts(list.findViewById(R.id.lv_user_center)).contains("补水面膜10片"));

		Program.tap(Shop.row(list.findViewById(R.id.lv_user_center), "补水面膜10片").findViewById(R.id.order_pay_state_cancel));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Program.run(2000);
		assertTrue(list.findViewById(R.id.ll_order_null).isShown());
		assertEquals("没有待付款的订单", Program.texts(list.findViewById(R.id.ll_order_null)).iterator().next());
	}
}
