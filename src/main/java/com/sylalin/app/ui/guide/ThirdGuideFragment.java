/*
 * Backs the last guide page, whose login button leads either to a re-login with stored credentials
 * or to the login screen. checkLoginState branches on UserSession. At state 2 it opens the message
 * database for the stored user id and calls AccountApi.login with the stored type, id and token
 * behind a loading dialog. In any other state it starts LoginActivity. openLoft and goToLogin each
 * finish the host activity after starting the next one. The static access methods let other
 * classes in the package reach the private openLoft and fetchUserInfo.
 */
package com.sylalin.app.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.controller.UpdateChecker;
import com.sylalin.app.controller.UserService;
import com.sylalin.app.data.account.RegisterResult;
import com.sylalin.app.user.AccountApi;
import com.sylalin.app.user.UserSession;
import com.sylalin.app.ui.BaseFragment;
import com.sylalin.app.ui.account.LoginActivity;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;

public class ThirdGuideFragment extends BaseFragment {
	private Button loginButton;
	CustomDialog loadingDialog;

	/**
	 * Call this only after onCreateView: showLoadingAndFetch shows loadingDialog, and that dialog
	 * is only created in initViews.
	 */
	final void checkLoginState() {
		if (UserSession.getLoginState() == 2) {
			SylalinApplication.getInstance().initMessageDatabase(
					UserSession.getUserId());
			showLoadingAndFetch();
			return;
		}
		goToLogin();
	}

	private void openLoft(RegisterResult paramRegisterResult) {
		Intent localIntent = new Intent(getActivity(), Loft.class);
		// The RegisterResult travels as an extra under this key, so Loft reads it back by the same
		// key.
		localIntent.putExtra(
				"com.sylalin.app.intent.extra.user", paramRegisterResult);
		startActivity(localIntent);
		getActivity().finish();
	}

	static void access$3400(ThirdGuideFragment paramFragment,
			RegisterResult paramRegisterResult) {
		paramFragment.openLoft(paramRegisterResult);
	}

	static void access$5100(ThirdGuideFragment paramFragment,
			String paramString) {
		paramFragment.fetchUserInfo(paramString);
	}

	@Override
	protected void onViewClick(View paramView) {
	}

	/**
	 * Asks the UserService obtained for the host activity for the user's info by this string;
	 * UserInfoCallback gets the reply together with this fragment.
	 */
	private void fetchUserInfo(String paramString) {
		UserService localUserService = UserService
				.getInstance(getActivity());
		localUserService.requestUserInfo(paramString,
				new UserInfoCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(R.layout.guide_third,
				paramViewGroup, false);
		initViews(localView);
		return localView;
	}

	private void showLoadingAndFetch() {
		loadingDialog.show();
		AccountApi.login(UserSession.getLoginType(),
				UserSession.getUserId(), UserSession.getAccessToken(),
				new LoginCallback(this));
	}

	private void initViews(View paramView) {
		this.loginButton = ((Button) paramView
				.findViewById(R.id.btn_login));
		this.loadingDialog = new CustomDialog(getActivity(),
				new DialogLoading(getActivity()));
		this.loginButton.setOnClickListener(new LoginClickListener(this));
	}

	/**
	 * Blanks account, password, nickname and avatar in UserSession, and leaves the user id, token
	 * and login type as they are.
	 */
	final void clearUserInfo() {
		UserSession.setAccount("");
		UserSession.setPassword("");
		UserSession.setNickName("");
		UserSession.setAvatar("");
	}

	final void checkUpdate() {
		UpdateChecker.check(getActivity(), new UpdateCallback(this));
	}

	final void goToLogin() {
		Intent localIntent = new Intent(getActivity(), LoginActivity.class);
		startActivity(localIntent);
		getActivity().finish();
	}
}
