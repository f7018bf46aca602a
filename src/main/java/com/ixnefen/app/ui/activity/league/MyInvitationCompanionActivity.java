/*
 * Lets the user type a code and submit it to build a relationship. A submit tap is rejected with a
 * toast when the text is empty after removing spaces. Otherwise the text as typed is sent through
 * MessageManager.sendRelationShip while a loading indicator shows. Success toasts and closes the
 * screen; failure toasts the returned message. The top-bar left button just closes the screen.
 */
package com.ixnefen.app.ui.activity.league;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * 此类用于处理邀请来自识别码功能
 */
public class MyInvitationCompanionActivity extends BaseFragmentActivity {

    private Button btnTopBarLeft;
    private EditText etInviteNumer;
    private Button submitInvite;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_companion);

        initView();
    }

    /**
     * view 初始化
     */
    private void initView() {
        // Both buttons use this activity as their listener, and onClickable tells them apart by
        // view id.
        btnTopBarLeft = (Button) findViewById(R.id.btn_top_bar_left);
        btnTopBarLeft.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.myInvitation_title));
        etInviteNumer = (EditText) findViewById(R.id.et_invite_numer);
        submitInvite = (Button) findViewById(R.id.submit_invite);
        submitInvite.setOnClickListener(this);

    }

    @Override
    protected void onClickable(View v) {

        switch (v.getId()) {
            case R.id.submit_invite:
                if (!ClickUtils.isFastClick()) {
                    String inviteCode = etInviteNumer.getText().toString();
                    // Only plain spaces are removed for the blank check. For example, "   " counts
                    // as blank, but a tab or newline does not.
                    if (inviteCode.replace(" ", "").equals("")) {
                        UtanToast.toastShow(getResources().getString(R.string.non_invite_number));
                    } else {
                        showLoading();
                        // The untrimmed text is sent, so spaces the user typed around the code are
                        // sent too.
                        MessageManager.sendRelationShip(inviteCode, new RequestListener() {
                            @Override
                            public void onResult(int isSuccess, Object data) {
                                // Loading is dismissed before anything else, so it closes on
                                // success and on failure alike.
                                dismissLoading();
                                if (isSuccess == 0) {
                                    UtanToast.toastShow(getResources().getString(R.string.invite_success));
                                    MyInvitationCompanionActivity.this.finish();
                                } else {
                                    // On failure, data is treated as the message to show. Nothing
                                    // is shown when it is empty or null.
                                    if (!TextUtils.isEmpty((String) data)) {
                                        UtanToast.toastShow((String) data);
                                    }
                                }
                            }
                        });

                    }
                }
                break;
            case R.id.btn_top_bar_left:
                // The same fast-click guard as submit keeps rapid taps from calling finish more
                // than once.
                if (!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
