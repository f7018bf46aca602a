package com.fenriro.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

/**
 * The order price: from 99 the postage is free (CheckoutTest has the postage under 99); only coupons the goods
 * reach are offered, a chosen one comes off the total and dropping it restores the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so the coupon list lays out every row (nothing scrolls here)
public class OrderPriceTest {

	@Test
	public void postageAndCouponsFollowTheGoodsTotal() throws Exception {
		Loft loft = Shop.member("13800000106");
		Shop.takeRegisterGift(loft);
		Shop.addToCart(loft, 1, "160ml");
		Shop.addToCart(loft, 4, "50g", "干性");
		Activity order = Shop.checkout(loft).get();
		View screen = order.getWindow().getDecorView();
		Set<String> shown = Program.texts(screen);
		assertTrue(shown.toString(), shown.contains("0.00元") && shown.contains("合计：¥274.00") && shown.contains("已包邮"));

		shown = Shop.chooseCoupon(order, "满减券");
		assertTrue(shown.toString(), shown.contains("新人礼券") && shown.contains("满减券"));
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("合计：¥254.00"), 5000));
		assertTrue(Program.texts(screen).contains("满减券"));

		Program.tap(order.findViewById(R.id.btn_clear_coupon));
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("合计：¥274.00"), 5000));
		assertFalse(Program.texts(screen).contains("满减券"));
	}
}
