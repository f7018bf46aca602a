package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.shop.OrderPackActivity;
import com.ixnefen.app.ui.activity.usercenter.LogisticsDetailWebActivity;
import com.ixnefen.app.ui.activity.usercenter.OrderPackListActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Set;

/** A member's shipped order: listed under 已发货, its screen shows the logistic bill, whose logistics open the tracking page. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

	@Test
	public void shippedOrderShowsItsBillAndTrackingPage() throws Exception {
		Loft loft = Program.signIn(Program.mainScreen(), "13900000003", "secret3");
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.ordertypeview_delivered));
		Activity list = Shop.next(loft, OrderPackListActivity.class);
		Program.run(2000);
		Program.tap(Shop.row(list.findViewById(R.id.lv_user_center), "补水面膜10片").findViewById(R.id.shopping_order_topbar));
		Activity pack = Shop.next(loft, OrderPackActivity.class);
		Program.run(2000);
		Set<String> shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("包裹1") && shown.contains("物流公司：顺丰速运") && shown.contains("运单编号：SF1029384756"));

		Program.tap(pack.findViewById(R.id.ll_logistics_delivered));
		Activity tracking = Shop.next(loft, LogisticsDetailWebActivity.class);
		WebView page = tracking.findViewById(R.id.wv_logistics_web);
		assertEquals("http://m.shop.example/logistics/SF1029384756", Shadows.shadowOf(page).getLastLoadedUrl());
	}
}
