/*
 * Handles sign-in by phone number and password, plus three third-party routes: QQ, Weibo and
 * WeChat. Every button goes through onButtonClick. The account route validates input, shows a
 * loading dialog and calls AccountApi.login. QQ and Weibo hand listeners holding this activity to
 * their SDKs. WeChat goes through the static wxApi and wxCallback and returns an authorization
 * code to onAuthCode, which starts WechatTokenTask. fetchUserInfo, loadUserProfile,
 * fetchWechatAccessToken, onWechatTokenResponse and goToLoft have no caller in this class and are
 * package-visible for other classes in the package.
 */
package com.sylalin.app.ui.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.wxapi.WechatAuthListener;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.service.UpdateChecker;
import com.sylalin.app.service.UserService;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.data.AccountApi;
import com.sylalin.app.data.UserSession;
import com.sylalin.app.util.ScreenUtils;
import com.sylalin.app.model.Logger;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.alliance.Loft;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.XButton;
import com.sylalin.net.http.HttpClientHolder;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity implements WechatAuthListener {

	@Bind(R.id.et_account)
	EditText mEtAccount;
	@Bind(R.id.btn_clear_name)
	ImageButton mBtnClearName;

	@Bind(R.id.et_pwd)
	EditText mEtPwd;
	@Bind(R.id.btn_clear_pwd)
	ImageButton mBtnClearPwd;

	@Bind(R.id.btn_login)
	XButton mBtnLogin;
	@Bind(R.id.btn_register)
	XButton mBtnRegister;
	@Bind(R.id.btn_forget_password)
	XButton mBtnForgetPassword;
	
	@Bind(R.id.btn_sina)
	XButton mBtnSina;
	@Bind(R.id.btn_qq)
	XButton mBtnQq;
	@Bind(R.id.btn_wx)
	XButton mBtnWx;

	@Bind(R.id.sdv_main_loading)
	SimpleDraweeView mSdvMainLoading;

	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboAuth;
	private Tencent tencent;
	/**
	 * Static, so both outlive any single activity instance. wxApi is replaced on every WeChat tap,
	 * and wxCallback points at the activity that started the latest WeChat login.
	 */
	public static IWXAPI wxApi;
	public static WechatAuthListener wxCallback;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);
		ButterKnife.bind(this);
		initViews();
		// The redirect intent is optional. Only when it carries the service flag set to true does
		// the screen open with the login-required dialog.
		Intent intentRedirect = (Intent) getIntent().getParcelableExtra("redirectIntentKey");
		if (intentRedirect != null) {
			if (intentRedirect.getBooleanExtra("extra.goto.login.from.service", false)) {
				showLoginRequiredDialog();
			}
		}
	}

	private void initViews() {
		mEtAccount.addTextChangedListener(new AccountTextWatcher(this));

		mEtPwd.addTextChangedListener(new PasswordTextWatcher(this));

		mSdvMainLoading.setImageURI(ScreenUtils.getResUri(R.drawable.screen_512x342));
		mBtnClearName.setOnClickListener(this);
		mBtnClearPwd.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		mBtnForgetPassword.setOnClickListener(this);
		
		mBtnSina.setOnClickListener(this);
		mBtnQq.setOnClickListener(this);
		mBtnWx.setOnClickListener(this);

		// Built once here because login() shows it on every attempt, so login must not run before
		// initViews.
		loadingDialog2 = new CustomDialog(this,
				new DialogLoading(this));
		bindEditorAction();
	}

	final Boolean isLoginInputValid() {
		// Account must be exactly 11 characters and password at least 6, and the first failure
		// wins. For example, an 11-character account with password "abc" shows pwd_is_short and
		// returns false.
		if (mEtAccount.getText().toString().length() != 11) {
			ToastUtil.show(R.string.captcha_invalid);
			return false;

		}

		if (mEtPwd.getText().toString().length() < 6) {
			ToastUtil.show(R.string.pwd_is_short);
			return false;
		}

		return true;
	}
	
	CustomDialog loadingDialog2;
	final void login(String userName, String pwd) {
		Logger.log("UserLoginRequest");
		// The dialog is shown before the request starts; LoginCallback receives this activity to
		// act on the result.
		loadingDialog2.show();
		AccountApi.login(userName, pwd,
				new LoginCallback(this));
	}
	
	private void openFindPassword() {
		Intent intent = new Intent(this, FindPwdActivity.class);
		// Passes the current account text even when empty; FindPwdActivity only prefills it when
		// non-empty.
		intent.putExtra("com.sylalin.app.intent.extra.mobile", mEtAccount.getText().toString());
		startActivity(intent);
	}
	
	final void loadUserProfile() {
		// The code here only starts UpdateChecker.check with an UpdateCheckCallback holding this
		// activity; no profile is loaded in this method.
		UpdateChecker.check(this,
				new UpdateCheckCallback(this));
	}

	final void goToLoft() {
		Intent intent = new Intent(this, Loft.class);
		// Finishes this screen and calls finishAllActivities before starting Loft from the
		// finishing context.
		finish();
		SylalinApplication.getInstance().finishAllActivities();
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Clears the static only while it still refers to this instance, so a newer LoginActivity
		// that started its own WeChat login keeps its registration.
		if (wxCallback == this) {
			wxCallback = null;
		}
		super.onDestroy();
	}

	private void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_name:
			mEtAccount.setText("");
			break;
		case R.id.btn_clear_pwd:
			mEtPwd.setText("");
			break;
		case R.id.btn_login:
				if (!isLoginInputValid()) {
					return;
				}
				Analytics.getInstance().logEvent(Integer.valueOf(3), this.getClass().getName(), "登录");
				login(mEtAccount.getText().toString(), mEtPwd.getText().toString());
			break;
		case R.id.btn_register:
			Analytics.getInstance().logEvent(Integer.valueOf(3),
					this.getClass().getName(), "免费注册");
			openRegister();
			break;
		case R.id.btn_forget_password:
			Analytics.getInstance().logEvent(Integer.valueOf(3),
					this.getClass().getName(), "找回密码");
			openFindPassword();
			break;
		case R.id.btn_sina:
			Analytics.getInstance().logEvent(Integer.valueOf(3),
					this.getClass().getName(), "新浪登录");
			loginWeibo();
			break;
		case R.id.btn_qq:
			Analytics.getInstance().logEvent(Integer.valueOf(3),
					this.getClass().getName(), "QQ登录");
			loginQq();
			break;
		case R.id.btn_wx:
			Analytics.getInstance().logEvent(Integer.valueOf(3),
					this.getClass().getName(), "微信登录");
			// Assigned before the request is sent, so the static already points at this activity
			// when loginWechat runs.
			wxCallback = this;
			loginWechat();
			break;
		}
	}
	
	final void fetchUserInfo(final String token) {
		// Loads the user by token; the callback keeps both this activity and the token.
		UserService.getInstance(this).loadUser(token, new LoginUserCallback(this, token));
	}
	
	private void bindEditorAction() {
		mEtPwd.setOnEditorActionListener(new PasswordEditorActionListener(this));
	}

	private void loginQq() {

		// A new Tencent instance is created on every tap and kept in the field; "all" is the
		// requested permission scope.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
		tencent.login(this, "all", new QqLoginListener(this));
	}
	
	private void loginWechat() {
		// The API object is rebuilt and registered on each tap. The request asks for the
		// snsapi_userinfo scope and carries the weixin_login string as its transaction.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo";
		req.transaction = getResources().getString(R.string.weixin_login);
		wxApi.sendReq(req);
	}
	
	private void loginWeibo() {
		
		// Kept in a field because onActivityResult forwards results to it.
		weiboAuth = new com.sina.weibo.sdk.auth.sso.SsoHandler(LoginActivity.this,
				new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example/oauth/weibo/successcallback/", ""));
		// Both branches make the same call. When the named package is installed, the call happens
		// only if Class.forName finds the class; a ClassNotFoundException just prints its trace,
		// and no login starts.
		if (!ScreenUtils.isAppInstalled(this, "com.weibo")) {
			weiboAuth.a(new WeiboLoginListener(this, this));
		} else {
			try {
				Class.forName("com.weibo.sdk.android.sso.SsoHandler");
				weiboAuth.a(new WeiboLoginListener(this, this));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showLoginRequiredDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(getString(R.string.require_login));
		builder.setIcon(R.drawable.dialog_warning_icon);
		// Not cancelable, so the dialog can only be left through the OK button and its
		// LoginRequiredDialogListener.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.alert_ok), new LoginRequiredDialogListener(this));
		builder.create().show();
	}
	
	
	
	final void loginWithOpenId(String loginType, final String accessToken, final String openId) {
		// Shows the loading image before the open-id request; OpenIdLoginCallback holds this
		// activity for the result.
		mSdvMainLoading.setVisibility(View.VISIBLE);
		AccountApi.openIdLogin(loginType, accessToken, openId, new OpenIdLoginCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when a Weibo login was started from this instance and the
		// result is RESULT_OK; cancelled results are dropped.
		if (weiboAuth != null) {
			if (resultCode == RESULT_OK) {
				weiboAuth.a(requestCode, resultCode, data);
			}
		}
	}

	// Exchanges the WeChat authorization code for an access token; returns the raw JSON or null
	final String fetchWechatAccessToken(final String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";

		HttpGet getMethod = new HttpGet(url);
		try {
			// This is a blocking network call, so the method must not run on the main thread. A
			// non-200 status or any exception falls through to the null return.
			HttpResponse response = HttpClientHolder.getClient().execute(getMethod);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	final void onWechatTokenResponse(final String json_original, final String json2) {

		// Any exception, such as malformed JSON, is swallowed by the empty catch: nothing is
		// stored and no login starts.
		try {
			String access_token = "";
			String open_id = "";
			// A missing or JSON-null field leaves its value as "". For example,
			// {"access_token":"t","openid":"o"} stores t and o in UserSession, then logs in with
			// type "wechatgmlm".
			JSONObject jsonObj = new JSONObject(json2);
			if (!jsonObj.isNull("access_token"))
				access_token = jsonObj.optString("access_token");
			if (!jsonObj.isNull("openid"))
				open_id = jsonObj.optString("openid");
			UserSession.setAccessToken(access_token);
			UserSession.setOpenId(open_id);
			loginWithOpenId("wechatgmlm", access_token, open_id);
		} catch (Exception e) {

		}
	}

	@Override
	public void onAuthCode(String code) {
		// A null or empty code is ignored; otherwise WechatTokenTask receives this activity and
		// the code.
		if (!TextUtils.isEmpty(code)) {
			new WechatTokenTask(this).execute(new String[] { code });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// When startMode is 1, back finishes this screen directly, but the key event is still
		// passed on to super.
		if (SylalinApplication.startMode == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}


}
