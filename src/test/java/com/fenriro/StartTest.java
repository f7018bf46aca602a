package com.fenriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.TabHostLoft;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.fragment.tab.Tab01_NativeHomePageFragment;
import com.ixnefen.app.ui.fragment.tab.Tab02_PyramidFragment;
import com.ixnefen.app.ui.fragment.tab.Tab03_WelfareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's startup requests and splash lead to the main screen, whose four tabs open. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newUserReachesMainScreenAndEachTabOpens() throws Exception {
		Loft loft = Program.mainScreen();

		loft.findViewById(R.id.rl_tab02).performClick();
		assertTrue(Program.runUntil(() -> Program.texts(Program.shownFragment(loft).getView()).contains("育儿达人安安"), 10000));
		assertTrue(Program.shownFragment(loft) instanceof Tab01_NativeHomePageFragment);
		loft.findViewById(R.id.rl_tab01).performClick();
		Program.run(500);
		assertTrue(Program.shownFragment(loft) instanceof Tab02_PyramidFragment);
		loft.findViewById(R.id.rl_tab03).performClick();
		Program.run(500);
		assertTrue(Program.shownFragment(loft) instanceof Tab03_WelfareFragment);
		loft.findViewById(R.id.rl_tab04).performClick();
		Intent login = Program.awaitNextScreen(loft, 5000);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("the shown tab stays current", TabHostLoft.TAB_03, loft.getmCurrentIndex());
	}
}
