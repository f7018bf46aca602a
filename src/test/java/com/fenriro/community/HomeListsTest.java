package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's community lists for a visitor: articles a page at a time as the list is pulled up, topics and
 * videos; liking, favouring and booking ask the visitor to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

	@Test
	public void visitorBrowsesArticlesTopicsAndVideos() throws Exception {
		Loft loft = Community.home();
		View home = Program.shownFragment(loft).getView();
		PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.lv_homepage_tag);
		ListView list = pull.getRefreshableView();

		// articles, newest first, ten to a page (the header is the list's first row)
		assertTrue(Program.texts(Community.row(list, 1)).contains("六个月起步，循序渐进。"));
		assertEquals(11, list.getAdapter().getCount());
		Community.pullUp(pull);
		assertTrue(Program.runUntil(() -> list.getAdapter().getCount() == 13, 10000));
		assertTrue(Program.texts(Community.row(list, 12)).contains("宝宝睡眠小记，一点心得。"));
		Community.pullUp(pull);
		Program.run(2000);
		assertEquals("no page after the last", 13, list.getAdapter().getCount());

		// a visitor who likes an article is asked to log in
		Community.row(list, 1).findViewById(R.id.ll_zan).performClick();
		assertEquals(LoginActivity.class.getName(), Community.nextScreen(loft, 2000));

		Program.tap(Community.row(list, 0).findViewById(R.id.tag_title_topic));
		assertTrue(Program.runUntil(() -> list.getAdapter().getCount() == 3, 10000));
		assertTrue(Program.texts(Community.row(list, 1)).contains("新手妈妈必备"));
		Community.row(list, 1).findViewById(R.id.ll_fav).performClick();
		assertEquals(LoginActivity.class.getName(), Community.nextScreen(loft, 2000));

		Program.tap(Community.row(list, 0).findViewById(R.id.tag_title_video));
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(list, 1)).contains("奶瓶选购直播"), 10000));
		assertTrue(Program.texts(Community.row(list, 1)).containsAll(java.util.Arrays.asList("奶瓶选购直播", "正在直播", "立即观看")));
		View coming = Community.row(list, 2);
		assertTrue(Program.texts(coming).containsAll(java.util.Arrays.asList("护肤品开箱", "即将开始", "预约", "0人预约")));
		Program.tap(coming.findViewById(R.id.tv_video_see));
		assertEquals(LoginActivity.class.getName(), Community.nextScreen(loft, 2000));
	}
}
