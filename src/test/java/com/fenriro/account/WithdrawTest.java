package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.WithdrawActivity;
import com.ixnefen.app.ui.activity.account.WithdrawDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdrawals from the rebate screen: with no paid orders the balance is 0, a withdrawal is refused, the list is empty. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

	@Test
	public void withdrawalWithoutBalanceIsRefused() throws Exception {
		Loft loft = Steps.userCentre("13800000313");
		Activity rebate = Steps.open(loft, R.id.function_rebate);
		Activity withdraw = Steps.open(rebate, R.id.btn_withdrawals);
		assertEquals(WithdrawActivity.class, withdraw.getClass());
		assertTrue(Steps.texts(withdraw).contains("可提现金额 ¥0.0"));

		Steps.type(withdraw, R.id.et_account, "anan@pay.example");
		Steps.type(withdraw, R.id.et_name, "安安");
		Steps.type(withdraw, R.id.et_mobile, "13800000313");
		Steps.type(withdraw, R.id.et_withdraw, "100");
		Steps.tap(withdraw, R.id.btn_captcha);
		Steps.type(withdraw, R.id.et_captcha, backend.Backend.smsCode("13800000313"));
		Steps.tap(withdraw, R.id.btn_confirm);
		assertEquals("可提现余额不足", Steps.toast());

		Activity detail = Steps.open(withdraw, R.id.btn_top_bar_right);
		assertEquals(WithdrawDetailActivity.class, detail.getClass());
		assertTrue(Steps.texts(detail).containsAll(java.util.Arrays.asList("暂无内容", "[list of 0]")));
	}
}
