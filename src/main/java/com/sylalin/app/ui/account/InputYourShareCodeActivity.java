/*
 * Shows an optional share-code step. The user either submits a 6-character code or goes on to Loft
 * through the top bar's relabelled next button or the back key. Submitting checks the length,
 * shows the base class's dialog, then hands the code to AccountApi with a ShareCodeCallback
 * holding this activity. goToLoft is package-visible so other classes in the package can call it.
 */
package com.sylalin.app.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.data.AccountApi;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.alliance.Loft;

public class InputYourShareCodeActivity extends BaseFragmentActivity {

	@Bind(R.id.et_share_code)
	EditText mEtShareCode;

	@Bind(R.id.btn_submit)
	Button mBtnSubmit;

	@Bind(R.id.tv_topbar_title)
	TextView mTvTopbarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputyour_sharecode);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		mBtnSubmit.setOnClickListener(this);

		// Back and next live inside the included top bar, so they are looked up in that view
		// rather than bound. Back is hidden, and next loses its background and is relabelled with
		// the ignore string.
		View titleView = findViewById(R.id.include_topBar);
		mTvTopbarTitle.setText(getString(R.string.input_share_code));
		Button mBtnBack = (Button) titleView.findViewById(R.id.btn_back);
		mBtnBack.setVisibility(View.GONE);
		Button mBtnNext = (Button) titleView.findViewById(R.id.btn_next);
		mBtnNext.setBackgroundResource(0);
		mBtnNext.setText(getString(R.string.ignore));
		mBtnNext.setVisibility(View.VISIBLE);
		mBtnNext.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Pressing back leads to Loft rather than to whatever screen opened this one.
		goToLoft();
		super.onBackPressed();
	}

	@Override
	protected void onButtonClick(View v) {

		switch (v.getId()) {
		case R.id.btn_submit: {
			if (!isShareCodeValid()) {
				return;
			}
			submitShareCode();
			break;
		}
		case R.id.btn_next: {
			goToLoft();
		}
			break;
		}
	}

	private Handler handler4 = new Handler();

	private void submitShareCode() {
		showDialog();
		AccountApi.submitShareCode(mEtShareCode.getText().toString(), new ShareCodeCallback(this));
	}

	final void goToLoft() {
		this.finish();
		startActivity(new Intent(this, Loft.class));
	}

	private Boolean isShareCodeValid() {
		// Exactly six characters are required; shorter, longer or empty input shows
		// share_code_error and submits nothing.
		if (mEtShareCode.getText().toString().length() != 6) {
			ToastUtil.show(R.string.share_code_error);
			return false;

		}
		return true;
	}

}
