/*
 * Lets the user withdraw balance to a bank account. It reads the balance from the launching intent
 * and shows the withdraw form only when that balance is at least 500. Clicks go through
 * onViewClick to validation and submission, to a captcha request for the typed mobile number, to
 * the detail screen, or to closing. Both network calls show loading and pass a callback object
 * built with this activity. showFinishState switches to the completed layout and depends on
 * withdrawAmount, which submitWithdraw sets.
 */
package com.sylalin.app.ui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.core.AccountApi;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;

public class WithdrawActivity extends BaseFragmentActivity {

	private Intent intent;

	/**
	 * Replaced by a new instance on every captcha request, so it refers to the most recent
	 * countdown only.
	 */
	private CaptchaCountdownRunnable captchaCountdown;

	@Bind(R.id.ll_finish)LinearLayout mLlFinish;
	@Bind(R.id.ll_not_enough)LinearLayout mLlNotEnough;
	@Bind(R.id.ll_enough)LinearLayout mLlEnough;
	@Bind(R.id.et_account_number)EditText mEtAccount;
	@Bind(R.id.et_account_name)EditText mEtName;
	@Bind(R.id.et_account_mobile)EditText mEtMobile;
	@Bind(R.id.et_withdraw_currency)EditText mEtWithdraw;
	@Bind(R.id.et_passcode)EditText mEtCaptcha;
	@Bind(R.id.item_memberhead_topzhuan_title)TextView mTvTotal;
	@Bind(R.id.tv_topbar_title)TextView mTvTopbarTitle;
	@Bind(R.id.btn_passcode)Button mBtnCaptcha;
	@Bind(R.id.btn_withdraw_next)Button mBtnConfirm;
	@Bind(R.id.btn_finish)Button mBtnFinish;
	@Bind(R.id.btn_goto_detail)Button mBtnGoDetail;
	@Bind(R.id.btn_back)Button mBtnBack;
	/**
	 * Built with no looper argument, so it posts to the thread that created the activity.
	 */
	Handler handler = new Handler();
	/**
	 * Set once in initView from the intent extra, and 0 when the extra is absent.
	 */
	private double balance;
	/**
	 * Holds the amount from the last submission until showFinishState subtracts it from the
	 * session balance.
	 */
	private float withdrawAmount;
	/**
	 * Passed with the mobile number to AccountApi.requestCaptcha.
	 */
	private String withdrawType = "withdraw";

	// restores the captcha button and stops the countdown
	private void resetCaptcha(Runnable runnable) {
		mBtnCaptcha.setText(R.string.captcha_get);
		mBtnCaptcha.setEnabled(true);
		mBtnCaptcha.setTextColor(Color.BLACK);
		// removeCallbacks drops only pending posts of this exact instance, so the caller must pass
		// the runnable that was posted.
		handler.removeCallbacks(runnable);
	}

	private void initView() {
		intent = getIntent();
		balance = intent.getDoubleExtra("com.sylalin.app.intent.action.alliance.withdrawals.show", 0);

		// A balance of exactly 500 shows the form. Below 500 the layouts keep their initial
		// visibility.
		if(balance >= 500) {
			mLlEnough.setVisibility(View.VISIBLE);
			mLlNotEnough.setVisibility(View.GONE);
		}

		// Every button registered here has its id handled as a case in onViewClick.
		mBtnConfirm.setOnClickListener(this);
		mBtnFinish.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnGoDetail.setOnClickListener(this);
		mBtnCaptcha.setOnClickListener(this);

		mTvTopbarTitle.setText(getString(R.string.balance_captcha));
		// Resource 0 removes the background, so the button shows as plain text in the top bar.
		mBtnGoDetail.setBackgroundResource(0);
		mBtnGoDetail.setText(getString(R.string.alliance_partner_benefits_withdraw_view_detail));
		mBtnGoDetail.setVisibility(View.VISIBLE);

		mTvTotal.setText(String.format(getResources()
				.getString(R.string.alliance_partner_benefits_widthdraw_balance), balance));
		SpannableStringBuilder style = new SpannableStringBuilder(mTvTotal.getText().toString());
		// setSpan rejects an end past the text length, so the formatted text needs at least 7
		// characters. With EXCLUSIVE_INCLUSIVE, text inserted at the end of the span also takes
		// the color.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.withdraw_balance)),
				0, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTvTotal.setText(style);
	}

	@Override
	protected void onViewClick(View v) {
		switch(v.getId()) {
			case R.id.btn_withdraw_next:
				// Submission happens only when validateInput reports that every field passed.
				if(validateInput()) {
					submitWithdraw();
				}
				break;

			case R.id.btn_back:
			case R.id.btn_finish:{
				finish();
				break;}

			case R.id.btn_goto_detail:
				goToDetail();
				break;

			case R.id.btn_passcode:{
				// Only the length is checked, so any 11-character text triggers the request.
				if(mEtMobile.getText().toString().length() != 11) {
					ToastUtil.show(R.string.msg_moble_notvalid);
				} else {
					requestCaptcha();
				}
				break;}
		}
	}

	/**
	 * Checks run top to bottom and stop at the first failure, so each attempt shows only one
	 * toast. The checks cover account, name, an 11-character mobile, a captcha of at least 6
	 * characters, and an amount of at least 500.
	 */
	private Boolean validateInput() {
		Boolean result = true;
		if("".equals(mEtAccount.getText().toString())) {
			ToastUtil.show(R.string.account_input);
			result = false;
		} else if("".equals(mEtName.getText().toString())) {
			ToastUtil.show(R.string.username_input);
			result = false;
		} else if(mEtMobile.getText().toString().length() != 11) {
			ToastUtil.show(R.string.msg_moble_notvalid);
			result = false;
		} else if("".equals(mEtCaptcha.getText().toString())
				|| mEtCaptcha.getText().toString().length() < 6) {
			ToastUtil.show(R.string.msg_captcha_notvalid);
			result = false;
		} else if("".equals(mEtWithdraw.getText().toString())) {
			ToastUtil.show(R.string.withdraw_input);
			result = false;
		} else if(parseAmount(mEtWithdraw.getText().toString()) < 500) {
			ToastUtil.show(R.string.min_withdraw);
			result = false;
		}
		return result;
	}

	private void goToDetail() {
		startActivity(new Intent(this, WithdrawDetailActivity.class));
	}

	// returns -1 when the text is not a number, so the minimum check rejects it
	private double parseAmount(String text) {
		try {
			return Double.parseDouble(text);
		} catch(NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Shows only the finish layout and subtracts withdrawAmount from the session balance. For
	 * example, 800 minus 500 leaves 300. Each call subtracts again.
	 */
	final void showFinishState() {
		// toggle views
		mLlEnough.setVisibility(View.GONE);
		mLlNotEnough.setVisibility(View.GONE);
		mLlFinish.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the space these top-bar buttons occupied.
		mBtnBack.setVisibility(View.INVISIBLE);
		mBtnGoDetail.setVisibility(View.INVISIBLE);
		// reduce the total balance
		UserSession.setBalance(UserSession.getBalance() - withdrawAmount);
	}

	/**
	 * Posts the countdown immediately, before the request, then shows loading and asks AccountApi
	 * for a captcha for the typed mobile number with withdrawType. CaptchaCallback receives the
	 * result.
	 */
	private void requestCaptcha() {
		captchaCountdown = new CaptchaCountdownRunnable(
				this);
		handler.post(captchaCountdown);
		showLoading();
		AccountApi.requestCaptcha(mEtMobile.getText().toString(), withdrawType,
				new CaptchaCallback(this));
	}

	private void submitWithdraw() {
		showLoading();
		// Parses the text that validateInput accepted as a number of at least 500, and stores it
		// for showFinishState.
		withdrawAmount = Float.valueOf(mEtWithdraw.getText().toString());
		String bankNo = mEtAccount.getText().toString();
		String mobile = mEtMobile.getText().toString();
		String bankUsername = mEtName.getText().toString();
		String captcha = mEtCaptcha.getText().toString();
		AccountApi.withdraw(withdrawAmount, bankNo, mobile, bankUsername, captcha,
				new WithdrawCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		// Binding must come before initView, because initView uses the bound fields straight away.
		ButterKnife.bind(this);
		initView();
	}
}
