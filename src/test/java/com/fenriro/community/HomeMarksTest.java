package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.activity.video.VideoActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A signed-in user on the home tab likes an article (and takes it back), favours a topic and books a coming video. */
@RunWith(RobolectricTestRunner.class)
public class HomeMarksTest {

	@Test
	public void userLikesFavoursAndBooks() throws Exception {
		Program.signUp("13800000061", "secret1");
		Loft loft = Community.home();
		ListView list = ((PullToRefreshListView) Program.shownFragment(loft).getView().findViewById(R.id.lv_homepage_tag)).getRefreshableView();

		Community.row(list, 1).findViewById(R.id.ll_zan).performClick();
		assertTrue(Program.runUntil(() -> "1".equals(zans(list)), 5000));
		Community.row(list, 1).findViewById(R.id.ll_zan).performClick();
		assertTrue("a second tap takes the like back", Program.runUntil(() -> "0".equals(zans(list)), 5000));
		Program.run(1000);
		assertEquals("0", zans(list));

		Program.tap(Community.row(list, 0).findViewById(R.id.tag_title_topic));
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(list, 1)).contains("新手妈妈必备"), 10000));
		Community.row(list, 1).findViewById(R.id.ll_fav).performClick();
		assertTrue(Program.runUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("1", ((android.widget.TextView) Community.row(list, 1).findViewById(R.id.tv_zan_num)).getText().toString());

		Program.tap(Community.row(list, 0).findViewById(R.id.tag_title_video));
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(list, 1)).contains("奶瓶选购直播"), 10000));
		Program.tap(Community.row(list, 2).findViewById(R.id.tv_video_see));
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(list, 2)).containsAll(Arrays.asList("已预约", "1人预约")), 10000));
		assertTrue(!Community.row(list, 2).findViewById(R.id.tv_video_see).isEnabled());
		Program.tap(Community.row(list, 1).findViewById(R.id.tv_video_see));
		assertEquals(VideoActivity.class.getName(), Community.nextScreen(loft, 3000));
		assertTrue("watching leaves the button enabled", Community.row(list, 1).findViewById(R.id.tv_video_see).isEnabled());
	}

	private static String zans(ListView list) {
		View row = Community.row(list, 1);
		return ((android.widget.TextView) row.findViewById(R.id.tv_blog_zan_num)).getText().toString();
	}
}
