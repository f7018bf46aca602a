package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.ui.activity.shop.ProductDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * Videos from the home tab: a live broadcast shows its products, rules and remaining time, and its chat room takes
 * the user's comment over the chat socket; a product opens its page. A coming broadcast is booked from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void userWatchesCommentsAndBooks() throws Exception {
		Program.signUp("13800000064", "secret1");
		Loft loft = Community.home();
		Community.startServices();
		ListView list = ((PullToRefreshListView) Program.shownFragment(loft).getView().findViewById(R.id.lv_homepage_tag)).getRefreshableView();
		Program.tap(Community.row(list, 0).findViewById(R.id.tag_title_video));
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(list, 1)).contains("奶瓶选购直播"), 10000));

		Program.tap(Community.row(list, 1).findViewById(R.id.rl_content));
		Activity live = Program.next(loft, 5000);
		View screen = live.getWindow().getDecorView();
		assertTrue(Program.runUntil(() -> Program.texts(screen).contains("宽口径玻璃奶瓶"), 5000));
		assertTrue(Program.texts(screen).containsAll(Arrays.asList("婴儿洗发沐浴露", "¥89.0", "7.0折", "1.每人限购2件;\n2.直播期间下单享直播价;")));
		assertTrue(Program.texts(screen).stream().anyMatch(t -> t.startsWith("直播剩余时间0天0时5")));

		live.findViewById(R.id.btn_chatroom).performClick();
		Program.run(500);
		EditText input = (EditText) live.findViewById(R.id.et_send_content);
		assertTrue(input.isShown() && input.isEnabled());
		input.setText("主播好，奶瓶有几种容量？");
		live.findViewById(R.id.tv_send).performClick();
		ListView chat = ((PullToRefreshListView) live.findViewById(R.id.lv_chat_list)).getRefreshableView();
		assertTrue(Program.runUntil(() -> chat.getAdapter().getCount() == 1 && Program.texts(Community.row(chat, 0)).contains("主播好，奶瓶有几种容量？"), 10000));
		assertEquals("", input.getText().toString());

		live.findViewById(R.id.btn_product).performClick();
		ListView products = (ListView) live.findViewById(R.id.lv_product);
		products.performItemClick(Community.row(products, 0), 0, 0);
		assertEquals(ProductDetailActivity.class.getName(), Community.nextScreen(live, 3000));

		// a swipe up the left half of the playing video brightens the screen from the system's brightness
		Settings.System.putInt(live.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
		live.findViewById(R.id.btn_repeat).performClick();
		Program.drag(live.findViewById(R.id.video_view), -100);
		assertEquals(0.5f, live.getWindow().getAttributes().screenBrightness, 0.01f);

		// a coming broadcast is booked from its page
		Program.tap(Community.row(list, 2).findViewById(R.id.rl_content));
		Activity coming = Program.next(loft, 5000);
		assertTrue(Program.runUntil(() -> Program.texts(coming.getWindow().getDecorView()).containsAll(Arrays.asList("预约直播", "0人已预约")), 5000));
		assertTrue(Program.texts(coming.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("距离开播还有0天23时5")));
		coming.findViewById(R.id.btn_yuyue).performClick();
		assertTrue(Program.runUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(Program.texts(coming.getWindow().getDecorView()).containsAll(Arrays.asList("已预约", "1人已预约", "您已预约")));

		// a sign-in or sign-out reloads the page; its countdown still takes one second a second
		EventBus.getDefault().post(new LoginoroutEvent());
		Program.run(3000);
		long left = secondsLeft(coming);
		Program.run(3000);
		assertTrue(left + " then " + secondsLeft(coming), left - secondsLeft(coming) <= 4);
	}

	private static long secondsLeft(Activity video) {
		String shown = Program.texts(video.getWindow().getDecorView()).stream().filter(t -> t.startsWith("距离开播还有")).findFirst().get();
		Matcher m = Pattern.compile("(\\d+)天(\\d+)时(\\d+)分(\\d+)秒").matcher(shown);
		assertTrue(shown, m.find());
		return ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
	}
}
