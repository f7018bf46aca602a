/*
 * Asks the user for a 6-character invite code, with a skip option. A valid code is posted to the
 * server, and success opens Loft. Skip, back and success all end in gotoLoft, which finishes this
 * screen before starting Loft. A failed post shows the server's message and keeps the screen open.
 */
package com.ixnefen.app.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * Describe: 填写邀请码
 */
public class InputYourShareCodeActivity extends BaseFragmentActivity {
    @Bind(R.id.et_share_code)
    EditText mEtShareCode;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.tv_title)
    TextView mTvTopbarTitle;


    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_your_share_code);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back button is hidden, and the right top-bar button becomes a text-only skip button.
        // This leaves Loft as the only exit.
        mBtnSubmit.setOnClickListener(this);
        View topBar = findViewById(R.id.activity_top_bar);
        mTvTopbarTitle.setText(getString(R.string.title_input_your_share_code));
        // initialize top bar
        Button mbtn_back = (Button) topBar.findViewById(R.id.btn_top_bar_left);
        mbtn_back.setVisibility(View.GONE);
        Button btnRight = (Button) topBar.findViewById(R.id.btn_top_bar_right);
        // A resource id of 0 removes the button's background, leaving only its text.
        btnRight.setBackgroundResource(0);
        btnRight.setText(getString(R.string.btn_skip));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
    }


    /**
     * 填写邀请码请求
     */
    private void setInviteCoderequest() {
        showLoading();
        PsAuthenServiceLManager.PostPsUserSetInviteCodeRequest(mEtShareCode.getText().toString(), new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // Dismissed before branching, so the loading view closes on both success and
                // failure.
                dismissLoading();
                if (isSuccess == 0) {
                          gotoLoft();
                } else {
                    // A failure message is shown only when data is non-null and non-empty.
                    if (data != null && !TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    private void gotoLoft() {
        finish();
        Intent intent = new Intent(this, Loft.class);
        startActivity(intent);
    }

    /**
     * 检查邀请码界面输入
     */
    private Boolean checkInput() {
        Boolean ret = true;
        //检查邀请码
        if (mEtShareCode.getText().toString().length() != 6) {
            UtanToast.toastShow(R.string.check_your_invite_code);
            ret = false;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // Loft is started and this screen finished first; the default back handling then runs on
        // the already finishing activity.
        gotoLoft();
        super.onBackPressed();
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkInput()) {
                    setInviteCoderequest();
                }
                break;
            case R.id.btn_top_bar_right:
                    gotoLoft();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound views, so no later callback should use
        // them.
        ButterKnife.unbind(this);
    }
}
