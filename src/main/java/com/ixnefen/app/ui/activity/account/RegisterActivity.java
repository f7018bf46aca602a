/*
 * Runs phone-number registration. It checks the inputs, requests an SMS captcha and runs a
 * countdown on the captcha button. Register, login and profile requests then chain through their
 * callbacks while one loading dialog stays up. Once the profile arrives it closes login and
 * password-recovery screens, then either submits the orders passed in the gotopay extra or routes
 * by the TabNum extra to a tab or the Loft screen. The countdown and onDestroy share one Handler,
 * so onDestroy can cancel the countdown once the views are unbound.
 */
package com.ixnefen.app.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.db.repository.UnloginCartRepository;
import com.ixnefen.app.eventbus.ClearWebViewCookiesEvent;
import com.ixnefen.app.eventbus.LoginoroutEvent;
import com.ixnefen.app.eventbus.UpDataCartEvent;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.manager.OrderManager;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.order.LocalOrdersModel;
import com.ixnefen.app.model.order.MultiCreateModel;
import com.ixnefen.app.model.user.UserInfoModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.LoginAction;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseFragmentActivity {

    @Bind(R.id.tv_title)
    TextView mTvTopbarTitle;
    @Bind(R.id.btn_top_bar_left)
    Button mBtnBack;
    @Bind(R.id.btn_clear)
    ImageButton mBtnClear;
    @Bind(R.id.et_account)
    EditText mEtAccount;
    @Bind(R.id.et_captcha)
    EditText mEtCaptcha;
    @Bind(R.id.reg_et_pwd)
    EditText mEtPassword;
    @Bind(R.id.btn_captcha)
    Button mBtnCaptcha;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.tv_agreement)
    TextView mTvAgreement;

    /**
     * Copied from the inputs only when submit passes checkAll, then passed to registerRequest.
     */
    private String mAccount;
    private String mPasswrod;
    private String mNickName;
    private String mCaptcha;
    /**
     * Starting value of the countdown. The button shows 59 down to 1, one step per second.
     */
    public final static int RE_SEND_SMS_WAIT_TIME = 60;
    private CustomDialog mLoading;
    private Count mCount;
    private Handler mHandler = new Handler();
    /**
     * Orders from the gotopay extra; when null, the finished registration routes by tabNum instead
     * of creating orders.
     */
    private List<LocalOrdersModel> ordersModels = null;
    /**
     * Target tab from the TabNum extra: -2 just closes the login screens, 0 to 4 open that tab,
     * and any other value, including the default -1, opens Loft when it is not already running.
     */
    private int tabNum = -1;

    /**
     * Countdown step that reposts itself once a second on mHandler while it still has steps left.
     */
    class Count implements Runnable {

        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {
            // Trace: from cd = 60 the first run shows 59. When cd is 2 it drops to 1, shows 1 and
            // reposts. The next run sees 1, fails the test and calls resetSendSMS, so the button
            // stays disabled for about 59 seconds.
            if (cd > 1) {
                cd--;
                mBtnCaptcha.setTextColor(Color.GRAY);
                mBtnCaptcha.setEnabled(false);
                mBtnCaptcha.setText(String.format(getString(R.string.receive_message_captcha_next), cd));
                mHandler.postDelayed(this, 1000);
            } else {
                resetSendSMS(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extra holds a serialized list of LocalOrdersModel; the cast is unchecked, and a
        // missing extra gives null.
        ordersModels = (List<LocalOrdersModel>) getIntent().getSerializableExtra("gotopay");
        tabNum = getIntent().getIntExtra("TabNum", -1);
        // The dialog is made non-cancelable and gets this activity as key listener, so it stays up
        // until a callback dismisses it.
        mLoading = new CustomDialog(this, new DialogLoading(this));
        // This activity listens for all five clickable views; onClickable tells them apart by id.
        mBtnSubmit.setOnClickListener(this);
        mTvTopbarTitle.setText(getString(R.string.title_register));
        mBtnCaptcha.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mLoading.setCancelable(false);
        mLoading.setOnKeyListener(this);
    }

    /**
     * Uses the "register" purpose for the SMS request and shows the loading dialog until the
     * callback returns.
     */
    private void UserSendSmsOfRegisterRequest(String mobile) {
        mLoading.show();
        PsAuthenServiceLManager.GetPsUserSendSmsOfRegisterRequest(mobile, "register",
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        mLoading.dismiss();
                        // In this callback a result of 1 only shows the returned text, and any
                        // other result starts a fresh countdown on mHandler.
                        if (1 == isSuccess) {
                            if (!TextUtils.isEmpty((String) data))
                                UtanToast.toastShow((String) data);
                        } else {
                            mCount = new Count();
                            mHandler.post(mCount);
                        }
                    }
                });
    }

    /**
     * Unlike the SMS request, this call and the ones it chains treat 0 as success. The loading
     * dialog stays up across the register, login and profile requests, and is dismissed only when
     * a step fails or the profile returns.
     */
    private void registerRequest(final String mobile,
                                 final String pwd,
                                 final String realname,
                                 String captcha) {

        showLoading();
        PsAuthenServiceLManager.PostPsUserRegisterRequest(mobile, pwd, realname, captcha,
                new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {
                        // Before logging in with the new credentials, it clears the stored session
                        // and posts a cookie-clear event, so a previous user's state is not mixed
                        // with the new account.
                        if (isSuccess == 0) {
                            UtanSharedPreference.Logout();
                            EventBus.getDefault().post(new ClearWebViewCookiesEvent());
                            login(mobile, pwd);
                        } else {
                            dismissLoading();
                            if (data != null && !TextUtils.isEmpty((String) data)) {
                                UtanToast.toastShow((String) data);
                            }
                        }
                    }
                });
    }

    /**
     * Dismisses the loading dialog on failure or missing data, and leaves it up on success so the
     * profile request inherits it.
     */
    private void login(String mobile, String pwd) {
        PsAuthenServiceLManager.PostPsUserLoginRequest(mobile, pwd, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data == null || isSuccess != 0) {
                    dismissLoading();
                }
                if (data != null) {
                    if (isSuccess == 0) {
                        // Reads the user id from preferences under "user_id" and passes it on as
                        // the profile request's id.
                        getProfileRequest(UtanSharedPreference.getData("user_id", ""));
                    } else {
                        if (!TextUtils.isEmpty((String) data))
                            UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    private void getProfileRequest(final String userid) {
        AllianceManager.getInstance().getUserProfileRequest(userid, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                // Ends the loading chain whatever the result. The success branch then casts data
                // to UserInfoModel, while the failure branch treats it as a message string.
                dismissLoading();
                if (data != null)
                    if (isSuccess == 0) {
                        EventBus.getDefault().post(new LoginoroutEvent());
                        EventBus.getDefault().post(new ClearWebViewCookiesEvent());
                        // Opens this user's database before routing, so the screens started next
                        // can use it.
                        UtanApplication.getInstance().setupDatabase(userid);
                        gotoInputYourShareCode((UserInfoModel) data);
                        UtanToast.toastShow(getResources().getString(R.string.title_register_success));
                        finish();
                    } else {
                        if (!TextUtils.isEmpty((String) data))
                            UtanToast.toastShow((String) data);
                    }
            }
        });
    }

    private void gotoInputYourShareCode(UserInfoModel user) {
        // Finishes every tracked activity whose local class name contains LoginActivity or
        // FindPwdActivity, so back navigation cannot return to them after registration.
        for (Activity activity : UtanApplication.mList) {
            if (activity.getLocalClassName().contains("LoginActivity")) {
                activity.finish();
            } else if (activity.getLocalClassName().contains("FindPwdActivity")) {
                activity.finish();
            }
        }
        // When welfareLogin is 1 the screen just closes, skipping both order creation and tab
        // routing.
        if (UtanApplication.welfareLogin == 1) {
            finish();
        } else {
            if (ordersModels != null) {
                JSONArray json = new JSONArray();
                // Example: an order with id 12 and num 2 and no variant ids becomes
                // {"id":12,"num":2}, with the value types taken from the getters. A JSONException
                // drops only that order, and the rest are still sent.
                for (LocalOrdersModel localOrdersModel : ordersModels) {
                    JSONObject jo;
                    try {
                        jo = new JSONObject();
                        jo.put("id", localOrdersModel.getId());
                        jo.put("num", localOrdersModel.getNum());
                        if (!TextUtils.isEmpty(localOrdersModel.getVal_first_id())) {
                            jo.put("val_first_id", localOrdersModel.getVal_first_id());
                        }
                        if (!TextUtils.isEmpty(localOrdersModel.getVal_second_id())) {
                            jo.put("val_second_id", localOrdersModel.getVal_second_id());
                        }
                        json.put(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                multiCreateRequest(json.toString());
            } else {
                // Routing after a plain registration with no pending orders; the finish after the
                // switch closes this screen on every branch.
                switch (tabNum) {
                    case -2:
                        for (Activity activity : UtanApplication.mList) {
                            if (activity.getLocalClassName().contains("LoginActivity")) {
                                activity.finish();
                            } else if (activity.getLocalClassName().contains("FindPwdActivity")) {
                                activity.finish();
                            }
                        }
                        finish();
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        gotoTab(tabNum);
                        break;
                    default:
                        // Ends true only when the list has entries and none of their local class
                        // names equals Loft's class name; an empty list leaves it false, so Loft
                        // is not started.
                        boolean flag = false;
                        for (Activity activity : UtanApplication.mList)
                            if (activity.getLocalClassName().equals(Loft.class.getName())) {
                                flag = false;
                                break;
                            } else
                                flag = true;
                        if (flag)
                            gotoLoft();
                        break;
                }
                finish();
            }
        }
    }

    /**
     * Finishes this screen, asks the application to close its activities, then starts Loft as the
     * remaining screen.
     */
    private void gotoLoft() {
        Intent intent = new Intent(this, Loft.class);
        finish();
        UtanApplication.getInstance().closeActivity();
        startActivity(intent);
    }

    /**
     * Submits the JSON order array built in gotoInputYourShareCode; success opens the order
     * details, and failure logs the user out.
     */
    private void multiCreateRequest(String localOrders) {
        System.out.println("login--3-->" + localOrders);
        OrderManager.multiCreateRequest(localOrders, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    /** 清除未登陆购物车 **/
                    UnloginCartRepository.clearUnloginCart();
                    EventBus.getDefault().post(new UpDataCartEvent());
                    int failureNum = 0;
                    int cartNum = 0;
                    List<String> id_list = new ArrayList<String>();
                    List<MultiCreateModel> multiCreateModels = (List<MultiCreateModel>) data;
                    // Relies on the response list matching ordersModels index by index, since
                    // entry i takes its num from ordersModels.get(i); num must parse as a decimal
                    // int. Example: nums 2 and 3 with statuses 0 and 1 give cartNum 2, failureNum
                    // 1 and one order id.
                    for (int i = 0; i < multiCreateModels.size(); i++) {
                        if (multiCreateModels.get(i).getStatus() != 0) {
                            failureNum += 1;
                        } else {
                            cartNum = cartNum + Integer.parseInt(ordersModels.get(i).getNum());
                            id_list.add(multiCreateModels.get(i).getOrderId());
                        }
                    }

                    // Adds the quantities of successful orders to the stored cart total, with 0
                    // used when no total is stored yet.
                    UtanSharedPreference.setData("user_shoppingcart_total", cartNum + UtanSharedPreference.getData("user_shoppingcart_total", 0));

                    if (failureNum > 0) {
                        UtanToast.toastShow(getString(R.string.order_is_down));
                    }

                    // Opens order details only when at least one order succeeded, passing the ids
                    // as a JSON string array.
                    if (id_list.size() > 0) {
                        String[] ids = id_list.toArray(new String[id_list.size()]);
                        JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
                        gotoOrderInfo(jsonArray.toString());
                    }

                    finish();
                } else { //退出登录
                    if (!TextUtils.isEmpty((String) data))
                        UtanToast.toastShow((String) data);
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "退出登录");
                    logout();
                }
            }
        });
    }


    /**
     * Clears the local session, web cookies and third-party tokens before calling the server, and
     * ignores the server's result, so the local logout holds even if that call fails.
     */
    private void logout() {
        UtanSharedPreference.Logout();
        EventBus.getDefault()
                .post(new ClearWebViewCookiesEvent());
        clearOAuthCache();
        PsAuthenServiceLManager.userLogoutRequest(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {

            }
        });
    }

    /***
     * 清除第三方登录信息
     */
    private void clearOAuthCache() {
        // Overwrites the three stored third-party token entries with empty strings.
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_token", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_uid", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(),
                "sina_expires", "");
    }

    private void gotoOrderInfo(String ids) {
        Intent intent = new Intent();
        intent.setClass(this, OrderInfoActivity.class);
        // OrderInfoActivity reads the ids under this extra key.
        intent.putExtra("gmlm.extra.order.ids", ids);
        startActivity(intent);
    }

    /**
     * Opens the given tab, then has the application close the other activities, except Loft by its
     * name.
     */
    private void gotoTab(int tabNum) {
        UtanApplication.getInstance().gotoLoft(this, tabNum);
        UtanApplication.getInstance().closeActivityFilterLoft();
    }

    /**
     * Restores the button's label, state and colour, and removes r from the handler, so a pending
     * countdown step cannot disable the button again.
     */
    private void resetSendSMS(Runnable r) {
        mBtnCaptcha.setText(R.string.receive_message_captcha);
        mBtnCaptcha.setEnabled(true);
        mBtnCaptcha.setTextColor(Color.BLACK);
        mHandler.removeCallbacks(r);
    }

    /**
     * Checks only that the account has exactly 11 characters; for example, a 10-character entry
     * shows the account toast and blocks the SMS request.
     */
    private Boolean checkMobileInput() {
        Boolean result = true;
        if (mEtAccount.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            result = false;
        }
        return result;
    }

    /**
     * Runs the checks in order and shows only the first failing message: the account must have 11
     * characters, the captcha at least 6, and the password at least 6.
     */
    private Boolean checkAll() {
        Boolean result = true;
        if (mEtAccount.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            result = false;
        } else if (TextUtils.isEmpty(mEtCaptcha.getText().toString())
                || mEtCaptcha.getText().toString().length() < 6) {
            UtanToast.toastShow(R.string.check_your_captcha);
            result = false;
        } else if (mEtPassword.getText().toString().length() < 6) {
            UtanToast.toastShow(R.string.check_your_password);
            result = false;
        }
        return result;

    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkAll()) {
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "注册");
                    mAccount = mEtAccount.getText().toString();
                    // The nickname fills the nickname resource's format with the last four
                    // characters of the account. Because checkAll guarantees 11 characters, the
                    // substring is 7 to 11, so an account ending in 5678 passes 5678.
                    mNickName = String.format(
                            getResources().getString(R.string.nickname),
                            mAccount.substring(mAccount.length() - 4, mAccount.length()));
                    mPasswrod = mEtPassword.getText().toString();
                    mCaptcha = mEtCaptcha.getText().toString();
                    registerRequest(mAccount, mPasswrod, mNickName, mCaptcha);
                }
                break;
            case R.id.btn_clear:
                mEtAccount.setText("");
                break;
            case R.id.btn_captcha:
                // The SMS is sent only for an 11-character account, and it is sent with the
                // account text as entered.
                if (checkMobileInput()) {
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "请求验证码");
                    UserSendSmsOfRegisterRequest(mEtAccount.getText().toString());
                }
                break;
            case R.id.tv_agreement:
                LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "闺蜜协议");
                // Opens the in-app browser on the address stored under "disclaimer", or on an
                // empty string when none is stored.
                UtanStartActivityManager.getInstance().gotoUtanBrowserActivity(
                        UtanSharedPreference.getData("disclaimer", ""));
                break;
            case R.id.btn_top_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are null from here on, so the loading dialog is dropped and every pending Count
        // step is removed; a step that ran after unbind would reach a null mBtnCaptcha.
        ButterKnife.unbind(this);
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
