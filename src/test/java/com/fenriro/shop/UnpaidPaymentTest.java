package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.activity.shop.OrderPackActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * Paying never completes here (the payment services are stand-ins): Alipay answers unpaid and the pack opens
 * unpaid; WeChat is handed the pay request and, back from it, the pack opens unpaid too.
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidPaymentTest {

	@Test
	public void bothPaymentsLeaveThePackUnpaid() throws Exception {
		Loft loft = Shop.member("13800000107");
		Shop.addToCart(loft, 3);
		Activity order = Shop.checkout(loft);
		Shop.addAddress(order);
		Shop.tap(order.findViewById(R.id.btn_pay_now));
		Activity pack = Shop.next(loft, OrderPackActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Program.run(2000);
		Set<String> shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 65.00") && shown.contains("立即支付"));
		pack.finish();

		Shop.addToCart(loft, 5);
		com.ixnefen.app.manager.UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
		Activity cart = Shop.next(loft, com.ixnefen.app.ui.activity.shop.ShoppingCartActivity.class);
		Program.run(1500);
		Shop.tap(cart.findViewById(R.id.btn_gotopay));
		ActivityController<OrderInfoActivity> wechat = Shop.nextResumable(loft, OrderInfoActivity.class);
		Program.run(2000);
		Shop.tap(wechat.get().findViewById(R.id.rb_weichan));
		Shop.tap(wechat.get().findViewById(R.id.btn_pay_now));
		Program.run(2000);
		wechat.pause().resume();
		pack = Shop.next(loft, OrderPackActivity.class);
		Program.run(2000);
		shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 105.00") && shown.contains("立即支付"));
	}
}
