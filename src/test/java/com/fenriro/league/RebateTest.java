package com.fenriro.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.activity.league.RebateActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

/**
 * Rebates: an ally who joined with the user's code buys; the alliance page's total, its week graph (and paging
 * back a week) and the rebate list show the rebate the stand-in booked for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {

	@Test
	public void anAllysOrderShowsAsRebateInTotalGraphAndList() throws Exception {
		Program.signUp("13800000631", "secret1");
		Loft loft = Program.mainScreen();
		Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_rebate).performClick();
		Activity alliance = Program.next(loft, 3000);
		Program.run(3000);
		League.Phone cici = new League.Phone("13800000632");
		cici.call("user.setInviteCode", "inviteCode", League.shareCode(alliance));
		cici.buy(2);

		Program.tap(alliance.findViewById(R.id.btn_top_bar_left));
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.function_rebate));
		alliance = Program.next(loft, 3000);
		Program.run(3000);
		Set<String> shown = Program.texts(alliance.findViewById(R.id.item_alliance));
		assertTrue(shown.toString(), shown.contains("2.25"));
		String graph = drawn(alliance.findViewById(R.id.vp_graphic));
		assertTrue(graph, graph.contains("2.25"));
		String end = ((android.widget.TextView) alliance.findViewById(R.id.tv_endday)).getText().toString();
		assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new java.util.Date()), end);
		Program.tap(alliance.findViewById(R.id.btn_next));
		Program.run(1000);
		assertEquals(end, ((android.widget.TextView) alliance.findViewById(R.id.tv_endday)).getText().toString());
		Program.tap(alliance.findViewById(R.id.btn_pre));
		Program.run(2000);
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DATE, -7);
		assertEquals(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(weekAgo.getTime()),
				((android.widget.TextView) alliance.findViewById(R.id.tv_endday)).getText().toString());
		graph = drawn(alliance.findViewById(R.id.vp_graphic));
		assertTrue(graph, graph.contains(new SimpleDateFormat("dd", Locale.getDefault()).format(weekAgo.getTime())) && !graph.contains("2.25"));

		Program.tap(alliance.findViewById(R.id.rl_my_rebate));
		Activity rebates = Program.next(alliance, 3000);
		assertTrue(rebates instanceof RebateActivity);
		Program.run(3000);
		ListView list = ((PullToRefreshListView) rebates.findViewById(R.id.lv_rebate)).getRefreshableView();
		View row = Program.row(list, "闺蜜0632");
		assertTrue(Program.texts(row).toString(), Program.texts(row).contains("¥2.25"));
	}

	/** What the week graph shown draws (the texts on its canvas). */
	private static String drawn(View flipper) {
		View view = Program.find(flipper, v -> v instanceof com.ixnefen.app.module.jjoe64.graphview.GraphView);
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < Shadows.shadowOf(canvas).getTextHistoryCount(); i++) {
			texts.append(Shadows.shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
		}
		return texts.toString();
	}
}
