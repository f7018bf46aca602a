package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.WithdrawActivity;
import com.ixnefen.app.ui.activity.account.WithdrawDetailActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Withdrawals from the rebate screen by a member with settled rebates: an amount above the balance is refused with
 * the stand-in's message, one that is not a number as below the minimum; one within it succeeds, the balance drops
 * by it and 提现明细 lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

	@Test
	public void withdrawalWithinTheBalanceSucceeds() throws Exception {
		Loft loft = Program.signIn(Program.mainScreen(), "13900000003", "secret3");
		Program.tab(loft, R.id.rl_tab04);
		Activity rebate = Steps.open(loft, R.id.function_rebate);
		Activity withdraw = Steps.open(rebate, R.id.btn_withdrawals);
		assertEquals(WithdrawActivity.class, withdraw.getClass());
		assertTrue(Steps.texts(withdraw).toString(), Steps.texts(withdraw).contains("可提现金额 ¥280.0"));

		Steps.type(withdraw, R.id.et_account, "lin@pay.example");
		Steps.type(withdraw, R.id.et_name, "林小姐");
		Steps.type(withdraw, R.id.et_mobile, "13900000003");
		Steps.type(withdraw, R.id.et_withdraw, "300");
		Steps.tap(withdraw, R.id.btn_captcha);
		Steps.type(withdraw, R.id.et_captcha, backend.Backend.smsCode("13900000003"));
		Steps.tap(withdraw, R.id.btn_confirm);
		assertEquals("可提现余额不足", Steps.toast());

		// An amount that is not a number is refused like one below the minimum.
		Steps.type(withdraw, R.id.et_withdraw, ".");
		Steps.tap(withdraw, R.id.btn_confirm);
		assertEquals("提现金额不能少于100元", Steps.toast());

		Steps.type(withdraw, R.id.et_withdraw, "100");
		Steps.tap(withdraw, R.id.btn_confirm);
		assertTrue(withdraw.findViewById(R.id.btn_finish).isShown());
		Steps.tap(withdraw, R.id.btn_finish);
		assertTrue(withdraw.isFinishing());
		Activity again = Steps.open(rebate, R.id.btn_withdrawals);
		assertTrue(Steps.texts(again).toString(), Steps.texts(again).contains("可提现金额 ¥180.0"));

		Activity detail = Steps.open(again, R.id.btn_top_bar_right);
		assertEquals(WithdrawDetailActivity.class, detail.getClass());
		assertTrue(Steps.texts(detail).toString(), Steps.texts(detail).containsAll(java.util.Arrays.asList("[list of 1]", "¥100.0", "提现中")));
	}
}
