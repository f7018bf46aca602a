package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A user publishes an article from her own page: pictures picked from the gallery (and previewed), a title and
 * description that must be long enough, a label; the pictures are uploaded and the article shows on her page.
 * She then edits it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Test
	public void userPublishesEditsAndDeletesAnArticle() throws Exception {
		Gallery.fill(3);
		Program.signUp("13800000063", "secret1");
		Loft loft = Community.home();
		Program.tap(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.textPersonalSpace));
		ActivityController<? extends Activity> pageController = Program.start(Program.awaitNextScreen(loft, 5000));
		Activity page = pageController.get();
		ListView mine = (ListView) page.findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> Program.texts(page.getWindow().getDecorView()).contains("闺蜜0063"), 5000));
		assertEquals("no articles yet", 1, mine.getAdapter().getCount());

		page.findViewById(R.id.imgPublish).performClick();
		Activity album = Program.next(page, 5000);
		GridView grid = (GridView) album.findViewById(R.id.gvAlbumList).findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> grid.getChildCount() == 3, 5000));
		grid.getChildAt(0).performClick();
		grid.getChildAt(2).performClick();
		Program.run(200);
		assertTrue(Program.texts(album.getWindow().getDecorView()).containsAll(Arrays.asList("确定(2/9)", "1", "2")));
		album.findViewById(R.id.textYulan).performClick();
		Activity preview = Program.next(album, 3000);
		assertTrue(Program.texts(preview.getWindow().getDecorView()).containsAll(Arrays.asList("1", "确定(2/9)")));
		album.findViewById(R.id.textSure).performClick();
		ActivityController<? extends Activity> publishController = Program.start(Program.awaitNextScreen(album, 3000));
		Activity publish = publishController.get();
		ViewGroup pictures = (ViewGroup) publish.findViewById(R.id.layoutImageInfos);
		assertEquals(2, pictures.getChildCount());
		assertTrue(Program.texts(pictures).toString().contains("IMG_001.png"));

		// a picture already in the article cannot be picked again
		Program.tap(publish.findViewById(R.id.layoutUpload));
		Activity more = Program.open(org.robolectric.Shadows.shadowOf(publish).getNextStartedActivityForResult().intent);
		GridView again = (GridView) more.findViewById(R.id.gvAlbumList).findViewById(android.R.id.list);
		assertTrue(Program.runUntil(() -> again.getChildCount() == 3, 5000));
		again.getChildAt(0).performClick();
		assertEquals("不能选择已添加的图片", ShadowToast.getTextOfLatestToast());
		more.findViewById(R.id.btn_top_bar_left).performClick();

		((EditText) publish.findViewById(R.id.textArticleTitle)).setText("游");
		Program.tap(publish.findViewById(R.id.textFinish));
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.textArticleTitle)).setText("宝宝的第一次出游");
		((EditText) publish.findViewById(R.id.textArticleDescription)).setText("公园晒太阳");
		Program.tap(publish.findViewById(R.id.textFinish));
		assertEquals("a description under twenty bytes is refused", "描述至少10个字", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.textArticleDescription)).setText("带宝宝去公园晒太阳，记得带好水杯和帽子。");
		((EditText) pictures.getChildAt(0).findViewById(R.id.et_image_description)).setText("草地上的\"野餐垫\"");

		Program.tap(publish.findViewById(R.id.layoutSelectTag));
		Activity labels = Program.next(publish, 3000);
		ViewGroup suggested = (ViewGroup) labels.findViewById(R.id.layoutSystemSelected);
		assertTrue(Program.runUntil(() -> suggested.getChildCount() == 3, 5000));
		((ViewGroup) suggested.getChildAt(0)).getChildAt(0).performClick();
		assertTrue(Program.texts(labels.getWindow().getDecorView()).contains("已添加 1 个标签"));
		labels.findViewById(R.id.textFinish).performClick();
		// turning the phone keeps the pictures and the label
		publishController.recreate();
		publish = publishController.get();
		assertEquals(2, ((ViewGroup) publish.findViewById(R.id.layoutImageInfos)).getChildCount());
		assertTrue(Program.texts(publish.findViewById(R.id.itemPubslishArticleFooter)).contains("育儿"));

		Program.tap(publish.findViewById(R.id.textFinish));
		assertTrue(Program.runUntil(publish::isFinishing, 10000));
		pageController.pause().resume();
		assertTrue(Program.runUntil(() -> mine.getAdapter().getCount() == 2, 5000));
		assertTrue(Program.texts(Community.row(mine, 1)).toString().contains("带宝宝去公园晒太阳，记得带好水杯和帽子。"));
		assertTrue(Program.texts(Community.row(mine, 1)).toString().contains("[image http://upload.example/files/"));

		// the home tab's articles show it too when the user comes back to it
		Program.backToMainScreen();
		Program.tab(loft, R.id.rl_tab02);
		ListView home = ((PullToRefreshListView) Program.shownFragment(loft).getView().findViewById(R.id.lv_homepage_tag)).getRefreshableView();
		assertTrue(Program.runUntil(() -> Program.texts(Community.row(home, 1)).contains("闺蜜0063"), 5000));

		Community.row(mine, 1).findViewById(R.id.ll_tag_blog).performClick();
		ActivityController<? extends Activity> articleController = Program.start(Program.awaitNextScreen(page, 3000));
		Activity article = articleController.get();
		assertTrue(Program.runUntil(() -> Program.texts(article.getWindow().getDecorView()).containsAll(Arrays.asList("草地上的\"野餐垫\"", "育儿")), 5000));

		// her own article's menu edits it
		Program.tap(article.findViewById(R.id.ib_share));
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.btn_blog_edit).performClick();
		Activity edit = Program.next(article, 3000);
		assertTrue(Program.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("编辑文章", "宝宝的第一次出游", "草地上的\"野餐垫\"")));
		((EditText) edit.findViewById(R.id.textArticleDescription)).setText("带宝宝去公园晒太阳，记得带好水杯、帽子和防晒霜。");
		Program.tap(edit.findViewById(R.id.textFinish));
		assertTrue(Program.runUntil(edit::isFinishing, 10000));
		articleController.pause().resume();
		assertTrue(Program.runUntil(() -> Program.texts(article.getWindow().getDecorView()).contains("带宝宝去公园晒太阳，记得带好水杯、帽子和防晒霜。"), 5000));

		// and deletes it
		Program.tap(article.findViewById(R.id.ib_share));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_blog_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_blog_delete_sure).performClick();
		assertTrue(Program.runUntil(article::isFinishing, 5000));
		pageController.pause().resume();
		assertTrue(Program.runUntil(() -> mine.getAdapter().getCount() == 1, 5000));
	}
}
