/*
 * Screen where the user types an invite value and submits it. Empty input is rejected with a toast
 * before any request. Non-empty input goes to MessageManager.sendRelationShip, with a loading
 * indicator shown until the reply. A success code closes the screen, and any non-empty reply text
 * is toasted. The top bar's right button opens MyAssociationHistoryActivity.
 */
package com.ixnefen.app.ui.activity.league;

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
import com.ixnefen.app.manager.MessageManager;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.log.UtanToast;

public class InputInvitePeopleAssociationActivity extends BaseFragmentActivity {

    @Bind(R.id.et_input_invite)
    EditText mEtInputInvite;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.tv_title)
    TextView mTvTopbarTitle;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_people_association);
        // Must follow setContentView so the bound views exist, and precede initView, which uses
        // mBtnSubmit and mTvTopbarTitle.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initView() {

        // The activity itself is the listener; its onClickable switch handles both btn_submit and
        // btn_top_bar_right.
        mBtnSubmit.setOnClickListener(this);

        View view = findViewById(R.id.activity_top_bar);
        mTvTopbarTitle.setText(getString(R.string.title_invite_people_association));

        // The right button is looked up inside the included top bar view rather than from the
        // activity root.
        Button btn = (Button) view.findViewById(R.id.btn_top_bar_right);
        btn.setText(getString(R.string.btn_association_history));
        btn.setOnClickListener(this);

    }

    private void setInvitePeopleAssociationRequest() {
        showLoading();
        MessageManager.sendRelationShip(mEtInputInvite.getText().toString(), new RequestListener() {

            @Override
            public void onResult(int isSuccess, final Object data) {
                dismissLoading();

                // A null reply returns after hiding the loading indicator, leaving the screen open
                // with no message.
                if (data == null)
                    return;

                // Code 0 means success. finish does not return from the callback, so any reply
                // text is still toasted below.
                if (isSuccess == 0) {
                    //成功了
                    InputInvitePeopleAssociationActivity.this.finish();
                }
                if(!TextUtils.isEmpty((String)data)){
                    UtanToast.toastShow((String) data);
                }

            }

        });
    }

    private Boolean checkInput() {
        Boolean isTrue = true;

        // Only zero length counts as empty; input made only of spaces passes the check.
        if (mEtInputInvite.getText().toString().length() == 0) {
            isTrue = false;
            UtanToast.toastShow(R.string.check_your_input_is_null);
        }
        return isTrue;
    }

    @Override
    protected void onClickable(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.btn_submit:
                if (checkInput()) {
                    setInvitePeopleAssociationRequest();

                }

                break;

            case R.id.btn_top_bar_right:

                intent = new Intent(InputInvitePeopleAssociationActivity.this,
                        MyAssociationHistoryActivity.class);
                startActivity(intent);
                break;
        }

    }
}
