/*
 * Screen for claiming a coupon with an invite code. If the stored account string is longer than 11
 * characters, it also asks for a phone number and an SMS code. Tapping the get-code view sends an
 * SMS request, and unless the result is 1 it starts Count, a 60-second countdown run on mHandler.
 * A claim goes from onClick through getNewRebates to receiveRegisterGift; when that succeeds it
 * sets a preference flag, opens the success screen with the rebate text received at launch, and
 * finishes.
 */
package com.ixnefen.app.ui.activity.league;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.manager.OrderManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.log.UtanToast;

/** 领取优惠券
 */
public class GetRedpackageActivity extends BaseFragmentActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_input_anhao)
    EditText etInputAnhao;
    @Bind(R.id.et_input_phone)
    EditText etInputPhone;
    @Bind(R.id.et_input_code)
    EditText etInputCode;
    @Bind(R.id.view_line_h)
    View viewLineH;
    @Bind(R.id.rl_get_code)
    RelativeLayout rlGetCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * Rebate text read from the launching intent and passed on unchanged to the success screen.
     */
    private String rebate;
    private Handler mHandler = new Handler();
    /**
     * The starting value is overwritten with the field text before every claim request.
     */
    private String inviteCode = "guimi";
    /**
     * Countdown length in seconds; Count starts from this value.
     */
    public static final int RE_SEND_SMS_WAIT_TIME = 60;
    private Count mCount;

    @OnClick({R.id.btn_top_bar_left, R.id.tv_get_redpackage_now, R.id.tv_get_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_bar_left:
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                // The phone text is sent as typed.
                String mobile_phone = etInputPhone.getText().toString();
                UserSendSmsOfRegisterRequest(mobile_phone);
                break;
            case R.id.tv_get_redpackage_now://领取
                // The invite code is checked after trimming, so a code of only spaces is rejected.
                if (TextUtils.isEmpty(etInputAnhao.getText().toString().trim())) {
                    UtanToast.toastShow(getResources().getString(R.string
                            .need_input_code));
                    return;
                }
                String account = UtanSharedPreference.getData("account", "");
                String mobile = "";//登录时获取手机号
                String checkCode = "";
                // An account longer than 11 characters counts as not a phone number, so the user
                // must type a phone number and a code here. An 11-character account takes the else
                // branch and uses the stored phone with an empty code.
                if (!TextUtils.isEmpty(account) && account.length() > 11) {//判断是手机号，还是邮箱
                    if (!TextUtils.isEmpty(etInputPhone.getText().toString())) {
                        mobile = etInputPhone.getText().toString();
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string
                                .shuru_mobile));
                        return;
                    }
                    if (!TextUtils.isEmpty(etInputCode.getText().toString())) {
                        // Spaces are removed before the length check; for example, "123 456"
                        // becomes "123456", which has length 6 and passes.
                        checkCode = etInputCode.getText().toString().replace
                                (" ", "");
                        if(checkCode.length()==6){
                            getNewRebates(mobile, checkCode);
                        }else {
                                UtanToast.toastShow(R.string
                                    .check_your_captcha);
                        }
                    } else {
                        UtanToast.toastShow(getResources().getString(R.string
                                .shuru_code));
                    }
                    // This return keeps the long-account path from reaching the shared call below;
                    // that path has already called getNewRebates, and only for a 6-digit code.
                    return;
                } else {
                    // The phone comes from preferences and checkCode stays empty. If no phone is
                    // stored, getNewRebates does nothing.
                    mobile = UtanSharedPreference.getData("user_phone", "");
                }
                getNewRebates(mobile, checkCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The launching intent must carry extras; otherwise getExtras() returns null and this line
        // throws.
        rebate = intent.getExtras().getString("com.sylalin.app.intent.extra.rebate");
        setContentView(R.layout.activity_get_redpackage);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending Count posts so the countdown cannot touch views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.get_redpackage));//领取优惠券
        String account = UtanSharedPreference.getData("account", "");
        // Same length rule as onClick: the phone field, divider and code row are shown only for
        // accounts longer than 11 characters.
        if (!TextUtils.isEmpty(account) && account.length() > 11) {
            viewLineH.setVisibility(View.VISIBLE);
            etInputPhone.setVisibility(View.VISIBLE);
            rlGetCode.setVisibility(View.VISIBLE);
        } else {
            viewLineH.setVisibility(View.GONE);
            etInputPhone.setVisibility(View.GONE);
            rlGetCode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickable(View v) {

    }

    /**
     * Shows the loading state, then on the result shows the returned text when the value is 1, and
     * starts the countdown for any other value.
     */
    private void UserSendSmsOfRegisterRequest(String mobile_phone) {
        showLoading();
        PsAuthenServiceLManager.GetPsUserSendSmsOfRegisterRequest
                (mobile_phone, "common", new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        if (1 == isSuccess) {

                            if (!TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                        } else {
                            // start the resend countdown
                            mCount = new Count();
                            mHandler.post(mCount);
                        }
                    }
                });
    }

    /**
     * Each run lowers cd by one, shows the new number on the disabled, grey button and reposts
     * itself one second later. Trace: the first run shows 59, and the run that shows 1 comes 58
     * seconds later. The next run finds cd equal to 1 and resets the button, 59 seconds after the
     * first run.
     */
    class Count implements Runnable {
        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {

            if (cd > 1) {
                --cd;
                tvGetCode.setTextColor(Color.GRAY);
                tvGetCode.setEnabled(false);
                tvGetCode.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
                mHandler.postDelayed(this, 1000);
            } else {
                //reset the status.
                resetSendSMS(this);
            }
        }
    }

    /**
     * Restores the button's text, enabled state and colour, and removes any pending post of the
     * runnable.
     */
    private void resetSendSMS(Runnable r) {
        tvGetCode.setText(R.string.receive_message_captcha);
        tvGetCode.setEnabled(true);
        tvGetCode.setTextColor(getResources().getColor(R.color.user_more_bt_bg));
        mHandler.removeCallbacks(r);
    }

    //领取新的注册返利
    private void getNewRebates(String mobile, String checkcode) {
        // An empty phone number ends the claim silently.
        if (!TextUtils.isEmpty(mobile)) {
            // The invite code is checked again, this time without trimming, and then copied into
            // inviteCode.
            if (TextUtils.isEmpty(etInputAnhao.getText().toString())) {
                UtanToast.toastShow(getResources().getString(R.string.need_input_code));
                return;
            }
            this.inviteCode = etInputAnhao.getText().toString();
            receiveRegisterGift(mobile, inviteCode, checkcode);
        }
    }

    /**
     * A null result does nothing beyond hiding the loading state. A result of 0 means success; any
     * other value shows the returned text if there is any.
     */
    private void receiveRegisterGift(String mobile_phone, String inviteCode,
                                     String checkCode) {

        showLoading();
        OrderManager.receiveRegisterGift(mobile_phone, inviteCode, checkCode,
                new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();

                        if (data != null) {
                            if (isSuccess == 0) {
                                // Records that a coupon was claimed, then opens the success screen
                                // and closes this one.
                                UtanSharedPreference.setData("key_get_redpackage", true);
                                UtanSharedPreference.getData("key.redpackage.num", "");
                                UtanStartActivityManager.getInstance()
                                        .gotoGetRedpackageSuccessActivity(rebate);
                                finish();
                            } else {
                                if (!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }

                            }
                        }
                    }
                });
    }
}
