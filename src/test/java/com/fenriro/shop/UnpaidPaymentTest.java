package com.fenriro.shop;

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

import java.util.Set;

/**
 * Paying by WeChat from the order screen never completes here (the payment services are stand-ins): WeChat is
 * handed the pay request and, back from it, the pack opens unpaid (CheckoutTest has Alipay's unpaid answer).
 */
@RunWith(RobolectricTestRunner.class)
public class UnpaidPaymentTest {

	@Test
	public void weChatPaymentLeavesThePackUnpaid() throws Exception {
		Loft loft = Shop.member("13800000107");
		Shop.addToCart(loft, 5);
		ActivityController<OrderInfoActivity> wechat = Shop.checkout(loft);
		Shop.addAddress(wechat.get());
		Program.tap(wechat.get().findViewById(R.id.rb_weichan));
		Program.tap(wechat.get().findViewById(R.id.btn_pay_now));
		Program.run(2000);
		wechat.pause().resume();
		Activity pack = Shop.next(loft, OrderPackActivity.class);
		Program.run(2000);
		Set<String> shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 105.00") && shown.contains("立即支付"));
	}
}
