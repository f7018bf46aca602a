/*
 * Binds a mobile number to the account in two steps. Requesting a code first checks that the
 * number field holds exactly 11 characters, then posts a CountdownRunnable on the handler and
 * sends a code request with the purpose "setMobile". The next-step button checks both fields, then
 * sends the number and code through AddressRequest.bindMobile. The callbacks, the runnable and
 * resetVerifyButton all receive or act on this activity, and verifyCodeButton and handler are
 * package-visible for the code that drives the countdown.
 */
package com.sylalin.app.ui.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.request.AccountApi;
import com.sylalin.app.request.AddressRequest;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;

public class UserPhoneConnectActivity extends BaseFragmentActivity {
    private Button backButton;
    private TextView titleText;
    private Button nextButton;
    Button verifyCodeButton;
    private ImageButton clearButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * A new runnable replaces the previous one each time a code is requested.
     */
    private CountdownRunnable countdownRunnable;
    Handler handler = new Handler();

    /**
     * Restores the button's label, enabled state and black text, and removes pending posts of the
     * given runnable so the countdown stops.
     */
    private void resetVerifyButton(Runnable runnable){

        verifyCodeButton.setText(R.string.get_veritycode);
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setTextColor(Color.BLACK);
        handler.removeCallbacks(runnable);
    }

    private void requestVerifyCode(String phoneNum){
        showLoadingProgress();

        // The "setMobile" purpose string is sent with the number; VerifyCodeCallback gets this
        // activity.
        AccountApi.sendVerifyCode(phoneNum, "setMobile", new VerifyCodeCallback(this));
    }

    private void bindPhone(String phoneNum,String veriTiy){

        showLoadingProgress();
        // The number is also given to BindPhoneCallback, so the callback has it once binding
        // succeeds.
        AddressRequest.bindMobile(phoneNum,veriTiy,new BindPhoneCallback(this,phoneNum));
    }

    private void initViews(){
        backButton = (Button)findViewById(R.id.phone_connect_back);
        titleText = (TextView)findViewById(R.id.phone_connect_title);
        titleText.setText(getString(R.string.lb_connect_phone));
        nextButton = (Button)findViewById(R.id.user_phone_next_step);
        phoneEdit = (EditText)findViewById(R.id.user_phone_connect_num_text);
        codeEdit = (EditText)findViewById(R.id.user_phone_connect_verity_code_text);
        verifyCodeButton = (Button)findViewById(R.id.user_phone_connect_get_yerity_code);
        clearButton = (ImageButton)findViewById(R.id.user_phone_connect_deleate_num);

        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The countdown is posted before the request is sent, so the button starts changing right away
     * whatever the network result.
     */
    private void startCountdown(){
        countdownRunnable = new CountdownRunnable(this);
        handler.post(countdownRunnable);
        requestVerifyCode(phoneEdit.getText().toString());
    }

    /**
     * Only the length is checked, not the characters, so a 10-character entry is rejected while
     * any 11 characters pass.
     */
    private Boolean checkPhone(){
        Boolean flag = true;
        if(!(phoneEdit.getText().toString().length()==11)) {
            ToastUtil.show(R.string.get_veritycode_num);
            flag = false;
        }

        return flag;
    }

    /**
     * Rules are checked in order and only the first failure is shown: the number must have 11
     * characters, then the code must have at least 6.
     */
    private Boolean checkInput(){
        Boolean flag = true;
        if(!(phoneEdit.getText().toString().length()==11)) {
            ToastUtil.show(R.string.get_veritycode_num);
            flag = false;
        }else if("".equals(codeEdit.getText().toString())||codeEdit.getText().toString().length()<6){
            ToastUtil.show(R.string.veritycode_please_add_six);
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter_phone_connect);
        initViews();
    }

    @Override
    protected  void onViewClick(View v) {
        switch(v.getId()){
            case R.id.user_phone_connect_deleate_num:
                // Clears only the number; the verification code field is left as it is.
                phoneEdit.setText("");
                break;
            case R.id.user_phone_connect_get_yerity_code:
                if(checkPhone()){
                    startCountdown();
                }
                break;
            case R.id.user_phone_next_step:
                if(checkInput()){
                    bindPhone(phoneEdit.getText().toString(),codeEdit.getText().toString());
                }
                break;
            case R.id.phone_connect_back:
                finish();
                break;

        }
    }
}
