package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Login with mobile and password from the fourth tab; a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void userLogsInFromTheFourthTab() throws Exception {
		Program.account("13800000301", "secret1");
		Loft loft = Program.mainScreen();
		loft.findViewById(R.id.rl_tab04).performClick();
		Intent toLogin = Program.awaitNextScreen(loft, 5000);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		Activity login = Program.open(toLogin);

		Steps.type(login, R.id.et_user_name, "13800000301");
		Steps.type(login, R.id.et_user_pwd, "secret2");
		Steps.tap(login, R.id.btn_login);
		assertEquals("账号或密码错误", Steps.toast());
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());

		Steps.type(login, R.id.et_user_pwd, "secret1");
		Program.tap(login.findViewById(R.id.btn_login));
		Intent next = Program.awaitNextScreen(login, 20000);
		assertEquals(Loft.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		Loft main = (Loft) Program.open(next);
		Program.run(2000);
		assertTrue(Program.texts(Program.shownFragment(main).getView()).contains("闺蜜0301"));
	}
}
