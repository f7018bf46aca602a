package com.fenriro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/**
 * A member's paid orders: the one awaiting shipment shares its red packet; the shipped one is listed under 已发货 with
 * its package count, its screen shows the logistic bill (sent, not just picked up), whose logistics open the tracking
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

	@Test
	public void paidOrdersShareTheirRedPacketAndShowTheirBill() throws Exception {
		Loft loft = Program.signIn(Program.mainScreen(), "13900000003", "secret3");
		// the order the shop has paid and not shipped: its red packet is shared through WeChat with the pack's bonus page
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.ordertypeview_paid));
		Activity paid = Shop.next(loft, OrderPackListActivity.class);
		Program.run(2000);
		View redPacket = Shop.row(paid.findViewById(R.id.lv_user_center), "保湿面霜").findViewById(R.id.iv_red_packet);
		assertEquals(View.VISIBLE, redPacket.getVisibility());
		Program.tap(redPacket);
		View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Program.row((AdapterView<?>) share.findViewById(R.id.gv_share_type), "微信好友").findViewById(R.id.ll_share).performClick();
		String sent = Program.lastWeChatRequest();
		assertTrue(sent, sent.contains("url=http://m.shop.example/bonus.html?packNo=P2026111900504"));

		loft = Program.backToMainScreen();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.ordertypeview_delivered));
		Activity list = Shop.next(loft, OrderPackListActivity.class);
		Program.run(2000);
		View row = Shop.row(list.findViewById(R.id.lv_user_center), "补水面膜10片");
		assertTrue(Program.texts(row).contains("共 1 个包裹"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_packet_delivered).getVisibility());
		Program.tap(row.findViewById(R.id.shopping_order_topbar));
		Activity pack = Shop.next(loft, OrderPackActivity.class);
		Program.run(2000);
		Set<String> shown = Program.texts(pack.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("包裹1") && shown.contains("物流公司：顺丰速运") && shown.contains("运单编号：SF1029384756") && !shown.contains("已揽件"));

		Program.tap(pack.findViewById(R.id.ll_logistics_delivered));
		Activity tracking = Shop.next(loft, LogisticsDetailWebActivity.class);
		WebView page = tracking.findViewById(R.id.wv_logistics_web);
		assertEquals("http://m.shop.example/logistics/SF1029384756", Shadows.shadowOf(page).getLastLoadedUrl());
	}
}
