/*
 * Lets the user enter an invitation code and submit it. initViews routes the back and submit
 * buttons' clicks to this activity. onViewClick then either finishes the activity or checks the
 * code, shows a loading indicator and hands the code to AddressRequest with an InvitationCallback
 * bound to this activity.
 */
package com.sylalin.app.ui.alliance.league;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.core.AddressRequest;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.utils.ClickUtils;

public class MyInvitationCompanion extends BaseFragmentActivity {
	private Button backButton, submitButton;
	private TextView titleView;
	private EditText inputField;

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_app_title);
		titleView.setText(getResources().getString(R.string.str_my_invitation_companion));

		inputField = (EditText) findViewById(R.id.edt);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// A rapid second tap inside ClickUtils' fast-double-click window returns early, so it
			// does not submit again.
			if (ClickUtils.isFastDoubleClick())
				return;
			String invitationCode = inputField.getText().toString();
			// Spaces are stripped only for this check: input of only spaces is rejected with a
			// toast, while the code that is sent keeps its spacing. Tabs and newlines are not
			// removed, so they pass.
			if (invitationCode.replace(" ", "").equals("")) {
				ToastUtil.show(getResources()
						.getString(R.string.invalide_invitation_code));
				return;
			}
			// Loading is shown only after validation passes, so a rejected code never raises the
			// indicator.
			showLoading();
			AddressRequest.submit(invitationCode, new InvitationCallback(this));

			break;
		case R.id.back:
			if (ClickUtils.isFastDoubleClick())
				return;
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_companion_layout);
		initViews();
	}

}
