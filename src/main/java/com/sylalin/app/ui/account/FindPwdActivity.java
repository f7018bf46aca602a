/*
 * Runs the password-recovery screen. The user enters an 11-character phone number, asks for a
 * captcha, then submits a 6-character captcha with a new password of at least six characters.
 * Every button goes through onButtonClick, which validates the relevant fields before anything is
 * logged or sent. Server work goes to AccountApi with callback objects that hold this activity. A
 * captcha request also starts a countdown runnable on handler3 at the same moment. checkAccount
 * and goToLoft have no caller here and are package-visible for other classes in the package.
 */
package com.sylalin.app.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.service.UserService;
import com.sylalin.app.data.AccountApi;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.alliance.Loft;

public class FindPwdActivity extends BaseFragmentActivity {

	@Bind(R.id.et_account)
	EditText mEtAccount;

	@Bind(R.id.et_captcha)
	EditText mEtCaptcha;

	@Bind(R.id.et_set_pwd)
	EditText mEtSetPWD;

	@Bind(R.id.btn_submit)
	Button mBtnSubmit;

	@Bind(R.id.btn_captcha)
	Button mBtnCaptcha;

	@Bind(R.id.btn_clear)
	ImageButton mBtnClear;

	@Bind(R.id.tv_topbar_title)
	TextView mTvTopbarTitle;

	@Bind(R.id.rl_agreement)
	RelativeLayout mRlAgreement;

	@Bind(R.id.btn_back)
	Button mBtnBack;

	/**
	 * Created along with the activity, so runnables posted to it run on the looper of the thread
	 * that constructed the activity.
	 */
	Handler handler3 = new Handler();
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_find_pwd);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		mBtnSubmit.setOnClickListener(this);
		// The extra may be absent or empty; LoginActivity passes its account text even when it is
		// "". isEmpty covers both null and "", so the field is only prefilled with real text.
		mobile = getIntent().getStringExtra("com.sylalin.app.intent.extra.mobile");
		if (!TextUtils.isEmpty(mobile)) {
			mEtAccount.setText(mobile);
		}
		mRlAgreement.setVisibility(View.GONE);
		mTvTopbarTitle.setText(this.getString(R.string.find_pwd_topbar_title));
		mBtnCaptcha.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
	}

	@Override
	protected void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Each validator shows its own toast, so a failed check just returns without logging
			// the analytics event or calling the server.
			if (!isFormValid()) {
				return;
			}
			Analytics.getInstance().logEvent(Integer.valueOf(3), this.getClass().getName(), "找回密码");
			// Argument order matters: resetPassword takes (phone, password, randomCode), so the
			// new password is passed before the captcha here.
			resetPassword(mEtAccount.getText().toString(), mEtSetPWD.getText().toString(), mEtCaptcha.getText().toString());
			break;
		case R.id.btn_clear:
				mEtAccount.setText("");
			break;
		case R.id.btn_captcha:
			// Only the number is checked before asking for a captcha; the captcha and password
			// fields may still be empty at this point.
			if (!isMobileValid()) {
				return;
			}
			Analytics.getInstance().logEvent(Integer.valueOf(3), this.getClass().getName(), "获取验证码");
			sendCaptcha();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	private Boolean isMobileValid() {
		// Accepts exactly 11 characters of any kind; both "" and a 12-character entry fail with
		// the same captcha_invalid toast.
		if (mEtAccount.getText().toString().length() != 11) {
			ToastUtil.show(R.string.captcha_invalid);
			return false;
		}
		return true;
	}

	// Starts the resend countdown and requests a captcha for the entered number
	private void sendCaptcha() {
		// A fresh countdown runnable is built on every call and kept in captchaCountdown. It is
		// posted at once, so the countdown begins before the captcha request below has any answer.
		captchaCountdown = new CaptchaCountdownRunnable(this);
		handler3.post(captchaCountdown);
		requestCaptcha(mEtAccount.getText().toString());
	}

	private Boolean isFormValid() {

		// The checks stop at the first failure, so only one toast appears. For example, account
		// "12345678901" with captcha "12345" passes this test, fails the captcha test with
		// login_field_required, and the password is never examined.
		if (mEtAccount.getText().toString().length() != 11) {
			ToastUtil.show(R.string.captcha_invalid);
			return false;

		}

		if (mEtCaptcha.getText().toString().length() != 6) {
			ToastUtil.show(R.string.login_field_required);
			return false;
		}

		// Only a lower bound: six or more characters pass, with no upper limit checked here.
		if (mEtSetPWD.getText().toString().length() < 6) {
			ToastUtil.show(R.string.pwd_is_short);
			return false;
		}

		return true;
	}

	final void checkAccount(final String userName) {
		// Loads the user by the given name; the callback keeps both this activity and userName for
		// handling the result.
		UserService.getInstance(this).loadUser(userName, new FindPwdUserCallback(this, userName));

	}

	private CaptchaCountdownRunnable captchaCountdown;

	private void resetCaptchaButton(Runnable runnable) {
		mBtnCaptcha.setText(R.string.anonymous_mobile_captcha);
		mBtnCaptcha.setEnabled(true);
		mBtnCaptcha.setTextColor(Color.BLACK);
		handler3.removeCallbacks(runnable);
	}

	private void requestCaptcha(String mobile) {
		AccountApi.sendCaptcha(mobile, "findpwd", new FindPwdCaptchaCallback(this));
	}

	private void resetPassword( String phone, String password, String randomCode) {
		AccountApi.resetPassword(phone, password, randomCode, new ResetPasswordCallback(this));
	}

	final void goToLoft() {
		// The intent is built before finish(), and finishAllActivities runs before Loft is
		// started, so the start request comes from an already-finishing activity, which Android
		// still carries out.
		Intent intent = new Intent(this, Loft.class);
		finish();
		SylalinApplication.getInstance().finishAllActivities();
		startActivity(intent);
	}
}
