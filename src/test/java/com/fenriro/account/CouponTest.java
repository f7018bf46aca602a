package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriro.Program;
import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;

/** The coupon list: empty for a new user, then the two coupons of the registration gift, counted on the user centre tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	@Test
	public void registrationGiftCouponsAreListed() throws Exception {
		Loft loft = Steps.userCentre("13800000312");
		Activity empty = Steps.open(loft, R.id.function_cash);
		assertTrue(Steps.texts(empty).contains("暂无可用优惠券"));

		UtanStartActivityManager.getInstance().gotoGetRedpackageActivity("30");
		Activity gift = Program.open(Program.awaitNextScreen(loft, 2000));
		Steps.type(gift, R.id.et_input_anhao, "G09001");
		Steps.tap(gift, R.id.tv_get_redpackage_now);
		assertTrue(gift.isFinishing());

		Activity coupons = Steps.open(loft, R.id.function_cash);
		Set<String> shown = Steps.texts(coupons);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("[list of 2]", "新人礼券", "10", "可使用", "全场通用")));
		((PullToRefreshListView) coupons.findViewById(R.id.lv_coupon)).getRefreshableView().setSelection(1);
		Program.run(500);
		assertTrue(Steps.texts(coupons).containsAll(Arrays.asList("满减券", "20")));

		Program.backToMainScreen();
		Program.run(1500);
		assertTrue(Program.texts(Program.shownFragment(loft).getView()).contains("2 张优惠券"));
	}
}
