package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.FindPwdActivity;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A forgotten password: reset with an SMS code (a wrong one refused), then only the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

	@Test
	public void passwordIsResetWithTheSmsCode() throws Exception {
		Program.account("13800000303", "secret1");
		Loft loft = Program.mainScreen();
		loft.findViewById(R.id.rl_tab04).performClick();
		Activity login = Program.open(Program.awaitNextScreen(loft, 5000));
		Activity find = Steps.open(login, R.id.btn_forget_password);
		assertEquals(FindPwdActivity.class, find.getClass());

		Steps.type(find, R.id.et_account, "13800000303");
		Steps.tap(find, R.id.btn_captcha);
		String code = backend.Backend.smsCode("13800000303");
		Steps.type(find, R.id.reg_et_pwd, "newpass1");
		Steps.type(find, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
		Steps.tap(find, R.id.btn_submit);
		assertEquals("验证码错误", Steps.toast());
		assertNull(Shadows.shadowOf(find).getNextStartedActivity());

		Steps.type(find, R.id.et_captcha, code);
		Program.tap(find.findViewById(R.id.btn_submit));
		Intent next = Program.awaitNextScreen(find, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());

		Activity again = Program.open(new Intent(loft, LoginActivity.class));
		Steps.type(again, R.id.et_user_name, "13800000303");
		Steps.type(again, R.id.et_user_pwd, "secret1");
		Steps.tap(again, R.id.btn_login);
		assertEquals("账号或密码错误", Steps.toast());
		Steps.type(again, R.id.et_user_pwd, "newpass1");
		Program.tap(again.findViewById(R.id.btn_login));
		assertEquals(Loft.class.getName(), Program.awaitNextScreen(again, 20000).getComponent().getClassName());
	}
}
