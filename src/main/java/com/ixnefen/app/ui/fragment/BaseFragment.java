/*
 * Base fragment that owns a loading dialog and reports each page start and end to MobclickAgent
 * under the concrete class's simple name. It also tells UtanApplication about every resume and
 * pause. On resume it may start a level-up check and records a trace entry. Subclasses call
 * showLoding and dismissLoding around their work; the dialog is dismissed and dropped in
 * onDestroy, and showLoding creates it again when needed.
 */
package com.ixnefen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;

public abstract class BaseFragment extends FixedOnActivityResultBugFragment {

	/**
	 * Created in onCreate or on the first showLoding; set back to null in onDestroy.
	 */
	private CustomDialog mLoading;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mLoading == null) {
			mLoading = new CustomDialog(getActivity(), new DialogLoading(getActivity()));
		}
	}

	@Override
	public void onPause() {
		UtanApplication.getInstance().activityPaused();
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
	
	@Override
	public void onResume() {
		//记录对应用户下进入前台升等的距离时间
		if(UtanSharedPreference.getData("key_start_with_front", false) && System.currentTimeMillis() > UtanSharedPreference.getData("key_user_exp_time",0l)){
			UtanSharedPreference.setData("key_user_exp_time",System.currentTimeMillis() + UtanSharedPreference.getData("key_user_space_time", 0l));
			UtanSharedPreference.setData("key_start_with_front",false);

			UtanApplication.getInstance().upLevelCheckRequest();
		}

		UtanApplication.getInstance().activityResumed();
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		// Trace type 1 with the full class name marks a page entry.
		LogSharedPreference.getInstance().recordTrace(Integer.valueOf(1), this.getClass().getName());
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(mLoading != null) {
			mLoading.dismiss();
			mLoading = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void showLoding() {
		if(mLoading == null) {
			mLoading = new CustomDialog(getActivity(), new DialogLoading(getActivity()));
		}
		
		// Showing only when the dialog is not already showing avoids a repeated show call on the
		// same dialog.
		if(mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
	}

	public void dismissLoding() {
		if(mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
}
