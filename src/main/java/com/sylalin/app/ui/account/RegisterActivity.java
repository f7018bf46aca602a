/*
 * Runs phone-number registration: the user enters an 11-character account, requests a captcha,
 * then submits account, captcha and password. onViewClick routes taps. Form checks run before any
 * AccountApi call, and replies come back through callback objects built with this activity. After
 * a reply, handleRegisterResult decides where the user goes.
 */
package com.sylalin.app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.core.AccountApi;
import com.sylalin.app.core.UserSession;
import com.sylalin.app.data.account.RegisterResult;
import com.sylalin.app.model.ToastUtils;
import com.sylalin.app.service.UserService;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseFragmentActivity {

    @Bind(R.id.btn_submit) Button mBtnSubmit;
    @Bind(R.id.et_account) EditText mEtAccount;
    @Bind(R.id.et_captcha) EditText mEtCaptcha;
    @Bind(R.id.et_password) EditText mEtPassword;
    @Bind(R.id.btn_captcha) Button mBtnCaptcha;
    @Bind(R.id.btn_clear) ImageButton mBtnClear;
    @Bind(R.id.btn_topbar_back) Button mBtnBack;
    @Bind(R.id.tv_protocol) TextView mTvAgreement;
    @Bind(R.id.tv_title) TextView mTvTopbarTitle;

    CustomDialog loadingDialog;

    CaptchaTimer captchaTimer;

    /**
     * Set together from the form in onViewClick just before submitRegistration, so they hold the
     * last submitted values.
     */
    private String account;
    private String password;
    private String captcha;
    private String maskedAccount;

    Handler handler = new Handler();

    /** 注册返回后的页面跳转 */
    private void handleRegisterResult(RegisterResult data) {

        // An entryType of 0 clears every activity and opens Loft. Any other value finishes only
        // activities in activityStack whose local class names contain LoginActivity or
        // FindPwdActivity, so this screen stays open.
        boolean isLoftRegister = SylalinApplication.entryType == 0;

        if (isLoftRegister) {
            Intent intent = new Intent(RegisterActivity.this, Loft.class);
            // finishAllActivities runs before startActivity, so Loft starts after the stack is
            // cleared.
            SylalinApplication.getInstance().finishAllActivities();
            startActivity(intent);
        } else {
            for (Activity activity : SylalinApplication.activityStack) {
                if (activity.getLocalClassName().contains("LoginActivity")
                        || activity.getLocalClassName().contains("FindPwdActivity")) {
                    activity.finish();
                }
            }
        }

    }

    /** 恢复按钮状态 */
    private void resetCaptchaButton(Runnable runnable) {

        mBtnCaptcha.setText(R.string.get_captcha);
        mBtnCaptcha.setEnabled(true);
        mBtnCaptcha.setTextColor(Color.BLACK);

        // Removing runnable from handler means it no longer runs later.
        handler.removeCallbacks(runnable);
    }

    private void requestCaptcha(String account) {
        // The loading dialog is shown before the request starts; "register" tells the captcha
        // request which flow it belongs to.
        loadingDialog.show();
        AccountApi.requestCaptcha(account, "register", new CaptchaRequestCallback(this));
    }

    final void verifyCaptcha(String phone, String captcha) {
        AccountApi.checkCaptcha(phone, captcha, new CaptchaVerifyCallback(this));
    }

    private void submitRegistration( String account, String password, String maskedAccount, String captcha) {
        prepareRequest();
        // prepareRequest runs before the call; RegisterCallback also receives account and
        // password.
        AccountApi.register(account,password,maskedAccount,captcha, new RegisterCallback(this,account, password ));
    }


    final void fetchUserProfile(String mobile) {
        UserService.getInstance(this).lookupUser(mobile, new UserLookupCallback(this, mobile));
    }

    private void initViews(){
        loadingDialog = new CustomDialog( this, new DialogLoading(this));
        mBtnSubmit.setOnClickListener(this);
        mTvTopbarTitle.setText(getString(R.string.login_regist));
        mBtnCaptcha.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        // Not cancelable, so back presses and outside taps do not close it; key events go to this
        // activity's key listener.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(this);
    }

    private Boolean validateAccount(){
        // Only length is checked: exactly 11 characters, digits or not. A 10-digit entry fails and
        // shows mobile_invalid.
        if (mEtAccount.getText().toString().length() != 11) {
            ToastUtils.show(R.string.mobile_invalid);      //手机号码长度不正确
            return false;
        }
        return true;
    }

    private Boolean validateRegisterForm() {

        // Checks run in order and stop at the first failure, so only one toast shows: account
        // length 11, captcha at least 6 characters, password at least 6.
        if(mEtAccount.getText().toString().length() != 11 ){
            ToastUtils.show(R.string.mobile_invalid);      //手机号码长度不正确
            return false;
        }

        if(TextUtils.isEmpty(mEtCaptcha.getText().toString())
                || mEtCaptcha.getText().toString().length() < 6){
            ToastUtils.show(R.string.verify_code_invalid);      //验证码不足六位
            return  false;
        }

        if (mEtPassword.getText().toString().length() < 6) {
            ToastUtils.show(R.string.password_invalid);         //密码不足六位
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_topbar_back:
                finish();
                break;
            case R.id.btn_submit:
                if (validateRegisterForm()) {
                    Analytics.getInstance().logEvent(3, this.getClass().getName(), "注册");

                    account = mEtAccount.getText().toString();
                    // The substring cannot go out of range, because validateRegisterForm required
                    // 11 characters. For 13800138000 it yields 8000, which is placed into the
                    // optimum_account format.
                    maskedAccount = String.format(getResources().getString(R.string.optimum_account),
                            account.substring(account.length() - 4, account.length()));
                    password = mEtPassword.getText().toString();
                    captcha = mEtCaptcha.getText().toString();
                    submitRegistration(account, password, maskedAccount, captcha);
                }
                break;
            case R.id.btn_captcha:
                if (validateAccount()) {
                    Analytics.getInstance().logEvent(3, this.getClass().getName(), "请求验证码");
                    requestCaptcha(mEtAccount.getText().toString());
                }
                break;
            case R.id.btn_clear:
                mEtAccount.setText("");
                break;
            case R.id.tv_protocol:
                Analytics.getInstance().logEvent(3, this.getClass().getName(), "闺蜜协议");
                // The agreement link is read from UserSession each time the text is tapped.
                String url = UserSession.getAgreementUrl();
                SylalinApplication.getInstance().openBrowser(url);
                break;
            default:
                break;
        }

    }



}
