package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.CouponActivity;
import com.ixnefen.app.ui.activity.usercenter.OrderPackListActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressActivity;
import com.ixnefen.app.ui.activity.usercenter.MyAllianceActivity;
import com.ixnefen.app.ui.activity.usercenter.UserCenterActivtiy;
import com.ixnefen.app.ui.activity.usercenter.UserCenterMoreActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** The user centre tab of a logged-in user: the profile it shows and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@Test
	public void tabShowsTheUserAndOpensItsEntries() throws Exception {
		Loft loft = Steps.userCentre("13800000304");
		Set<String> shown = Program.texts(Program.shownFragment(loft).getView());
		assertTrue(shown.contains("闺蜜0304"));
		assertTrue(shown.stream().anyMatch(t -> t.matches("\\[image http://img\\.example/files/avatar\\d+\\.png]")));

		assertEquals(UserCenterActivtiy.class, Steps.open(loft, R.id.textPersonalInfo).getClass());
		assertEquals(OrderPackListActivity.class, Steps.open(loft, R.id.function_all).getClass());
		assertEquals(CouponActivity.class, Steps.open(loft, R.id.function_cash).getClass());
		assertEquals(AddressActivity.class, Steps.open(loft, R.id.function_address).getClass());
		assertEquals(MyAllianceActivity.class, Steps.open(loft, R.id.function_rebate).getClass());
		assertEquals(UserCenterMoreActivity.class, Steps.open(loft, R.id.function_setting).getClass());

		// the tab's view can be taken down and built again
		Fragment tab = Program.shownFragment(loft);
		loft.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		loft.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		// and taken down before its rebate and coupon counts have come back
		loft.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
		Program.run(1000);
		loft.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
		assertTrue(Program.runUntil(() -> Program.texts(tab.getView()).contains("闺蜜0304"), 5000));
	}
}
