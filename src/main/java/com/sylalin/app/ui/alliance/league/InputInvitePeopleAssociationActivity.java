/*
 * Lets the user type an invite code and submit it, or open the association history from the title
 * bar. Both buttons use this activity as their click listener and are dispatched by id in
 * onViewClicked. Submitting is allowed only when the field is not empty; it then shows the loading
 * state and sends the code with a callback built on this activity.
 */
package com.sylalin.app.ui.alliance.league;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.controller.AddressRequest;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;

public class InputInvitePeopleAssociationActivity extends BaseFragmentActivity {

	private Button submitButton;
	private EditText inputField;
	private TextView titleView;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_invite_people_association);
		initViews();
	}

	private void initViews() {
		inputField = (EditText) findViewById(R.id.edt_invite_code);

		submitButton = (Button) findViewById(R.id.bt_invite_code_submit);
		// The click is handled by id in onViewClicked.
		submitButton.setOnClickListener(this);

		View titleBar = findViewById(R.id.titlebar);
		titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(getString(R.string.title_stand_by_id));

		Button actionButton = (Button) titleBar.findViewById(R.id.btn_actionbar);
		actionButton.setText(getString(R.string.tip_history_associated));
		actionButton.setOnClickListener(this);
	}

	/**
	 * 提交邀请码
	 */
	private void submitInvitation() {
		showLoading();
		// The code is sent exactly as typed, and the only check made beforehand is that it is not
		// empty.
		AddressRequest.submitInviteCode(inputField.getText().toString(), new InviteCodeSubmitCallback(this));
	}

	/**
	 * 验证输入邀请码是否合法
	 */
	private Boolean isInputValid() {
		Boolean valid = true;
		// Only an empty field fails and shows a toast; any other text passes, including text made
		// only of spaces.
		if (inputField.getText().toString().length() == 0) {
			valid = false;
			ToastUtil.show(R.string.tip_null);
		}
		return valid;
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.bt_invite_code_submit:
			if (isInputValid())
				submitInvitation();
			break;
		case R.id.btn_actionbar:
			// The title-bar action opens the association history screen.
			Intent intent = new Intent(this, MyAssociationHistoryActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
