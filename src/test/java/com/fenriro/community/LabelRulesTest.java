package com.fenriro.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravario.label.TagGroupHelper;
import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The labels of an article (the publish screen's label page): a typed label needs two bytes and must be new, at
 * most five are kept, a chosen label can be taken off again, and the page hands the chosen ones to the publish
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelRulesTest {

	@Test
	public void labelsAreCheckedAndHandedOn() throws Exception {
		Community.home();
		UtanStartActivityManager.getInstance().gotoPublishBlogLabelActivity();
		Activity page = Program.open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ViewGroup suggested = (ViewGroup) page.findViewById(R.id.layoutSystemSelected);
		ViewGroup chosen = (ViewGroup) page.findViewById(R.id.layoutSelected);
		assertTrue(Program.runUntil(() -> suggested.getChildCount() == 3, 5000));

		type(page, "a");
		assertEquals("请至少输入一段文字", ShadowToast.getTextOfLatestToast());
		type(page, "旅 行");
		assertTrue(Program.texts(chosen).contains("旅行"));
		type(page, "旅行");
		assertEquals("不能添加相同的标签", ShadowToast.getTextOfLatestToast());
		for (int k = 0; k < 3; k++) {
			((ViewGroup) suggested.getChildAt(k)).getChildAt(0).performClick();
		}
		type(page, "出游");
		assertTrue(Program.texts(page.getWindow().getDecorView()).contains("已添加 5 个标签"));
		page.findViewById(R.id.layoutbottombar).performClick();
		assertEquals("最多添加5个标签", ShadowToast.getTextOfLatestToast());

		chosen.getChildAt(0).findViewById(R.id.iv_simple_label_delete).performClick();
		assertTrue(Program.texts(page.getWindow().getDecorView()).contains("已添加 4 个标签"));
		Program.run(100);
		page.findViewById(R.id.textFinish).performClick();
		assertEquals(4, TagGroupHelper.seletedTagList.size());
		assertEquals("育儿", TagGroupHelper.seletedTagList.get(0).getLabelText());
		assertEquals("出游", TagGroupHelper.seletedTagList.get(3).getLabelText());
	}

	/** Opens the label input from the bottom bar, types and presses the keyboard's done key. */
	private static void type(Activity page, String text) {
		page.findViewById(R.id.layoutbottombar).performClick();
		EditText input = (EditText) page.findViewById(R.id.textInputTag);
		assertTrue(input.isShown());
		input.setText(text);
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Program.run(100);
	}
}
