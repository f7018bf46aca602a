package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.AppRecommendActivity;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "more" screen: the recommended apps and their pages, then logout, after which the fourth tab asks for login. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void recommendedAppsThenLogout() throws Exception {
		Loft loft = Steps.userCentre("13800000307");
		Activity more = Steps.open(loft, R.id.function_setting);

		Activity apps = Steps.open(more, R.id.rl_app_recommond);
		assertEquals(AppRecommendActivity.class, apps.getClass());
		assertTrue(Steps.texts(apps).contains("闺蜜课堂"));
		((com.handmark.pulltorefresh.library.PullToRefreshListView) apps.findViewById(R.id.recommend_list)).getRefreshableView().getChildAt(0).performClick();
		Intent page = Program.awaitNextScreen(apps, 2000);
		assertEquals("com.sylalin.app.intent.action.url", page.getAction());
		assertEquals("http://m.shop.example/app/class.html", page.getStringExtra("com.sylalin.app.intent.extra.Broswer.Url"));

		Program.tap(more.findViewById(R.id.user_login_out));
		Intent next = Program.awaitNextScreen(more, 5000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		Program.run(2000);
		loft.findViewById(R.id.rl_tab04).performClick();
		assertEquals(LoginActivity.class.getName(), Program.awaitNextScreen(loft, 5000).getComponent().getClassName());
	}
}
