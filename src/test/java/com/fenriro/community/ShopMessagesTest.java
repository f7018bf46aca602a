package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.league.RebateActivity;
import com.ixnefen.app.ui.activity.shop.OrderPackActivity;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

/**
 * The system messages only the shop sends reach the seeded member over the message socket: shipping, a postage
 * change, a settled rebate and a product, newest on top; each row's tap opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMessagesTest {

	@Test
	public void shopMessagesShowTheirDetailsAndOpenTheirScreens() throws Exception {
		Loft loft = Program.signIn(Program.mainScreen(), "13900000003", "secret3");
		Community.startServices();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_message));
		Activity system = Program.next(loft, 3000);
		ListView list = (ListView) system.findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> list.getAdapter().getCount() == 4, 15000));

		Set<String> logistics = Program.texts(Community.row(list, 3));
		assertTrue(logistics.toString(), logistics.containsAll(Arrays.asList("订单已发货", "SF1029384756")));
		Set<String> postage = Program.texts(Community.row(list, 2));
		assertTrue(postage.toString(), postage.containsAll(Arrays.asList("运费已调整", "¥ 12.00", "¥ 0.00")));

		Program.tap(Community.row(list, 3));
		Activity pack = Program.next(system, 3000);
		assertEquals(OrderPackActivity.class, pack.getClass());
		Program.run(2000);
		assertTrue(Program.texts(pack.getWindow().getDecorView()).contains("运单编号：SF1029384756"));

		Program.tap(Community.row(list, 1));
		assertEquals(RebateActivity.class.getName(), Program.awaitNextScreen(system, 3000).getComponent().getClassName());
		Program.tap(Community.row(list, 0));
		assertEquals(ProductDetailActivity.class.getName(), Program.awaitNextScreen(system, 3000).getComponent().getClassName());
	}
}
