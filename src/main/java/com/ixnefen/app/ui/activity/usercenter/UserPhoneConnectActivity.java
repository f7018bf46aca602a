/*
 * Binds a phone number to the account through an SMS code. Tapping the captcha button checks the
 * number, starts a Count countdown on mHandler and sends the SMS request. Submit checks both
 * fields, then posts the number and code; on success it stores the number and closes. Pending
 * countdown ticks are removed in onDestroy.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.log.UtanToast;

public class UserPhoneConnectActivity extends BaseFragmentActivity {

	private Button mBtnBack;
	private TextView mTvTopbarTitle;
	private Button mBtnSubmit;
	private EditText mEtAccount;
	private EditText mEtCaptcha;
	private Button mBtnCaptcha;
	private ImageButton mBtnClear;
	/**
	 * Main-thread handler that drives the per-second Count ticks.
	 */
	private Handler mHandler = new Handler();
	/**
	 * 获取验证码，重发等待时间
	 */
	public static final int RE_SEND_SMS_WAIT_TIME = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userphone_connect);
		initView();
	}

	private void initView() {
		// 标题topbar
		mBtnBack = (Button) findViewById(R.id.btn_top_bar_left);
		mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
		mTvTopbarTitle.setText(getString(R.string.user_phone_data));
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mEtAccount = (EditText) findViewById(R.id.et_account);
		mEtCaptcha = (EditText) findViewById(R.id.et_captcha);
		mBtnCaptcha = (Button) findViewById(R.id.btn_captcha);
		mBtnClear = (ImageButton) findViewById(R.id.btn_clear);
		mBtnSubmit.setOnClickListener(this);
		mBtnCaptcha.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	/**
	 * The first tick is posted at once, so the button is disabled before a second tap can start
	 * another countdown; the countdown runs even if the SMS request later fails.
	 */
	private void request() {
		mCount = new Count();
		mHandler.post(mCount);
		UserSendSmsOfRegisterRequest(mEtAccount.getText().toString());
	}

	/**
	 * 发送短信请求
	 */
	private void UserSendSmsOfRegisterRequest(String phone) {
		showLoading();
		AccountManager.getSendSmsRequest(phone, "setMobile", new RequestListener() {

			@Override
			public void onResult(int isSuccess, Object data) {
				dismissLoading();
				// Only code 1 shows the server message; other results just dismiss loading.
				if (1 == isSuccess) {
					if (!TextUtils.isEmpty((String) data)) {
						UtanToast.toastShow((String) data);
					}
				}
			}
		});
	}

	/**
	 * 重置验证码等待时间
	 */
	private void resetSendSMS(Runnable runnable) {
		// Restores the button's label, state and color, and removes any further ticks of the given
		// countdown.
		mBtnCaptcha.setText(R.string.receive_message_captcha);
		mBtnCaptcha.setEnabled(true);
		mBtnCaptcha.setTextColor(Color.BLACK);
		mHandler.removeCallbacks(runnable);
	}
	
	/**
	 * 检测手机号是否输入合法
	 */
	private Boolean checkMobileInput() {
		Boolean success = true;
		// Only the length is checked, exactly 11 characters; the content is not checked.
		if (mEtAccount.getText().toString().length() != 11) {
			UtanToast.toastShow(R.string.check_your_account);
			success = false;
		}
		return success;
	}

	/**
	 * 检测手机号及验证码是否输入合法
	 */
	private Boolean checkAll() {
		Boolean success = true;
		if (mEtAccount.getText().toString().length() != 11) {
			UtanToast.toastShow(R.string.check_your_account);
			success = false;
		} else if ("".equals(mEtCaptcha.getText().toString()) || mEtCaptcha.getText().toString().length() < 6) {
			UtanToast.toastShow(R.string.check_your_captcha);
			success = false;
		}
		return success;
	}
	
	private void phoneConnectRequest(final String phoneNum, final String smsCode) {
		showLoading();
		MessageManager.PostPsUserPhoneConnectRequest(phoneNum, smsCode, new RequestListener() {
			@Override
			public void onResult(int isSuccess, Object data) {
				// 0 means success; the bound number is saved under "user_phone" before the screen
				// closes.
				if (isSuccess == 0) {  
					UtanSharedPreference.setData("user_phone", phoneNum);
					UserPhoneConnectActivity.this.finish();
				} else {
					if (data != null) {
						if (!TextUtils.isEmpty((String) data)) {
							UtanToast.toastShow((String) data);
						}
					}
				}
				// Runs after either branch, so loading is always dismissed, even after finish.
				dismissLoading();
			}
		});
	}

	@Override
	protected void onClickable(View v) {
		switch (v.getId()) {

			case R.id.btn_submit:
				if (checkAll()) {
					String phoneNum = mEtAccount.getText().toString();
					String password = mEtCaptcha.getText().toString();
					phoneConnectRequest(phoneNum, password);
				}
				break;
			case R.id.btn_clear:
				mEtAccount.setText("");
				break;

			case R.id.btn_captcha:
				if (checkMobileInput()) {
					request();
				}
				break;
			case R.id.btn_top_bar_left:
				UserPhoneConnectActivity.this.finish();
				break;

		}
	}

	/**
	 * Countdown state for one captcha request; each tap creates a fresh instance starting from
	 * RE_SEND_SMS_WAIT_TIME.
	 */
	class Count implements Runnable {
		int cd = RE_SEND_SMS_WAIT_TIME;

		public void run() {
			// Starting at 60, the first tick shows 59, and each later tick, one second apart,
			// lowers it by one down to 1. The next tick sees 1 and resets the button, about 59
			// seconds after the tap.
			if (cd > 1) {
				cd -= 1;
				mBtnCaptcha.setTextColor(Color.GRAY);
				mBtnCaptcha.setEnabled(false);
				mBtnCaptcha.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
				mHandler.postDelayed(this, 1000);
			} else {
				resetSendSMS(this);
			}
		}
	}

	/**
	 * Holds the latest countdown, replaced on each captcha request.
	 */
	private Count mCount;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

}
