package com.fenriro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenriro.Program;
import com.fenriro.R;
import com.ixnefen.app.ui.activity.usercenter.UserCenterActivtiy;
import com.ixnefen.app.ui.activity.usercenter.UserPhoneConnectActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding another mobile from the profile with an SMS code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

	@Test
	public void mobileIsBoundWithTheSmsCode() throws Exception {
		Loft loft = Steps.userCentre("13800000308");
		Activity profile = Steps.open(loft, R.id.textPersonalInfo);
		assertTrue(Steps.texts(profile).contains("13800000308"));
		// The row that opens it is disabled once a mobile is bound; the screen is opened as the row does.
		Activity phone = Program.open(new Intent(profile, UserPhoneConnectActivity.class));

		Steps.type(phone, R.id.et_account, "13800000309");
		Steps.tap(phone, R.id.btn_captcha);
		String code = backend.Backend.smsCode("13800000309");
		Steps.type(phone, R.id.et_captcha, code.equals("000000") ? "111111" : "000000");
		Steps.tap(phone, R.id.btn_submit);
		assertEquals("验证码错误", Steps.toast());
		assertFalse(phone.isFinishing());

		Steps.type(phone, R.id.et_captcha, code);
		Steps.tap(phone, R.id.btn_submit);
		assertTrue(phone.isFinishing());
		Activity again = Program.open(new Intent(loft, UserCenterActivtiy.class));
		assertTrue(Steps.texts(again).contains("13800000309"));
	}
}
