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
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * Checkout: the order screen prices the chosen lines with postage, asks for an address, applies a coupon the
 * goods reach, creates the order pack and pays; payment stays unpaid, so the pack opens unpaid and can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so the coupon list lays out every row (nothing scrolls here)
public class CheckoutTest {

	@Test
	public void orderWithCouponIsCreatedUnpaidAndCancelled() throws Exception {
		Loft loft = Shop.member("13800000103");
		Shop.takeRegisterGift(loft);
		Shop.addToCart(loft, 1, "160ml");
		Activity order = Shop.checkout(loft).get();
		View screen = order.getWindow().getDecorView();
		Set<String> shown = Program.texts(screen);
		assertTrue(shown.toString(), shown.contains("宽口径玻璃奶瓶") && shown.contains("10.00元") && shown.contains("合计：¥95.00")
				&& shown.contains("满99元包邮"));

		Program.tap(order.findViewById(R.id.btn_pay_now));
		assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());
		Shop.addAddress(order);
		assertTrue(Program.texts(screen).contains("上海 徐汇区 漕溪北路88号"));

		shown = Shop.chooseCoupon(order, "新人礼券");
		assertTrue(shown.toString(), shown.contains("新人礼券") && shown.contains("[list of 1]"));
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("合计：¥85.00"), 5000));

		Program.tap(order.findViewById(R.id.btn_pay_now));
		Activity pack = Shop.next(loft, OrderPackActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		Program.run(2000);
		shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("实付款 ¥ 85.00") && shown.contains("¥ 95.00") && shown.contains("(已使用优惠券，减10.00元) ¥ 10.00")
				&& shown.contains("取消订单"));

		Program.tap(pack.findViewById(R.id.tv_cancel_order));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Program.runUntil(pack::isFinishing, 5000));
	}
}
