/*
 * Screen where the user types an invitation text and submits it through ApplyApi. The title shows
 * the invitation label, and a back button closes the screen. Both buttons register this activity
 * as their click listener, and onViewClick handles each of them behind a ClickGuard check.
 */
package com.ixnefen.app.ui.activity.league;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.app.R;
import com.ixnefen.app.api.ApplyApi;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.util.toast.ToastUtil;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;

public class MyInvitationCompanion extends BaseFragmentActivity{
	
	private EditText inputEdit;
	private Button titleBack;
	private TextView titleName;
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_invitation_companion_activity);
		initViews();
	}
	
	
	private void initViews(){
		titleBack = (Button) findViewById(R.id.title_back);
		titleBack.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getResources().getString(R.string.my_invitation_companion));
		inputEdit = (EditText) findViewById(R.id.et_invitation_companion_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
	} 
	
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (!ClickGuard.isFastClick()) {
				String content = inputEdit.getText().toString();
				// Only spaces are stripped for the emptiness check, so input made of spaces alone
				// shows the tip, while the text that is sent keeps its original spacing.
				if(content.replace(" ", "").equals("")){
					ToastUtil.show(getResources().getString(R.string.my_invitation_companion_tip));
				}else{
					// The loading dialog opens before the request, and ApplyCallback receives this
					// activity.
					showLoadingDialog();
					ApplyApi.apply(content, new ApplyCallback(this));
				}
				
			}
			break;
		case R.id.title_back:
			if (!ClickGuard.isFastClick()) {	
				finish();
			}
			break;
		default:
			break;
		}
	}
	
}
