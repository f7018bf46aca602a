package com.fenriro.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.model.rebate.CouponShareConfigModel;
import com.ixnefen.app.ui.activity.league.GetRedpackageActivity;
import com.ixnefen.app.ui.activity.league.GetRedpackageSuccessActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

/**
 * The new user's red package: offered on the main screen, taken with an inviter's code (which makes that user
 * her inviter); the coupons it gives are in her coupon list.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageTest {

	@Test
	public void newUserTakesTheRedPackageWithAnInviteCode() throws Exception {
		League.Phone anna = new League.Phone("13800000641");
		Program.signUp("13800000642", "secret1");
		Loft loft = Program.mainScreen();
		View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Program.texts(offer).toString(), Program.texts(offer).contains("价值30.00元的优惠券待领取"));
		assertTrue(Program.tab(loft, R.id.rl_tab04).findViewById(R.id.rl_redpackage).isShown());
		offer.findViewById(R.id.btn_red_package_get).performClick();
		Activity red = Program.next(loft, 3000);
		assertTrue(red instanceof GetRedpackageActivity);
		Set<String> shown = Program.texts(red.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("[请输入邀请码]") && !shown.contains("[请输入验证码]"));

		Program.tap(red.findViewById(R.id.tv_get_redpackage_now));
		assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
		((EditText) red.findViewById(R.id.et_input_anhao)).setText("G0");
		Program.tap(red.findViewById(R.id.tv_get_redpackage_now));
		Program.run(2000);
		assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
		((EditText) red.findViewById(R.id.et_input_anhao)).setText(anna.shareCode());
		Program.tap(red.findViewById(R.id.tv_get_redpackage_now));
		Activity done = Program.next(red, 3000);
		assertTrue(done instanceof GetRedpackageSuccessActivity);
		assertTrue(red.isFinishing());
		assertTrue(Program.texts(done.getWindow().getDecorView()).contains("30.00"));
		assertTrue(anna.call("user.getInviteList").toString().contains("闺蜜0642"));

		// while the share campaign is off, its icon says so
		CouponShareConfigModel off = new CouponShareConfigModel();
		ReflectionHelpers.setField(done, "mShareConfigData", off);
		Program.tap(done.findViewById(R.id.iv_share_repackage));
		assertTrue(Program.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("敬请期待"));
		ShadowDialog.getLatestDialog().dismiss();

		Program.tap(done.findViewById(R.id.ll_check_new_redpackage));
		Activity coupons = Program.next(done, 3000);
		Program.run(2000);
		shown = Program.texts(coupons.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("[list of 2]") && shown.contains("新人礼券"));

	}
}
