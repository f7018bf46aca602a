/*
 * Screen for requesting a withdrawal of the balance passed in the launching intent. initView picks
 * which panel to show from that balance and formats the total. The captcha button asks
 * AccountManager for an SMS code and starts a Count countdown that keeps the button disabled. The
 * confirm button runs checkAll and, only if it passes, submits the form. On success, setData
 * switches to the result panel and lowers the balance stored in UtanSharedPreference by the amount
 * sent. All timed UI work is posted to mHandler, which onDestroy clears.
 */
package com.ixnefen.app.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.log.UtanToast;

public class WithdrawActivity extends BaseFragmentActivity {

    private Intent intent;
    /**
     * Starting value of the countdown, in seconds, between SMS captcha requests.
     */
    public static final int RE_SEND_SMS_WAIT_TIME = 60;
    @Bind(R.id.ll_finish) LinearLayout mLlFinish;
    @Bind(R.id.ll_not_enough) LinearLayout mLlNotEnough;
    @Bind(R.id.ll_enough) LinearLayout mLlEnough;
    @Bind(R.id.et_account) EditText mEtAccount;
    @Bind(R.id.et_name) EditText mEtName;
    @Bind(R.id.et_mobile) EditText mEtMobile;
    @Bind(R.id.et_withdraw) EditText mEtWithdraw;
    @Bind(R.id.et_captcha) EditText mEtCaptcha;
    @Bind(R.id.tv_total) TextView mTvTotal;
    @Bind(R.id.tv_title) TextView mTvTopbarTitle;
    @Bind(R.id.btn_captcha) Button mBtnCaptcha;
    @Bind(R.id.btn_confirm) Button mBtnConfirm;
    @Bind(R.id.btn_finish) Button mBtnFinish;
    @Bind(R.id.btn_top_bar_right) Button mBtnGoDetail;
    @Bind(R.id.btn_top_bar_left) Button mBtnBack;
    /**
     * Amount read from the form at submit time. setData subtracts it from the stored balance after
     * the server accepts the request.
     */
    private float mWithdraw;
    private double mTotal;
    private Handler mHandler = new Handler();
    /**
     * Operation type sent along with the SMS captcha request.
     */
    private String optype = "withdraw";
    /**
     * The current countdown. A new one is made for each captcha request.
     */
    private Count mCount;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        // Balance passed in the intent. A missing extra gives 0, which keeps the form hidden.
        mTotal = intent.getDoubleExtra("com.sylalin.app.intent.action.alliance.withdrawals.show", 0);
        // 100 is the threshold here and the minimum amount in checkAll. Below it, the panels keep
        // their layout visibility.
        if (mTotal >= 100) {
            mLlEnough.setVisibility(View.VISIBLE);
            mLlNotEnough.setVisibility(View.GONE);
        }
        mBtnConfirm.setOnClickListener(WithdrawActivity.this);
        mBtnFinish.setOnClickListener(WithdrawActivity.this);
        mBtnBack.setOnClickListener(WithdrawActivity.this);
        mBtnGoDetail.setOnClickListener(WithdrawActivity.this);
        mBtnCaptcha.setOnClickListener(this);
        mTvTopbarTitle.setText(getString(R.string.withdraw_title));
        // Resource 0 removes the button's background, so it shows as plain text.
        mBtnGoDetail.setBackgroundResource(0);
        mBtnGoDetail.setText(getString(R.string.withdraw_detail));
        mBtnGoDetail.setVisibility(View.VISIBLE);
        mTvTotal.setText(String.format(getResources().getString(R.string.my_withdraw), mTotal));
        SpannableStringBuilder ssb = new SpannableStringBuilder(mTvTotal.getText().toString());
        // Only the first seven characters of the formatted total are coloured. The span runs from
        // index 0 up to 7, not including 7.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.logistics_message_color)), 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);     
        mTvTotal.setText(ssb);
    }
    
    /**
     * Checks the fields in order, shows the toast for the first one that fails and stops there, so
     * one tap gives at most one message.
     */
    private Boolean checkAll() {
        Boolean flag = true;
        if ("".equals(mEtAccount.getText().toString())) {
            UtanToast.toastShow(R.string.tip_noinput_alipay);
            flag = false;
        } else if ("".equals(mEtName.getText().toString())) {
            UtanToast.toastShow(R.string.tip_noinput_name);
            flag = false;
        } else if (mEtMobile.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            flag = false;
        } else if ("".equals(mEtCaptcha.getText().toString()) || mEtCaptcha.getText().toString().length() < 6) {
            UtanToast.toastShow(R.string.check_your_captcha);
            flag = false;
        } else if ("".equals(mEtWithdraw.getText().toString())) {
            UtanToast.toastShow(R.string.tip_noinput_withdraw);
            flag = false;
        } else if (parseAmount(mEtWithdraw.getText().toString()) < 100) {
            UtanToast.toastShow(R.string.tip_noinput_withdraw_money);
            flag = false;
        }
        return flag;
    }

    /**
     * Parses the amount text; text that is not a number gives -1, below the minimum.
     */
    private double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void GoToDetail() {
        Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on mHandler after a successful withdrawal. It shows the result panel and hides both
     * top-bar buttons, so the finish button is the way out.
     */
    private void setData() {
        // Skips the view changes once the views are unbound. The stored balance is still updated.
        if (mLlEnough != null) {
            mLlEnough.setVisibility(View.GONE);
            mLlNotEnough.setVisibility(View.GONE);
            mLlFinish.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.INVISIBLE);
            mBtnGoDetail.setVisibility(View.INVISIBLE);
        }
        // Lowers the stored "user_remain" balance by the amount sent. For example, 250.0 stored
        // minus 120.0 sent leaves 130.0.
        UtanSharedPreference.setData("user_remain",Double.parseDouble((UtanSharedPreference.getData("user_remain", 0.0) - mWithdraw) + ""));
    }

    private void SendSmsRequest() {
        // The countdown starts as soon as the request is sent, whatever its result, so the button
        // stays disabled even if sending fails.
        mCount = new Count();
        mHandler.post(mCount);
        showLoading();
        AccountManager.getSendSmsRequest(mEtMobile.getText().toString(), optype, new RequestListener() {

            @Override
            public void onResult(int errorCode, Object detail) {
                dismissLoading();
                if (errorCode == 0) {
                    UtanToast.toastShow(getString(R.string.tip_receive_message_captcha));
                }
            }
        });        
    }
    
    private void WithdrawApplyRequest() {
        showLoading();
        // Only reached after checkAll has accepted the amount as a number of at least 100.
        mWithdraw = Float.valueOf(mEtWithdraw.getText().toString());
        String alipay = mEtAccount.getText().toString();
        String mobile = mEtMobile.getText().toString();
        String realname = mEtName.getText().toString();
        String captcha = mEtCaptcha.getText().toString();
        AccountManager.getWithdrawApplyRequest(mWithdraw, alipay, mobile, realname, captcha, new RequestListener() {

            @Override
            public void onResult(int errorCode, Object detail) {
                dismissLoading();
                if (errorCode == 0) {
                    // Success is posted to mHandler so setData changes the views on the thread
                    // that created the handler. On failure, a non-empty message string in detail
                    // is toasted.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            setData();
                        }
                    });
                } else if (!TextUtils.isEmpty((String) detail)) {
                    UtanToast.toastShow((String) detail);
                }
            }
        });
    }
    
    /**
     * Brings the captcha button back to its initial label, enabled and black, and removes any
     * pending run of the given countdown.
     */
    private void resetSendSMS(Runnable runnable) {
        mBtnCaptcha.setText(R.string.receive_message_captcha);
        mBtnCaptcha.setEnabled(true);
        mBtnCaptcha.setTextColor(Color.BLACK);
        mHandler.removeCallbacks(runnable);
    }
    
    @Override
    protected void onClickable(View view) {
        // Finish and back both close the screen. The right top-bar button opens the withdrawal
        // history, confirm submits only after checkAll passes, and the captcha button needs an
        // 11-character mobile number first.
        switch (view.getId()) {
            case R.id.btn_finish:
            case R.id.btn_top_bar_left:
                finish();
                break;
            case R.id.btn_top_bar_right:
                GoToDetail();
                break;
            case R.id.btn_confirm:
                if (checkAll()) {
                    WithdrawApplyRequest();
                }
                break;
            case R.id.btn_captcha:
                if (mEtMobile.getText().toString().length() == 11) {
                    SendSmsRequest();
                } else {
                    UtanToast.toastShow(R.string.check_your_account);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops a running countdown and any posted setData, since both would touch views that
        // unbind has nulled.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    // Counts down the wait before another SMS captcha can be requested.
    class Count implements Runnable {

        /**
         * Seconds left. Each run lowers it before showing it, so the label shows 59 down to 1.
         */
        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {

            // While more than one second is left, the button stays grey and disabled and the label
            // is updated. The run at 1 resets the button, about 59 seconds after the first run.
            if (cd > 1) {
                cd--;
                mBtnCaptcha.setTextColor(Color.GRAY);
                mBtnCaptcha.setEnabled(false);
                mBtnCaptcha.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
                // Schedules the next tick one second later on the same handler, so removing its
                // callbacks stops the countdown.
                mHandler.postDelayed(this, 1000);
            } else {
                resetSendSMS(this);
            }
        }
    }
}
