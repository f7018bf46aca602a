package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.InputYourShareCodeActivity;
import com.ixnefen.app.ui.activity.account.RegisterActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;

/** Registration with the SMS code from the login screen, a wrong code, then the invite code screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void newUserRegistersWithTheSmsCode() throws Exception {
		Loft loft = Program.mainScreen();
		loft.findViewById(R.id.rl_tab04).performClick();
		Activity login = Program.open(Program.awaitNextScreen(loft, 5000));
		Activity register = Steps.open(login, R.id.btn_register);
		assertEquals(RegisterActivity.class, register.getClass());

		Steps.type(register, R.id.et_account, "13800000302");
		Steps.tap(register, R.id.btn_captcha);
		String code = backend.Backend.smsCode("13800000302");
		assertEquals(6, code.length());
		assertTrue(Steps.texts(register).stream().anyMatch(t -> t.endsWith("秒后重发")));
		Steps.type(register, R.id.reg_et_pwd, "secret1");
		Steps.type(register, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
		Steps.tap(register, R.id.btn_submit);
		assertEquals("验证码错误", Steps.toast());
		assertNull(Shadows.shadowOf(register).getNextStartedActivity());

		Steps.type(register, R.id.et_captcha, code);
		Program.tap(register.findViewById(R.id.btn_submit));
		Intent next = Program.awaitNextScreen(register, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		assertEquals("注册成功", Steps.toast());
		Loft main = (Loft) Program.open(next);
		Program.run(2000);
		assertTrue(Program.texts(Program.shownFragment(main).getView()).contains("闺蜜0302"));

		// The invite code screen: a code nobody holds is refused with the stand-in's message, a blogger's code is taken.
		Activity invite = Program.open(new Intent(main, InputYourShareCodeActivity.class));
		Steps.type(invite, R.id.et_share_code, "G99999");
		Steps.tap(invite, R.id.btn_submit);
		assertEquals("邀请码无效", Steps.toast());
		Steps.type(invite, R.id.et_share_code, "G09001");
		Program.tap(invite.findViewById(R.id.btn_submit));
		assertEquals(Loft.class.getName(), Program.awaitNextScreen(invite, 5000).getComponent().getClassName());
	}
}
