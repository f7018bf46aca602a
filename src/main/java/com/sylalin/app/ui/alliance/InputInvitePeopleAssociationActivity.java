/*
 * Lets the user type an invite value and submit it, and offers a top-bar button that opens the
 * association history screen. onCreate inflates the layout and calls initViews, which routes both
 * buttons to this activity's onClick. onClick branches on the view id. A submit click runs
 * validateInput, and only if that passes does submitInvite show loading and send the text through
 * InviteApi.invite with an InviteSubmitCallback that holds this activity.
 */
package com.sylalin.app.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriro.R;
import com.sylalin.app.data.InviteApi;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;

public class InputInvitePeopleAssociationActivity extends BaseFragmentActivity implements View.OnClickListener{

    //handler
    private Handler handler = new Handler();


    //components
    private EditText inviteInput;
    private Button submitButton;
    private TextView titleView;



    /**
     * 初始化UI控件以及相关内容
     */
    private void initViews() {
        inviteInput = (EditText)findViewById(R.id.et_input_invite);
        submitButton = (Button)findViewById(R.id.btn_submit);

        // Both the submit button and the top-bar right button share this listener, so onClick has
        // to tell them apart by id.
        submitButton.setOnClickListener(this);

        View topLayout = findViewById(R.id.activity_top_bar);
        titleView = (TextView)topLayout.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.title_invite_people_association));

        // The shared top bar's right button is reused here as the history entry point, with its
        // label replaced.
        Button history = (Button) topLayout.findViewById(R.id.btn_top_bar_right);
        history.setText(getString(R.string.btn_association_history));
        history.setOnClickListener(this);
    }


    /**
     * 提交邀请
     */
    private void submitInvite() {
        showLoading();

        // The raw text is sent as typed, without trimming, so leading or trailing spaces reach the
        // request.
        InviteApi.invite(this, inviteInput.getText().toString(), new InviteSubmitCallback(this));
    }

    /**
     * 验证输入
     */
    private Boolean validateInput(){
        Boolean result = true;

        // Only an empty string is rejected, so input made only of spaces passes.
        if(this.inviteInput.getText().toString().length() == 0){
            ToastUtil.show(R.string.check_your_input_is_null);
            result = false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        // Clicks from any other id fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.btn_submit:           //提交邀请
                if(validateInput()){
                    submitInvite();
                }
                break;
            case R.id.btn_top_bar_right:    //跳转联盟历史
                intent = new Intent(InputInvitePeopleAssociationActivity.this, MyAssociationHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_invite_people_association);

        // initViews must run after setContentView, because findViewById needs the inflated layout.
        initViews();

    }
}
