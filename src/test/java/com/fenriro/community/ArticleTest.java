package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.activity.shop.BlogerPersonalCenterActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * An article opened from the home tab: its text, products and labels; comments (an empty one is refused, a reply
 * to a comment names its writer); liking it; its writer's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@Test
	public void userReadsCommentsRepliesAndLikes() throws Exception {
		Program.signUp("13800000062", "secret1");
		Loft loft = Community.home();
		ListView home = ((PullToRefreshListView) Program.shownFragment(loft).getView().findViewById(R.id.lv_homepage_tag)).getRefreshableView();
		Community.row(home, 1).findViewById(R.id.ll_tag_blog).performClick();
		Activity article = Program.next(loft, 5000);
		assertTrue(Program.runUntil(() -> Program.texts(article.getWindow().getDecorView()).contains("第一口辅食推荐强化铁米粉。"), 5000));
		assertTrue(Program.texts(article.getWindow().getDecorView()).containsAll(Arrays.asList("六个月起步，循序渐进。", "有机米粉",
				"育儿达人安安", "育儿", "评论（0）")));

		Program.tap(article.findViewById(R.id.btn_comment));
		Program.run(500);
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) article.findViewById(R.id.et_comment)).setText(new String(new char[51]).replace('\0', '好'));
		Program.tap(article.findViewById(R.id.btn_comment));
		assertEquals("over a hundred bytes", "评论内容太长了", ShadowToast.getTextOfLatestToast());
		((EditText) article.findViewById(R.id.et_comment)).setText("写得真好，收藏了");
		Program.tap(article.findViewById(R.id.btn_comment));
		assertTrue(Program.runUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("评论（1）", ((TextView) article.findViewById(R.id.tv_comments_count)).getText().toString());
		assertEquals("", ((EditText) article.findViewById(R.id.et_comment)).getText().toString());
		ListView comments = (ListView) article.findViewById(R.id.list_comments);
		assertTrue(Program.texts(Community.row(comments, 0)).containsAll(Arrays.asList("闺蜜0062", "写得真好，收藏了")));

		// a long press on a comment starts a reply that names its writer
		comments.getOnItemLongClickListener().onItemLongClick(comments, Community.row(comments, 0), 0, 0);
		assertEquals("@闺蜜0062", ((EditText) article.findViewById(R.id.et_comment)).getText().toString());
		((EditText) article.findViewById(R.id.et_comment)).append(" 谢谢推荐");
		Program.tap(article.findViewById(R.id.btn_comment));
		assertTrue(Program.runUntil(() -> comments.getAdapter().getCount() == 2, 5000));
		assertTrue(Program.texts(Community.row(comments, 1)).contains("@闺蜜0062 谢谢推荐"));
		assertEquals("评论（2）", ((TextView) article.findViewById(R.id.tv_comments_count)).getText().toString());

		Program.tap(article.findViewById(R.id.btn_like));
		assertTrue(Program.runUntil(() -> "1".equals(((TextView) article.findViewById(R.id.like_num)).getText().toString()), 5000));
		Program.tap(article.findViewById(R.id.btn_like));
		assertTrue(Program.runUntil(() -> "0".equals(((TextView) article.findViewById(R.id.like_num)).getText().toString()), 5000));

		Program.tap(article.findViewById(R.id.sdv_blog_avater));
		Activity writer = Program.next(article, 5000);
		assertTrue(writer instanceof BlogerPersonalCenterActivity);
		ListView articles = (ListView) writer.findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> articles.getAdapter().getCount() == 3, 5000));
		assertTrue(Program.texts(Community.row(articles, 0)).contains("育儿达人安安"));
		assertTrue(Program.texts(Community.row(articles, 2)).contains("从口径、材质到容量，一篇讲清楚。"));
		// liking another article there leaves this one's count alone
		Community.row(articles, 2).findViewById(R.id.ll_zan).performClick();
		assertTrue(Program.runUntil(() -> "1".equals(((TextView) Community.row(articles, 2).findViewById(R.id.tv_blog_zan_num)).getText().toString()), 5000));
		assertEquals("0", ((TextView) article.findViewById(R.id.like_num)).getText().toString());
	}
}
