/*
 * Lets a user enter an 11-character account, request an SMS code, and submit the code with a new
 * password. The code button runs a 60-second countdown on mHandler. A successful password set
 * clears the old session, stores the returned token and fetches the profile. The profile result
 * signs the user in and picks the next step: finish, submit pending orders passed in by intent as
 * a batch, or open a tab. ordersModels and tabNum are read from the intent in initView and only
 * used later inside these asynchronous callbacks. A failed batch order logs the user out again.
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
import android.widget.RelativeLayout;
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
import com.ixnefen.app.model.order.LocalOrdersModel;
import com.ixnefen.app.model.order.MultiCreateModel;
import com.ixnefen.app.model.user.UserSetPwdModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.LoginAction;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.fragment.tab.Loft;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends BaseFragmentActivity {


    /**
     * ButterKnife.bind in onCreate fills these fields, and ButterKnife.unbind in onDestroy nulls
     * them; they are unusable outside that window.
     */
    @Bind(R.id.btn_top_bar_left)
    Button mBtnBack;
    @Bind(R.id.tv_title)
    TextView mTvTopbarTitle;
    @Bind(R.id.et_account)
    EditText mEtAccount;
    @Bind(R.id.et_captcha)
    EditText mEtCaptcha;
    @Bind(R.id.reg_et_pwd)
    EditText mEtSetPWD;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.btn_captcha)
    Button mBtnCaptcha;
    @Bind(R.id.btn_clear)
    ImageButton mBtnClear;
    @Bind(R.id.rl_agreement)
    RelativeLayout mRlAgreement;

    /**
     * Seconds the code button stays blocked after a request; Count uses it as its starting value.
     */
    public static final int RE_SEND_SMS_WAIT_TIME = 60;
    /**
     * Countdown from the most recent code request; each request replaces it with a new instance.
     */
    private Count mCount;
    /**
     * Created during construction, so countdown ticks run on the thread that builds the activity;
     * onDestroy empties its queue.
     */
    private Handler mHandler = new Handler();
    private String mobile;
    /**
     * Pending orders from the "gotopay" extra. When non-null, a successful sign-in submits them as
     * a batch order instead of navigating by tab.
     */
    private List<LocalOrdersModel> ordersModels = null;
    /**
     * Next step after sign-in: 0 to 4 opens that tab; -2 closes the login and register screens;
     * any other value, including the default -1, may open Loft.
     */
    private int tabNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Handles clicks on the views registered in initView. Submit and code requests are sent only
     * when their input check passes.
     */
    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (checkSetPwdInput()) {
                    LogSharedPreference.getInstance().recordTrace(3,
                            getClass().getName(), "找回密码");
                    // Arguments are passed as mobile, new password, code, matching the parameter
                    // order of UserSetPwdRequest.
                    UserSetPwdRequest(mEtAccount.getText().toString(), mEtSetPWD.getText().toString(), mEtCaptcha.getText().toString());
                }
                break;
            case R.id.btn_clear:
                mEtAccount.setText("");
                break;
            case R.id.btn_captcha:
                if (checkRegisterInput()) {
                    LogSharedPreference.getInstance().recordTrace(3,
                            getClass().getName(), "获取验证码");
                    // Starts the countdown and sends the SMS request.
                    request();
                }
                break;
            case R.id.btn_top_bar_left:
                finish();
                break;
            default:
                break;
        }

    }

    private void initView() {
        // Unchecked cast of the serialized extra. A missing extra leaves ordersModels null, which
        // later selects the tab branch.
        ordersModels = (List<LocalOrdersModel>) getIntent().getSerializableExtra("gotopay");
        tabNum = getIntent().getIntExtra("TabNum", -1);
        mBtnSubmit.setOnClickListener(this);
        mobile = getIntent().getStringExtra("com.sylalin.app.intent.extra.mobile");
        // A mobile number passed in the extra prefills the account field only when it is
        // non-empty.
        if (!TextUtils.isEmpty(mobile)) {
            mEtAccount.setText(mobile);
        }
        // The activity_register layout is used here, with its agreement row hidden.
        mRlAgreement.setVisibility(View.GONE);
        mTvTopbarTitle.setText(getString(R.string.title_find_pwd));
        mBtnCaptcha.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
    }

    /**
     * 发送短信请求
     */
    private void UserSendSmsOfRegisterRequest(String mobile) {
        // The callback ignores the outcome, so the countdown started in request runs whether or
        // not the SMS goes out.
        PsAuthenServiceLManager.GetPsUserSendSmsOfRegisterRequest(mobile, "findpwd"
                , new RequestListener() {

                    @Override
                    public void onResult(int isSuccess, Object data) {

                    }
                });
    }

    /**
     * 检查注册界面输入
     */
    private Boolean checkRegisterInput() {
        // Only the length is checked. Any 11 characters pass; 10 or 12 show a toast and return
        // false.
        Boolean ret = true;

        //检查手机号码
        if (mEtAccount.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            ret = false;

        }
        return ret;
    }

    /**
     * 获取用户信息
     */
    private void getProfileRequest(final String userid) {
        AllianceManager.getInstance().getUserProfileRequest(userid, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // A null result skips both branches, with no message.
                if (data != null) {
                    if (isSuccess == 0) {
                        EventBus.getDefault().post(new LoginoroutEvent());//登入或登出常规调用
                        EventBus.getDefault().post(new ClearWebViewCookiesEvent());
                        // Opens the database for the new user id.
                        UtanApplication.getInstance().setupDatabase(userid);
                        //设置通道过期时间
                        UtanSharedPreference.setData("key_user_exp_time", System.currentTimeMillis() + UtanSharedPreference.getData("key_user_space_time", 0l));
                        // The line above sets the expiry to now plus the stored
                        // key_user_space_time, in milliseconds. A stored 3600000 gives one hour
                        // from now; an unset value gives now.
                        UtanSharedPreference.setData("key_start_with_front", false);
                        UtanApplication.getInstance().upLevelCheckRequest();
                        // Finishes every open activity whose local class name contains
                        // LoginActivity or RegisterActivity, so they are not left behind the
                        // signed-in user.
                        for (Activity activity1 : UtanApplication.mList) {
                            if (activity1.getLocalClassName().contains("LoginActivity") || activity1.getLocalClassName().contains("RegisterActivity")) {
                                activity1.finish();
                            }
                        }
                        // welfareLogin equal to 1 takes priority over pending orders and tab
                        // navigation.
                        if (UtanApplication.welfareLogin == 1) {
                            finish();
                        } else {
                            if (ordersModels != null) {
                                // One object per pending order holds id and num, plus each variant
                                // id only when non-empty. A JSONException on one order drops only
                                // that order from the array.
                                JSONArray json = new JSONArray();
                                for (LocalOrdersModel localOresModel : ordersModels) {
                                    try {
                                        JSONObject jo = new JSONObject();
                                        jo.put("id", localOresModel.getId());
                                        jo.put("num", localOresModel.getNum());
                                        if (!TextUtils.isEmpty(localOresModel.getVal_first_id())) {
                                            jo.put("val_first_id", localOresModel.getVal_first_id());
                                        }
                                        if (!TextUtils.isEmpty(localOresModel.getVal_second_id())) {
                                            jo.put("val_second_id", localOresModel.getVal_second_id());
                                        }
                                        json.put(jo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                multiCreateRequest(json.toString());
                            } else {
                                switch (tabNum) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        gotoTab(tabNum);
                                        break;
                                    // Repeats the closing of login and register screens, then
                                    // finishes; the finish after the switch runs as well.
                                    case -2:
                                        for (Activity activity1 : UtanApplication.mList) {
                                            if (activity1.getLocalClassName().contains("LoginActivity") || activity1.getLocalClassName().contains("RegisterActivity")) {
                                                activity1.finish();
                                            }
                                        }
                                        finish();
                                        break;
                                    default:
                                        // needLoft turns true if some activity comes before the
                                        // first entry named like Loft. It stays false for an empty
                                        // list or when the first entry matches: [X, Loft] gives
                                        // true, [Loft, X] gives false.
                                        boolean needLoft = false;
                                        for (Activity m : UtanApplication.mList) {
                                            if (m.getLocalClassName().equals(Loft.class.getName()))
                                                break;
                                            else
                                                needLoft = true;
                                        }
                                        if (needLoft) {
                                            gotoLoft();
                                        }
                                        break;
                                }
                                // Runs after every tab case, so this screen closes even when
                                // gotoTab or gotoLoft has started another screen.
                                finish();
                            }
                        }
                    } else {
                        // On failure, data carries the server message; it is shown only when
                        // non-empty.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }

                }
            }
        });
    }

    /**
     * Hands both opening the tab and closing other activities to the application object.
     */
    private void gotoTab(int tabNum) {
        UtanApplication.getInstance().gotoLoft(this, tabNum);
        UtanApplication.getInstance().closeActivityFilterLoft();
    }

    /**
     * 请求批量购买接口
     */
    private void multiCreateRequest(String localOrders) {
        System.out.println("login--3-->" + localOrders);
        OrderManager.multiCreateRequest(localOrders, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (isSuccess == 0) {
                    // The unsigned-in cart is cleared and a cart update posted before the
                    // per-order results are read.
                    UnloginCartRepository.clearUnloginCart();
                    EventBus.getDefault().post(new UpDataCartEvent());
                    int failureNum = 0;
                    int cartNum = 0;
                    List<String> id_list = new ArrayList<>();
                    List<MultiCreateModel> md = (List<MultiCreateModel>) data;
                    // Results match ordersModels by index, and status 0 means the order was
                    // created. Statuses [0,1] with nums ["2","3"] give cartNum 2, failureNum 1 and
                    // one order id.
                    for (int i = 0; i < md.size(); i++) {
                        if (md.get(i).getStatus() != 0) {
                            failureNum += 1;
                        } else {
                            cartNum += Integer.parseInt(ordersModels.get(i).getNum());
                            id_list.add(md.get(i).getOrderId());
                        }
                    }
                    // Adds only the created quantities to the stored cart total: 5 stored plus
                    // cartNum 2 stores 7.
                    UtanSharedPreference.setData("user_shoppingcart_total", UtanSharedPreference.getData("user_shoppingcart_total", 0) + cartNum);
                    if (failureNum > 0) {//下架部分商品
                        UtanToast.toastShow(getString(R.string.order_is_down));
                    }
                    // Order info opens only if at least one order was created, with the ids as a
                    // JSON string array such as ["a","b"].
                    if (id_list.size() > 0) {
                        String ids[] = id_list.toArray(new String[id_list.size()]);
                        JSONArray jsonArray = new JSONArray(Arrays.asList(ids));
                        gotoOrderInfo(jsonArray.toString());
                    }
                    finish();
                } else {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                    // A failed batch order ends the new session.
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "退出登录");
                    logout();
                }
            }
        });
    }

    /**
     * 跳转到订单详情页
     */
    private void gotoOrderInfo(String val) {
        Intent intent = new Intent();
        intent.setClass(FindPwdActivity.this, OrderInfoActivity.class);
        // OrderInfoActivity reads the ids under this extra key.
        intent.putExtra("gmlm.extra.order.ids", val);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The local session, web cookies and stored sina_ tokens are cleared before the server is
        // told; the server's reply is ignored.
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
     * 清空微博授权信息
     */
    private void clearOAuthCache() {
        // Writes empty strings over the three sina_ token keys rather than removing them.
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_token", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_uid", "");
        LoginAction.saveTokenToPreferences(UtanApplication.getApplication(), "sina_expires", "");
    }

    private void request() {
        // The first tick runs on a later handler cycle and disables the button; the SMS request is
        // sent right away.
        mCount = new Count();
        mHandler.post(mCount);
        UserSendSmsOfRegisterRequest(mEtAccount.getText().toString());
    }

    /**
     * Each tick decrements cd and reposts itself one second later. Starting from 60, the button
     * shows 59 down to 1, and the tick that finds cd at 1 resets the button about 59 seconds after
     * the request.
     */
    class Count implements Runnable {
        int cd = RE_SEND_SMS_WAIT_TIME;

        @Override
        public void run() {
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

    /**
     * Restores the code button's text, state and colour. removeCallbacks also drops any queued
     * tick of the given runnable.
     */
    private void resetSendSMS(Runnable runnable) {
        mBtnCaptcha.setText(R.string.receive_message_captcha);
        mBtnCaptcha.setEnabled(true);
        mBtnCaptcha.setTextColor(Color.BLACK);
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 检查找回密码界面输入
     */
    private Boolean checkSetPwdInput() {
        // Stops at the first failed check, so only one toast appears. The account must be exactly
        // 11 characters, the code exactly 6, and the password at least 6.
        Boolean ret = true;

        //检查手机号码
        if (mEtAccount.getText().toString().length() != 11) {
            UtanToast.toastShow(R.string.check_your_account);
            ret = false;

            //检查短信验证码
        } else if (mEtCaptcha.getText().toString().length() != 6) {
            UtanToast.toastShow(R.string.check_your_captcha);
            ret = false;

        } else if (mEtSetPWD.getText().toString().length() < 6) {
            UtanToast.toastShow(R.string.check_your_password);
            ret = false;

        }

        return ret;

    }

    /**
     * 设置密码
     */
    private void UserSetPwdRequest(final String mobile, String password, String code) {
        PsAuthenServiceLManager.PostPsUserSetPwdRequest(mobile, password, code, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (data != null) {
                    if (isSuccess == 0) {
                        // Clears the previous session first. The returned token is then stored,
                        // and the returned user id drives getProfileRequest, which completes the
                        // sign-in.
                        UtanSharedPreference.Logout();
                        EventBus.getDefault().post(new ClearWebViewCookiesEvent());
                        UtanToast.toastShow(R.string.tip_set_psd_is_ok);
                        UserSetPwdModel model = (UserSetPwdModel) data;
                        UtanSharedPreference.setData("YR_TOKEN", model.getToken());
                        getProfileRequest(model.getUserid());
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
     * Finishes this screen and calls the application's closeActivity before Loft is started.
     */
    private void gotoLoft() {
        Intent intent = new Intent(this, Loft.class);
        finish();
        UtanApplication.getInstance().closeActivity();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued countdown ticks so Count cannot touch the code button after unbind nulls
        // it.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }
}
