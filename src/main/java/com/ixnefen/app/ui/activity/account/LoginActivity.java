/*
 * Signs the user in by phone and password or through Weibo, QQ and WeChat, then runs the
 * post-login setup. Password login goes through UserLoginRequest; each third-party login obtains a
 * token and calls loginOther; both call getProfileRequest with the stored user_id on success.
 * getProfileRequest prepares per-user state, then closes the screen, syncs pending orders or the
 * signed-out cart to the server, or navigates via jumptoLoft. The "gotopay" and "TabNum" extras
 * read on entry choose that route. The static iwxapi and accessTokenListener let the WeChat result
 * reach this instance.
 */
package com.ixnefen.app.ui.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.fenriro.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.UpDataCartEvent;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.MyAllianceManager;
import com.ixnefen.app.manager.OrderManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.order.LocalOrdersModel;
import com.ixnefen.app.model.order.MultiCreateModel;
import com.ixnefen.app.model.rebate.UserWorthModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.module.net.http.HttpClientHelper;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.LoginAction;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseFragmentActivity implements
        WXEntryActivity.GetAccessTokenListener {
    /**
     * Fields below are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so they are usable only between those calls.
     */
    @Bind(R.id.et_user_name)
    EditText mEtAccount;
    @Bind(R.id.btn_clear_name)
    ImageButton mBtnClearName;
    @Bind(R.id.et_user_pwd)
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

    /**
     * Dialog built around a DialogLoading view; the login and third-party callbacks dismiss it,
     * and onDestroy dismisses and drops it.
     */
    private CustomDialog mLoading;

    private Tencent mTencent;
    /**
     * Kept as a field because the Weibo result comes back through onActivityResult, which must
     * hand it to this same handler.
     */
    private SsoHandler mSsoHandler;
    /**
     * Public and static, so it outlives this instance and is readable from other classes;
     * loginByWx replaces it on each WeChat login.
     */
    public static IWXAPI iwxapi;
    /**
     * Set to this instance just before loginByWx; the interface method onResult(String) is the
     * entry point for the WeChat authorization code. onDestroy clears it only while it still
     * points at this instance.
     */
    public static WXEntryActivity.GetAccessTokenListener accessTokenListener;

    /**
     * Orders passed in under the "gotopay" extra; when non-null after login they are submitted to
     * the server and can lead to the order payment screen instead of the normal navigation.
     */
    private List<LocalOrdersModel> ordersModels = null;
    /**
     * Tab to return to after login, from the "TabNum" extra; -1 when absent, which jumptoLoft
     * handles in its default branch. Example: 2 opens that tab, while 1 or -2 just closes this
     * screen.
     */
    private int tabNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views exist only once the layout is
        // inflated, and must precede initView, which uses them at once.
        ButterKnife.bind(this);
        initView();
        // The redirect intent is optional; when it carries the from-service flag, the user is
        // signed out locally, web cookies are dropped through the event bus, and a notice that
        // cannot be cancelled is shown while the login form stays on screen.
        Intent mIntent = getIntent().getParcelableExtra("redirectIntentKey");
        if (mIntent != null) {
            boolean mIsFromService = mIntent.getBooleanExtra(
                    "extra.goto.login.from.service", false);
            if (mIsFromService) {
                UtanSharedPreference.Logout();
                EventBus.getDefault().post(new ClearWebViewCookiesEvent());
                showExitAppDialogForSocket();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When welfareLogin is 1 a back press finishes this screen explicitly; the event is still
        // passed to super afterwards, so the default back handling also runs.
        if (UtanApplication.welfareLogin == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Unchecked cast: the extra must hold a List of LocalOrdersModel, or be absent, which
        // gives null.
        ordersModels = (List<LocalOrdersModel>) getIntent().getSerializableExtra("gotopay");
        tabNum = getIntent().getIntExtra("TabNum", -1);
        // The watchers show or hide each clear button as its field gains or loses text.
        mEtAccount.addTextChangedListener(new EditNameChangedListener());
        mEtPwd.addTextChangedListener(new EditPwdChangedListener());
        mSdvMainLoading.setImageURI(Utility
                .getResourceUri(R.drawable.main_loading));
        // Created once here and reused for every request on this screen.
        mLoading = new CustomDialog(this, new DialogLoading(this));
        setEditorActionListener();

    }

    /**
     * Validates before any request: the account must be exactly 11 characters and the password at
     * least 6. Example: an 11-character account with a 5-character password passes the first check
     * and shows the password toast; the account is checked first, so only one toast appears per
     * attempt.
     */
    private Boolean checkRegisterInput() {
        Boolean isInputChecked = true;
        if (mEtAccount.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            isInputChecked = false;
        } else if (mEtPwd.getText().toString().length() < 6) {
            UtanToast.toastShow(R.string.check_your_password);
            isInputChecked = false;
        }
        return isInputChecked;

    }

    /**
     * Password login: on success (isSuccess 0) it reads user_id from preferences and chains into
     * getProfileRequest; on failure data carries the error text, shown when non-empty.
     */
    private void UserLoginRequest(String mobile, String pwd) {
        showLoading();
        PsAuthenServiceLManager.PostPsUserLoginRequest(mobile, pwd,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        // Both the base loading indicator and mLoading are closed, on success and
                        // failure alike, before the next step starts.
                        dismissLoading();
                        // A null data ends the flow with no toast, leaving the form as it was.
                        if (data != null) {
                            if (isSuccess == 0) {
                                mLoading.dismiss();
                                getProfileRequest(UtanSharedPreference.getData(
                                        "user_id", ""));
                            } else {
                                mLoading.dismiss();
                                if (!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }

                        }

                    }
                });
    }


    /**
     * <p>Description: 获取用户详情</p>
     */
    private void getProfileRequest(final String userid) {
        // Loads the profile after any kind of login and runs the setup in order: cookies cleared,
        // per-user database opened, session expiry stored, level check and share data requested.
        // Then it picks one route: welfare mode closes the register and find-password screens and
        // this one; pending orders from the intent are synced; otherwise a non-empty signed-out
        // cart is uploaded; else jumptoLoft decides. LoginoroutEvent is posted after whichever
        // route ran.
        showLoading();
        AllianceManager.getInstance().getUserProfileRequest(userid,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        if (data != null) {
                            if (isSuccess == 0) {
                                EventBus.getDefault().post(
                                        new ClearWebViewCookiesEvent());
                                UserInfoModel userInfoModel = (UserInfoModel) data;

                                UtanApplication.getInstance().setupDatabase(
                                        userid);
                                // Expiry is now plus key_user_space_time, default 0. Example: with
                                // a stored span of 3600000 ms the session expires one hour after
                                // this login; with none stored it equals the login time.
                                UtanSharedPreference.setData(
                                        "key_user_exp_time",
                                        System.currentTimeMillis()
                                                + UtanSharedPreference
                                                .getData(
                                                        "key_user_space_time",
                                                        0L));
                                UtanSharedPreference.setData(
                                        "key_start_with_front", false);
                                // 检查用户等级是否升级
                                UtanApplication.getInstance()
                                        .upLevelCheckRequest();
                                getWorthData();
                                if (UtanApplication.welfareLogin == 1) {
                                    // Matching by contains on the local class name closes any open
                                    // RegisterActivity or FindPwdActivity, so the user does not
                                    // land back on them after this screen finishes.
                                    for (Activity activity : UtanApplication.mList) {
                                        if (activity.getLocalClassName().contains("RegisterActivity")
                                                || activity.getLocalClassName().contains("FindPwdActivity")) {
                                            activity.finish();
                                        }
                                    }
                                    finish();
                                } else {
                                    // This is the field read from the intent; the list built in
                                    // the else branch is a separate local that shadows it.
                                    if (ordersModels != null) {
                                        multiCreateRequest(getJson(ordersModels));
                                    } else {
                                        // Each row of the signed-out cart becomes one
                                        // LocalOrdersModel with product id, quantity and the two
                                        // value ids, kept in the repository's order so response
                                        // entries can be matched back by index.
                                        if (UnloginCartRepository.getAllUnloginCart().size() != 0) {
                                            List<LocalOrdersModel> ordersModels = new ArrayList<>();
                                            for (int i = 0; i < UnloginCartRepository.getAllUnloginCart().size(); i++) {
                                                LocalOrdersModel localOrdersModel = new LocalOrdersModel();
                                                localOrdersModel.setId(String.valueOf(UnloginCartRepository.getAllUnloginCart().get(i).getProductId()));
                                                localOrdersModel.setNum(String.valueOf(UnloginCartRepository.getAllUnloginCart().get(i).getNumProduct()));
                                                localOrdersModel.setVal_first_id(UnloginCartRepository.getAllUnloginCart().get(i).getFirstValueId());
                                                localOrdersModel.setVal_second_id(UnloginCartRepository.getAllUnloginCart().get(i).getSecondValueId());
                                                ordersModels.add(localOrdersModel);
                                            }
                                            multiCreateRequestUserCenter(getJson(ordersModels), ordersModels);
                                        } else {
                                            jumptoLoft();
                                        }
                                    }
                                }

                                // Posted on every successful profile load, whatever route was
                                // taken above.
                                EventBus.getDefault().post(
                                        new LoginoroutEvent());

                            } else {
                                if (!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Serialises orders to a JSON array for the cart upload; value ids are added only when
     * non-empty. Example: id 12, num 2, first value 7, second empty gives
     * [{"id":"12","num":"2","val_first_id":"7"}]. An item that throws JSONException is left out of
     * the array.
     */
    private String getJson(List<LocalOrdersModel> ordersModels) {
        JSONArray json = new JSONArray();
        for (LocalOrdersModel localOrdersModel : ordersModels) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("id", localOrdersModel.getId());
                jo.put("num", localOrdersModel.getNum());
                if (!TextUtils.isEmpty(localOrdersModel.getVal_first_id()))
                    jo.put("val_first_id", localOrdersModel.getVal_first_id());
                if (!TextUtils.isEmpty(localOrdersModel.getVal_second_id()))
                    jo.put("val_second_id", localOrdersModel.getVal_second_id());

                json.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * One handler for all listed buttons, switched on view id; before each action a trace entry is
     * recorded with category 3 and the class name.
     */
    @OnClick({R.id.rl_top_left, R.id.btn_top_left, R.id.btn_sina, R.id.btn_qq, R.id.btn_wx, R.id.btn_clear_name,
            R.id.btn_clear_pwd, R.id.btn_login, R.id.btn_register, R.id.btn_forget_password})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
            case R.id.rl_top_left:
                finish();
                break;
            case R.id.btn_sina:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "新浪登录");
                loginBySina();
                break;
            case R.id.btn_qq:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "QQ登录");
                loginByQQ();
                break;
            case R.id.btn_wx:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "微信登录");
                // Registered before the WeChat request is sent so the code returned later has an
                // instance to reach.
                accessTokenListener = this;
                loginByWx();
                break;
            case R.id.btn_clear_name:
                mEtAccount.setText("");
                break;
            case R.id.btn_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.btn_login:
                // Invalid input stops here after a toast; no trace is recorded and no request is
                // sent.
                if (checkRegisterInput()) {
                    LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "登录");
                    UserLoginRequest(mEtAccount.getText().toString(),
                            mEtPwd.getText().toString());
                }
                break;
            case R.id.btn_register:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "免费注册");
                gotoRegister();
                break;
            case R.id.btn_forget_password:
                LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "找回密码");
                gotoFindPassword();
                break;

            default:
                break;
        }
    }

    /**
     * Prefills the typed account and forwards the same gotopay and TabNum extras this screen
     * received.
     */
    private void gotoFindPassword() {
        Intent intent = new Intent(this, FindPwdActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.mobile", mEtAccount
                .getText().toString());
        intent.putExtra("gotopay", (Serializable) ordersModels);
        intent.putExtra("TabNum", tabNum);
        startActivity(intent);
    }

    /**
     * Finishes this screen and asks the application to close activities, then starts Loft from
     * this still-valid context, since finish only schedules the teardown.
     */
    private void gotoLoft() {
        Intent intent = new Intent(this, Loft.class);
        finish();
        UtanApplication.getInstance().closeActivity();
        startActivity(intent);
    }

    private void gotoRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("gotopay", (Serializable) ordersModels);
        intent.putExtra("TabNum", tabNum);
        startActivity(intent);
    }

    /**
     * Pressing done or Enter in the password field hides the keyboard, then runs the same check
     * and login as the login button; returning true consumes the action, any other action is left
     * to default handling.
     */
    private void setEditorActionListener() {
        mEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏软键盘
                    InputMethodManager inputManager = (InputMethodManager) mEtPwd
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);

                    if (checkRegisterInput()) {
                        UserLoginRequest(mEtAccount.getText().toString(), mEtPwd.getText().toString());
                    }

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Common step after a Weibo, QQ or WeChat token is obtained: sends the type tag, token and
     * open id to the server while the loading animation is visible, and on success continues
     * exactly like password login through getProfileRequest.
     */
    private void loginOther(String type, String accessToken, String openId) {
        mSdvMainLoading.setVisibility(View.VISIBLE);
        PsAuthenServiceLManager.PostOtherLogin(type, accessToken, openId,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        // Hidden before the null check so the animation stops even when data is
                        // null.
                        mSdvMainLoading.setVisibility(View.GONE);
                        if (data != null) {
                            if (isSuccess == 0) {
                                mLoading.dismiss();
                                getProfileRequest(UtanSharedPreference.getData(
                                        "user_id", ""));
                            } else {
                                mLoading.dismiss();
                                if (!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }
                        }

                    }
                });
    }

    // ***************************************************************
    // qq login
    // ***************************************************************
    private void loginByQQ() {
        // A new Tencent instance is created on every tap; the result comes back to BaseUiListener,
        // which passes the token and openid to loginOther.
        mTencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID", this);
        mTencent.login(this, "all", new BaseUiListener());
    }

    // ***************************************************************
    // wechat login
    // ***************************************************************
    private void loginByWx() {
        // Creates and registers the WeChat API object, then sends an authorization request; the
        // code later arrives through onResult(String) and is exchanged for a token in
        // GetTokenAsync.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        req.transaction = getResources().getString(R.string.wechat_action_login);
        iwxapi.sendReq(req);
    }

    // ***************************************************************
    // sina login
    // ***************************************************************
    private void loginBySina() {
        // 创建授权认证信息
        AuthInfo authInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY",
                "http://www.app.example/oauth/weibo/successcallback/", "");
        mSsoHandler = new SsoHandler(this, authInfo);
        // Without the "com.weibo" package authorize runs directly; with it, authorize runs only if
        // the named SsoHandler class loads, and a ClassNotFoundException ends the attempt with
        // just a printed stack trace.
        if (!Utility.isHasPackageName(this, "com.weibo")) {
            mSsoHandler.authorize(new MyWeiboAuthListner(this));
        } else {
            try {
                Class.forName("com.weibo.sdk.android.sso.SsoHandler");
                mSsoHandler.authorize(new MyWeiboAuthListner(this));

            } catch (ClassNotFoundException e) {

                e.printStackTrace();
            }

        }

    }

    // weixin login call back
    @Override
    public void onResult(String code) {
        // An empty or null code is ignored; otherwise the token exchange runs on a background
        // thread because getAccessToken makes a blocking network call.
        if (!TextUtils.isEmpty(code)) {
            new GetTokenAsync().execute(code);
        }
    }

    /**
     * Notice shown when the service redirected here; back and outside taps cannot dismiss it, only
     * the confirm button, which does nothing beyond closing it.
     */
    private void showExitAppDialogForSocket() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.warmtitle);
        builder.setMessage(getString(R.string.kickout));
        builder.setIcon(R.drawable.app_icon);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.btm_confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        builder.create().show();

    }

    /**
     * Weibo callbacks: only onComplete with a non-null bundle continues the login; cancel does
     * nothing and an exception is only printed.
     */
    public class MyWeiboAuthListner implements WeiboAuthListener {
        private Context mContext;

        public MyWeiboAuthListner(Context context) {
            mContext = context;
        }

        @Override
        public void onCancel() {
        }

        /**
         * Login uses the raw bundle values access_token and uid, stored as access_token and
         * open_id before loginOther is called.
         */
        private void show(Oauth2AccessToken token, Bundle values) {
            String access_token = values.getString("access_token");
            String openId = values.getString("uid");
            String expires_in = values.getString("expires_in");
            UtanSharedPreference.setData("access_token",
                    access_token);
            UtanSharedPreference.setData("open_id", openId);
            loginOther("weibogmlm", access_token, openId);

        }

        @Override
        public void onComplete(Bundle values) {
            if (values != null) {
                Oauth2AccessToken mAccessToken = Oauth2AccessToken
                        .parseAccessToken(values);
                show(mAccessToken, values);
            }

        }

        @Override
        public void onWeiboException(WeiboException arg0) {
            arg0.printStackTrace();
        }
    }

    /**
     * QQ callbacks: onComplete expects a JSONObject; optString yields an empty string for a
     * missing field, so loginOther still runs with empty values. Errors and cancellation do
     * nothing.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);

        }

        protected void doComplete(JSONObject values) {
            String access_token = values.optString("access_token");
            String openId = values.optString("openid");
            UtanSharedPreference.setData("access_token",
                    access_token);
            UtanSharedPreference.setData("open_id", openId);
            loginOther("qqhlgmlm", access_token, openId);

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only when a Weibo login started on this screen and the result is OK; other
        // results never reach the handler.
        if (mSsoHandler != null && resultCode == Activity.RESULT_OK) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

        }

    }

    /**
     * Called from GetTokenAsync off the main thread. Returns the response body only for HTTP 200;
     * any other status or any exception gives null.
     */
    private String getAccessToken(String code) {
        String uriAPI = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WECHAT_APP_ID" + "&secret="
                + "YOUR_WECHAT_APP_SECRET" + "&code=" + code
                + "&grant_type=authorization_code";

        HttpResponse httpResponse = null;
        HttpGet httpRequest = new HttpGet(uriAPI);
        try {
            httpResponse = HttpClientHelper.getHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse
                        .getEntity());
                return strResult;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fields that are absent or JSON null stay empty strings and login is still attempted with
     * them. When parsing throws, the catch ends the flow without calling loginOther, so the WeChat
     * login stops silently.
     */
    private void parseJson2login(String code, String result) {
        try {
            String access_token = "";
            String openId = "";
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("access_token")) {
                access_token = jsonObject.optString("access_token");

            }
            if (!jsonObject.isNull("openid")) {
                openId = jsonObject.optString("openid");
            }

            UtanSharedPreference.setData("access_token",
                    access_token);
            UtanSharedPreference.setData("open_id", openId);
            loginOther("wechatgmlm", access_token,
                    openId);
        } catch (Exception e) {

        }
    }

    /**
     * mCode is saved in doInBackground and read again in onPostExecute, which runs on the main
     * thread, so parsing and the follow-on login request happen on the UI thread.
     */
    public class GetTokenAsync extends AsyncTask<String, Integer, String> {
        private String mCode;

        @Override
        protected String doInBackground(String... params) {
            mCode = params[0];
            return getAccessToken(mCode);
        }

        @Override
        protected void onPostExecute(String result) {
            parseJson2login(mCode, result);

        }

    }

    /*
     * 编辑框输入改变监听器
     */
    public class EditNameChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * isShown checks avoid needless visibility changes; INVISIBLE rather than GONE keeps the
         * button's space so the layout does not shift.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                if (mBtnClearName.isShown()) {
                    mBtnClearName.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!mBtnClearName.isShown()) {
                    mBtnClearName.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class EditPwdChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as the account field, applied to the password clear button.
            if (TextUtils.isEmpty(s)) {
                if (mBtnClearPwd.isShown()) {
                    mBtnClearPwd.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!mBtnClearPwd.isShown()) {
                    mBtnClearPwd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onClickable(View v) {

    }

    /**
     * <p>Description:获取分享等信息 </p>
     */
    private void getWorthData() {
        // Started from getProfileRequest without waiting; on success stores the QR code url and
        // the share title, content and url in preferences, on failure toasts the message.
        MyAllianceManager.getWorthRequest(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        UserWorthModel userWorthData = (UserWorthModel) data;
                        UtanSharedPreference.setData("key_my_qrcode_url", userWorthData.getMyqrcodeUrl());
                        UtanSharedPreference.setData("key_share_title", userWorthData.getShareTitle());
                        UtanSharedPreference.setData("key_share_content", userWorthData.getShareContent());
                        UtanSharedPreference.setData("key_share_url", userWorthData.getShareUrl());
                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cleared only while it still points at this instance, so a newer login screen that
        // registered itself is not unset.
        if (accessTokenListener == this) {
            accessTokenListener = null;
        }
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Uploads the signed-out cart after login. Response entries are paired with ordersModels by
     * index: status 0 adds that item's quantity to the stored cart total, anything else counts as
     * a failure. Example: statuses 0,1,0 with quantities 2,5,1 give one failure, add 3, and show
     * the unavailable-item toast. Failure of the whole request shows the message and signs the
     * user out again.
     */
    private void multiCreateRequestUserCenter(String localOrders, final List<LocalOrdersModel> ordersModels) {

        showLoading();
        OrderManager.multiCreateRequest(localOrders,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        if (isSuccess == 0) {
                            EventBus.getDefault().post(new UpDataCartEvent());
                            int failureNum = 0;
                            int cartNum = 0;
                            List<MultiCreateModel> multiCreateModels = (List<MultiCreateModel>) data;
                            for (int i = 0; i < multiCreateModels.size(); i++) {
                                if (multiCreateModels.get(i).getStatus() != 0) {
                                    failureNum++;
                                } else {
                                    cartNum += Integer.parseInt(ordersModels.get(i).getNum());
                                }
                            }
                            // The stored total defaults to 0 when absent, so the first sync simply
                            // stores cartNum.
                            UtanSharedPreference.setData("user_shoppingcart_total", UtanSharedPreference.getData("user_shoppingcart_total", 0) + cartNum);
                            if (failureNum > 0) {
                                UtanToast.toastShow(getString(R.string.order_is_down));
                            }

                            jumptoLoft();
                        } else {
                            if (!TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                            LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "退出登录");
                            logout();
                        }
                    }
                });
    }

    /**
     * <p>Description:同步购物车 </p>
     */
    private void multiCreateRequest(String localOrders) {

        // Same upload for orders passed in from the intent, but for each status 0 item that is
        // checked it also collects the returned order id; if any were collected the order info
        // screen opens with them, and this screen finishes on every successful response.
        showLoading();
        OrderManager.multiCreateRequest(localOrders,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        if (isSuccess == 0) {
                            EventBus.getDefault().post(new UpDataCartEvent());
                            int failureNum = 0;
                            int cartNum = 0;
                            List<String> id_list = new ArrayList<>();
                            List<MultiCreateModel> multiCreateModels = (List<MultiCreateModel>) data;
                            for (int i = 0; i < multiCreateModels.size(); i++) {
                                if (multiCreateModels.get(i).getStatus() != 0) {
                                    failureNum++;
                                } else {
                                    cartNum += Integer.parseInt(ordersModels.get(i).getNum());
                                    if (ordersModels.get(i).getChecked()) {
                                        id_list.add(multiCreateModels.get(i).getOrderId());
                                    }
                                }
                            }
                            UtanSharedPreference.setData("user_shoppingcart_total", UtanSharedPreference.getData("user_shoppingcart_total", 0) + cartNum);
                            if (failureNum > 0) {
                                UtanToast.toastShow(getString(R.string.order_is_down));
                            }
                            if (id_list.size() > 0) {
                                // Example: ids a1 and b2 produce ["a1","b2"] for the
                                // gmlm.extra.order.ids extra.
                                String[] ids = id_list.toArray(new String[id_list.size()]);
                                JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
                                gotoOrderInfo(jsonArray.toString());
                            }

                            finish();
                        } else {
                            // On failure the server message is shown and the fresh session is
                            // ended through logout.
                            if (!TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                            LogSharedPreference.getInstance().recordTrace(Integer.valueOf(3), getClass().getName(), "退出登录");
                            logout();
                        }
                    }
                });
    }

    /**
     * Local sign-out first (preferences, web cookies, stored Weibo values), then a server logout
     * whose result is ignored.
     */
    private void logout() {
        UtanSharedPreference.Logout();
        EventBus.getDefault().post(new ClearWebViewCookiesEvent());
        clearOAuthCache();
        PsAuthenServiceLManager.userLogoutRequest(new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {

            }
        });

    }

    /**
     * Routes after login by tabNum: -2 and 1 just close, while 0, 2, 3 and 4 open that Loft tab.
     * Any other value, including the default -1, walks the activity list and opens Loft when a
     * non-Loft activity comes before any Loft. The trailing finish runs in every case.
     */
    private void jumptoLoft() {
        switch (tabNum) {
            case -2:
                finish();
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                gotoTab(tabNum);
                break;
            case 1:
                finish();
                break;
            default:
                // set when a non-Loft activity precedes any Loft in the stack
                boolean isLoft = false;
                // An empty list leaves isLoft false, so Loft is not started.
                for (Activity a : UtanApplication.mList) {
                    if (a.getLocalClassName().equals(Loft.class.getName())) {
                        break;
                    }
                    isLoft = true;
                }
                if (isLoft) {
                    gotoLoft();
                }
                break;
        }

        finish();

    }

    /**
     * <p>Description:清除网页认证缓存 </p>
     */
    private void clearOAuthCache() {
        // Blanks the three stored Weibo values so they no longer hold the previous session's data.
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_token", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_uid", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_expires", "");
    }

    /**
     * <p>Description:跳转订单支付页面 </p>
     */

    private void gotoOrderInfo(String ids) {
        // The ids arrive as a JSON array string built in multiCreateRequest.
        Intent intent = new Intent();
        intent.setClass(this, OrderInfoActivity.class);
        intent.putExtra("gmlm.extra.order.ids", ids);
        startActivity(intent);
    }

    /**
     * Delegates to the application: show Loft on the given tab, then close the other activities
     * except Loft.
     */
    private void gotoTab(int gotoTab) {
        UtanApplication.getInstance().gotoLoft(this, gotoTab);
        UtanApplication.getInstance().closeActivityFilterLoft();

    }

}
