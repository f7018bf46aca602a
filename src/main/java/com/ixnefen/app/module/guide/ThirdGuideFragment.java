/*
 * Last guide page; its start button is wired to a StartClickListener that holds this fragment. It
 * exposes package-visible steps that clear four share preference keys, fetch config through
 * GuideConfigCallback, and auto-login. Auto-login either syncs the saved user through CartApi
 * behind a loading dialog or opens Loft directly. Each route into Loft also finishes the host
 * activity.
 */
package com.ixnefen.app.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnefen.app.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.api.AllianceApi;
import com.ixnefen.app.api.CartApi;
import com.ixnefen.app.api.UserApi;
import com.ixnefen.app.model.user.User;
import com.ixnefen.app.preference.PreferenceUtil;
import com.ixnefen.app.ui.dialog.DialogController;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.fragment.BaseFragment;
import com.ixnefen.app.ui.fragment.tab.Loft;

/**
 * 引导页第三页  Fragment
 */
public class ThirdGuideFragment extends BaseFragment {
	
	private Button startButton;
	DialogController loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.third_guide_view, container, false);
		// Views are bound here rather than in the empty initView, so the button listener and the
		// loading dialog exist before the view is returned.
		initViews(view);
		return view;
	}
	
	@Override
	protected void initView(View view) {
		
	}
	
	private void initViews(View view) {
		startButton = (Button) view.findViewById(R.id.btn_start);
		loadingDialog = new DialogController(getActivity(), new DialogLoading(getActivity()));

		startButton.setOnClickListener(new StartClickListener(this));
	}

	final void saveShareSettings(){
		PreferenceUtil.put("key_share_title", "");
		PreferenceUtil.put("key_share_content", "");
		PreferenceUtil.put("key_share_url", "");
		PreferenceUtil.put("key_my_qrcode_url", "");
	}
	
	final void autoLogin(){
		// Only a stored login state of 2 restores the saved user id into the application and
		// starts a sync; any other state opens Loft at once.
		if(PreferenceUtil.getLoginState() == 2){
			UtanApplication.getInstance().setUserId(PreferenceUtil.get("user_id", ""));
			syncUserInfo();
		}else{
			goToLoft();
		}
	}
	
	final void fetchConfig(){
		AllianceApi.requestConfig(new GuideConfigCallback(this));	
	}

	final void goToLoft(){
		Intent intent = new Intent(getActivity(), Loft.class);
		startActivity(intent);
		// Finishing the host activity removes the guide from the back stack, so pressing back in
		// Loft does not return here.
		getActivity().finish();
	}
	
	private void navigateToLoft(User user) {
		Intent intent = new Intent(getActivity(), Loft.class);
		intent.putExtra("com.sylalin.app.intent.extra.user", user);
		startActivity(intent);
		getActivity().finish();
	}
	
	private void syncUserInfo(){
		loadingDialog.show();
		String userPhone = PreferenceUtil.get("account", "");
		String userId = PreferenceUtil.get("user_id", "");
		String yrToken = PreferenceUtil.get("YR_TOKEN", "");
		// Account, user id and token come from preferences, each defaulting to an empty string
		// when absent; the loading dialog is already showing when the request starts.
		CartApi.syncUser(userPhone, userId, yrToken, new SyncUserCallback(this));
	}
	
	@SuppressWarnings("unused")
	private void login(String mobile){
		UserApi.getInstance().requestUser(mobile, new UserCallback(this));
	}


}
