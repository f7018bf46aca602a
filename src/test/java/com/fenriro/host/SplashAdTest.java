package com.fenriro.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.broswer.UtanBrowserActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The splash ad: a tap opens its link in the program's browser; back from there, the start goes on to the main screen,
 * once even when the user comes back before the ad's wait has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

	@Test
	public void tapOnSplashAdOpensItsPage() throws Exception {
		Activity splash = Program.launch();
		Program.run(1500);
		splash.findViewById(R.id.iv_logo).performClick();
		ShadowActivity.IntentForResult ad = Shadows.shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(UtanBrowserActivity.class.getName(), ad.intent.getComponent().getClassName());
		assertEquals("http://m.shop.example/active/newuser.html", ad.intent.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));
		Activity page = Program.open(ad.intent);
		Program.run(1000);
		assertTrue(Program.texts(page.getWindow().getDecorView()).contains("[page http://m.shop.example/active/newuser.html]"));
		Shadows.shadowOf(splash).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
		Intent next = Program.awaitNextScreen(splash, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backFromTheAdBeforeItsWaitEndsOpensTheMainScreenOnce() throws Exception {
		Activity splash = Program.launch();
		splash.findViewById(R.id.iv_logo).performClick();
		ShadowActivity.IntentForResult ad = Shadows.shadowOf(splash).getNextStartedActivityForResult();
		Shadows.shadowOf(splash).receiveResult(ad.intent, Activity.RESULT_CANCELED, null);
		Program.run(5000);
		int mainScreens = 0;
		for (Intent started; (started = Shadows.shadowOf(splash).getNextStartedActivity()) != null; ) {
			mainScreens += Loft.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
		}
		assertEquals(1, mainScreens);
	}
}
