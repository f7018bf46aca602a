/*
 * Shows an order confirmation screen for the item ids passed in the launching intent and takes the
 * user through to payment with Alipay or WeChat. onCreate reads the ids and calls
 * orderPackPrepareRequest, whose result fills the screen through setData. Turning rebates on or
 * off, or choosing or clearing a coupon, re-prices the order through calculateOrderPriceRequest
 * and setPrice. Paying goes through pay(), which checks the address and ID card first;
 * orderPackCreate then creates the pack and hands its pay data to an SDK. The fields mIds,
 * mAddressId, IDCard, mCouponId and isRebateOn are shared state that each request reads at call
 * time. The pack id saved under "key_order_pack_id" is read back after payment to open that pack.
 */
package com.ixnefen.app.ui.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenriro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.OrderPackManger;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.model.order.OrderPackModel;
import com.ixnefen.app.model.order.OrderProductInfoModel;
import com.ixnefen.app.model.order.PayResultModel;
import com.ixnefen.app.model.rebate.CouponInfoModel;
import com.ixnefen.app.model.rebate.RebateDialogModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.account.CouponActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressActivity;
import com.ixnefen.app.ui.activity.usercenter.AddressListActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogCoupon;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.dialog.GuimiRebateDialog;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemAddressBar;
import com.ixnefen.app.ui.item.product.ItemPayOrder;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

public class OrderInfoActivity extends BaseFragmentActivity {
    private LinearLayout mLlCoupon;
    private Button mBtnBack;
    private TextView mTvTitle;
    private EditText mEtLeaveMessage;
    private TextView mTvPostage;
    private TextView mTvCoupon;
    private TextView mTvEffective;
    private TextView mTvTotal;
    private TextView mTvTotalTip;
    private TextView mTvCouponName;
    private TextView mTvCouponPrompt;
    private TextView mTvBonusPrompt;
    private TextView mTvCouponTip;
    private RelativeLayout mRlCoupon;
    private RelativeLayout mRlArrow;
    private Button mBtnClearMessage;
    private Button mBtnClearCoupon;
    private Button mBtnPayNow;
    private RadioButton mRbAlipay;
    private SwitchButton mBtnSwitch;
    private TextView mTvCanUseMoney;
    private RelativeLayout mRlCanUse;
    private RelativeLayout mRlBonus;
    private ImageView mIvBonusLine;
    private ImageView mIvCouponLine;
    //订单列表：商品详情信息
    private ListView mLvOrder;
    private EntryAdapter mEntryAdapter;
    private ItemAddressBar mAddress;
    private CustomDialog mDialogNotOpen;
    private CustomDialog mDialogSelectCoupon;
    private GuimiRebateDialog guimiRebateDialog;
    private CustomDialog mDialogRebates;
    private RelativeLayout rlFanli;
    private TextView tvFanli;
    /**
     * Set only when the prepare request succeeds. pay() and startIntent() read it without a null
     * check, so they assume that request has already returned successfully.
     */
    private OrderBaseInfoModel mOrderData;

    private IWXAPI api;
    private String mIds;
    /**
     * Zero means no delivery address is known; pay() stops with a toast in that case. It is
     * updated from the prepare result and from the address screen's result.
     */
    private int mAddressId = 0;
    /**
     * ID card of the chosen address. If it is empty on an overseas order, pay() routes to
     * moidfyAddress instead of paying.
     */
    private String IDCard = "";
    /**
     * onActivityResult switches on resultCode, not requestCode, so the RESULT_* values are what
     * matter when another screen returns here.
     */
    public static final int RESULT_CODE_ORDER = 1117;
    public static final int REQUEST_CODE_ORDER = 1116;
    public static final int RESULT_CODE_ORDER2 = 1118;
    public static final int REQUEST_CODE_ORDER2 = 1119;
    /**
     * Stays 1 unless rebates are on, in which case setPrice copies the recalculated total into it.
     * Starting at 1.0 means a first tap on pay goes straight to pay(). Example: rebates on and the
     * server total is "0.00", so mPrice becomes 0 and tapping pay opens mDialogSelectCoupon
     * instead.
     */
    private double mPrice = 1.0;
    /**
     * 1 or 0 flag, sent as-is to both the price request and the create request.
     */
    private int isRebateOn = 0;
    /**
     * An empty string means no coupon; it is set from the coupon screen's result and cleared by
     * btn_clear_coupon.
     */
    private String mCouponId = "";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Sum of product quantities added up in setData. After the order is created it is subtracted
     * from the stored cart count.
     */
    private int mTotal;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Set just before the WeChat request is sent, so that the next onResume knows the user is
     * returning from WeChat.
     */
    private boolean isWxPay = false;
    public static final int COUPON_RESULT_CODE = 110;

    /**
     * Created during field initialisation with no looper argument, so it runs on the thread that
     * built the activity. The Alipay worker thread posts its result here so that all UI work stays
     * on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Wraps the raw result string from PayTask.pay; getResultStatus then gives the
                    // status code that is compared below.
                    PayResultModel payResult = new PayResultModel((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付成功");
                        // On success, sets the red-package flag and clears the stored count, then
                        // leaves for the pack list.
                        UtanSharedPreference.setData("key_get_redpackage", true);
                        UtanSharedPreference.setData("key.redpackage.num", "");
                        UtanToast.toastShow(R.string.order_pay_success);
                        UtanApplication.getInstance().closeActivityFilterLoft();
                        UtanApplication.getInstance().gotoLoft(OrderInfoActivity.this, 3);
                        UtanStartActivityManager.getInstance()
                                .gotoOrderPackListActivity(1);
                    } else {
                        // “8000”代表支付结果处理中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,正在处理");
                            UtanSharedPreference.setData(
                                    "key_pay_success_goto_type",
                                    0);
                            UtanToast.toastShow(R.string.order_pay_ing);
                        } else if (TextUtils.equals(resultStatus, "6001")) {// 用户中途取消
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付取消");
                            UtanSharedPreference.setData(
                                    "key_pay_success_goto_type",
                                    0);
                            UtanToast.toastShow(R.string.order_pay_cancel);
                        } else {// 其他状态值则为支付失败
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付失败");
                            UtanSharedPreference.setData(
                                    "key_pay_success_goto_type",
                                    0);
                            UtanToast.toastShow(R.string.order_pay_fail);
                        }
                        // Every status other than success ends here: the flow returns to the loft
                        // and opens the one pack saved under key_order_pack_id, which defaults to
                        // 0 if nothing was saved.
                        UtanApplication.getInstance().closeActivityFilterLoft();
                        UtanApplication.getInstance().gotoLoft(OrderInfoActivity.this, 3);
                        UtanStartActivityManager.getInstance().gotoOrderPackActivity(
                                UtanSharedPreference.getData("key_order_pack_id", 0));
                    }
                    break;
                case SDK_CHECK_FLAG:
                    // Appends msg.obj to the check message and shows it as a toast.
                    UtanToast.toastShow(getString(R.string.order_pay_check) + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Handles only the first back-key event while the rebates dialog is showing. It starts the
     * fade, dismisses the dialog 800 ms later and consumes the key, so the dialog does not vanish
     * before its animation finishes.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                if (mDialogRebates.isShowing()) {
                    guimiRebateDialog.fadeAnimation();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialogRebates.dismiss();
                        }
                    }, 800);
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // this ids string.
        mIds = getIntent().getExtras().getString("gmlm.extra.order.ids");
        // The WeChat API object must exist before pay() runs, because pay() asks it for the
        // supported API level. The same app id is set again in sendPayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
        // Called after initView because its callback writes into the views that findView binds.
        orderPackPrepareRequest();
    }

    private void initView() {
        findView();
        initListener();
    }

    /**
     * 初始化UI控件
     */
    private void findView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPostage = (TextView) findViewById(R.id.tv_postage);
        rlFanli = (RelativeLayout) findViewById(R.id.rl_fanli);
        tvFanli = (TextView) findViewById(R.id.tv_fanli);
        mTvCanUseMoney = (TextView) findViewById(R.id.tv_can_use_money);
        mTvCoupon = (TextView) findViewById(R.id.tv_coupon);
        mTvEffective = (TextView) findViewById(R.id.tv_effective);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvTotalTip = (TextView) findViewById(R.id.tv_total_tip);
        mTvCouponName = (TextView) findViewById(R.id.tv_coupon_name);
        mTvCouponPrompt = (TextView) findViewById(R.id.tv_coupon_prompt);
        mTvBonusPrompt = (TextView) findViewById(R.id.tv_bonus_prompt);
        mTvCouponTip = (TextView) findViewById(R.id.tv_coupon_tip);
        mBtnBack = (Button) findViewById(R.id.btn_top_bar_left);

        mBtnSwitch = (SwitchButton) findViewById(R.id.btn_switch);
        mBtnClearMessage = (Button) findViewById(R.id.btn_clear_message);
        mBtnClearCoupon = (Button) findViewById(R.id.btn_clear_coupon);
        mBtnPayNow = (Button) findViewById(R.id.btn_pay_now);
        mRbAlipay = (RadioButton) findViewById(R.id.rb_alipay);
        mEtLeaveMessage = (EditText) findViewById(R.id.et_leave_message);
        mAddress = (ItemAddressBar) findViewById(R.id.activity_address_bar);

        // Each dialog is built once and reused. mDialogRebates wraps guimiRebateDialog so that
        // fadeAnimation can run on its content before dismiss.
        mDialogNotOpen = new CustomDialog(this, new DialogRemind(this));
        mDialogSelectCoupon = new CustomDialog(this, new DialogCoupon(this));
        guimiRebateDialog = new GuimiRebateDialog(this);
        mDialogRebates = new CustomDialog(this, guimiRebateDialog);
        mDialogRebates.setSelectionListener(mSelectionListener);
        mDialogRebates.setOnKeyListener(keyListener);
        mRlCoupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        mRlArrow = (RelativeLayout) findViewById(R.id.rl_arrow);
        mLlCoupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mRlCanUse = (RelativeLayout) findViewById(R.id.rl_can_use);
        mRlBonus = (RelativeLayout) findViewById(R.id.rl_bonus);
        mIvBonusLine = (ImageView) findViewById(R.id.iv_bouns_line);
        mIvCouponLine = (ImageView) findViewById(R.id.iv_coupon_line);
        //加载商品详情
        mLvOrder = (ListView) findViewById(R.id.order_list);
        // The adapter starts empty; setData adds one ItemPayOrder row per product.
        mEntryAdapter = new EntryAdapter(this);
        mLvOrder.setAdapter(mEntryAdapter);
    }

    /**
     * 初始化UI事件
     */
    private void initListener() {
        mTvTitle.setText(getString(R.string.title_order_pay));
        mBtnBack.setOnClickListener(this);
        mBtnClearMessage.setOnClickListener(this);
        mRlCoupon.setOnClickListener(this);
        mBtnClearCoupon.setOnClickListener(this);
        mBtnPayNow.setOnClickListener(this);
        // The address bar and all three dialogs share mSelectionListener, which tells their events
        // apart by intent action.
        mAddress.setSelectionListener(mSelectionListener);
        mDialogNotOpen.setSelectionListener(mSelectionListener);
        mDialogSelectCoupon.setSelectionListener(mSelectionListener);
        // The listener receives the new state once per toggle, so "checked" means rebates are
        // being turned on.
        mBtnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // While rebates are on the coupon row cannot be tapped, so a coupon and
                    // rebates are never both chosen from this path.
                    mRlCoupon.setClickable(false);
                    isRebateOn = 1;
                    mTvCouponTip.setTextColor(getResources().getColor(R.color.user_data_left));
                    mTvCouponPrompt.setText(getString(R.string.coupon_no_can_use));
                } else {
                    mRlCoupon.setClickable(true);
                    mRlCanUse.setVisibility(View.GONE);
                    mTvCouponTip.setTextColor(getResources().getColor(R.color.user_data_right));
                    isRebateOn = 0;
                    mTvCouponPrompt.setText("");
                }
                // Re-prices with the new isRebateOn value and whatever mCouponId currently holds.
                calculateOrderPriceRequest();
            }
        });
    }

    /**
     * UI赋数据
     */
    private void setData(OrderBaseInfoModel data) {
        // When the active flag is 1, the coupon and bonus rows and their divider lines are hidden.
        if (data.getActiveFlag() == 1) {
            mRlCoupon.setVisibility(View.GONE);
            mRlBonus.setVisibility(View.GONE);
            mIvCouponLine.setVisibility(View.GONE);
            mIvBonusLine.setVisibility(View.GONE);
        }
        for (OrderProductInfoModel item : data.getOrderInfoList()) {
            item.setViewName(ItemPayOrder.class.getName());
            mEntryAdapter.add(item);
            // numProduct is a string parsed as an int; a non-numeric value throws
            // NumberFormatException here.
            mTotal += Integer.parseInt(item.getNumProduct());
        }

        mAddress.populate(data.getUserAddress());
        mEntryAdapter.notifyDataSetChanged();
        // Reads mOrderData rather than data; when called from orderPackPrepareRequest both refer
        // to the same object.
        if (Double.parseDouble(mOrderData.getTotalRebates()) != 0) {
            rlFanli.setVisibility(View.VISIBLE);
            tvFanli.setText(String.format(getString(R.string.coupon_format_yuan), data.getTotalRebates() + ""));
        } else {
            rlFanli.setVisibility(View.GONE);
        }
        mTvPostage.setText(String.format(getString(R.string.coupon_format_yuan), data.getPostage() + ""));
        mTvEffective.setText(String.format(getString(R.string.coupon_can_user), data.getRemain() + ""));

        mTvCoupon.setText(String.format(getString(R.string.coupon_use), data.getCouponCount()));

        mTvTotal.setText(String.format(getString(R.string.order_total_price), data.getTotal()));
        if (!TextUtils.isEmpty(data.getPostageTip())) {
            mTvTotalTip.setVisibility(View.VISIBLE);
            mTvTotalTip.setText(String.format(getString(R.string.chatroom_title_num), data.getPostageTip()));
        } else {
            mTvTotalTip.setVisibility(View.GONE);
        }
        String canUserMoney;
        // Shown usable balance is the smaller of remain and total. Example: remain 50 and total
        // "30.5" gives 50 - 30.5 > 0, so 30.5 is shown; with remain 20 the test fails and 20 is
        // shown; when they are equal, remain is shown.
        double total = Double.valueOf(data.getTotal());
        if (data.getRemain() - total > 0) {
            canUserMoney = String.format(getString(R.string.coupon_format_yuan), total + "");
        } else {
            canUserMoney = String.format(getString(R.string.coupon_format_yuan), data.getRemain() + "");
        }
        mTvCanUseMoney.setText(canUserMoney);
        mAddressId = data.getAddressId();
        // getUserAddress() must be non-null here; populate above receives the same object.
        IDCard = data.getUserAddress().getIdcard();
        Utility.hideSoftInput(mEtLeaveMessage);
    }

    /**
     * Applies a recalculated price. Unlike setData, it shows remain uncapped and does not touch
     * the list or the address.
     */
    private void setPrice(OrderBaseInfoModel data) {
        mTvCanUseMoney.setText(String.format(getString(R.string.coupon_format_yuan), data.getRemain()));
        if (isRebateOn == 1) {
            // The total string must parse as a double. A value of exactly 0 later switches the pay
            // button to the coupon dialog.
            mPrice = Double.parseDouble(data.getTotal());
            mRlCanUse.setVisibility(View.VISIBLE);
        } else {
            mPrice = 1;
        }
        mTvTotal.setText(String.format(getString(R.string.order_total_price), data.getTotal()));
    }

    private void orderPackPrepareRequest() {
        showLoading();
        OrderPackManger.orderPackPrepareRequest(mIds, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                // isSuccess 0 means data is an OrderBaseInfoModel; any other value means data, if
                // present, is an error message string.
                if (isSuccess == 0) {
                    mOrderData = (OrderBaseInfoModel) data;
                    // The rebate summary is shown only when totalRebates is nonzero and
                    // isShowRedPackage() is false. Example: total "100" and rebates "12.5" give a
                    // fact-pay of "87.50".
                    if (Double.parseDouble(mOrderData.getTotalRebates()) != 0 && !isShowRedPackage()) {
                        RebateDialogModel rebateDialogModel = new RebateDialogModel();
                        rebateDialogModel.setNeedPay(mOrderData.getTotal());
                        rebateDialogModel.setRebateNum(mOrderData.getTotalRebates());
                        rebateDialogModel.setFactPay(String.format("%.2f",
                                Double.parseDouble(mOrderData.getTotal()) - Double
                                        .parseDouble(mOrderData.getTotalRebates())));
                        mDialogRebates.populate(rebateDialogModel);
                        // Shown through the handler, then faded at 2800 ms and dismissed 800 ms
                        // after that, about 3.6 s in all, unless back or the close action ends it
                        // sooner.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDialogRebates.show();
                            }
                        });
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                guimiRebateDialog.fadeAnimation();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialogRebates.dismiss();
                                    }
                                }, 800);
                            }
                        }, 2800);
                    }
                    // The screen is filled whether or not the rebate dialog was shown.
                    setData(mOrderData);
                } else {
                    if (data != null && !TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    private void calculateOrderPriceRequest() {
        showLoading();
        OrderPackManger.calculateOrderPriceRequest(mIds, isRebateOn, mCouponId,
                new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        // A null result or a failed result both hide the rebate switch, so it
                        // cannot be toggled again on this screen.
                        if (data != null) {
                            if (isSuccess == 0) {
                                setPrice((OrderBaseInfoModel) data);
                            } else {
                                mBtnSwitch.setVisibility(View.GONE);
                                if (data != null && !TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }
                        } else {
                            mBtnSwitch.setVisibility(View.GONE);
                            UtanToast.toastShow(R.string.fan_fail);
                        }

                    }
                });
    }

    private void orderPackCreate(int payFrom) {
        showLoading();
        // The pay button is disabled so a second tap cannot create a duplicate pack. It is
        // re-enabled only on failure, because on success the flow leaves this screen.
        mBtnPayNow.setClickable(false);
        // payFrom is 2 for Alipay and 1 for WeChat, as chosen in pay().
        OrderPackManger.orderPackCreate(mIds, mAddressId, payFrom, mCouponId,
                isRebateOn, mEtLeaveMessage.getText().toString(),
                new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        if (isSuccess == 0) {
                            // Lowers the stored counters: the order total by the number of adapter
                            // rows, and the cart total by the summed quantity. Example: two rows
                            // with quantities 1 and 3 lower them by 2 and 4.
                            UtanSharedPreference.setData("user_order_total",
                                    UtanSharedPreference.getData("user_order_total", 0)
                                            - mEntryAdapter.getCount());
                            UtanSharedPreference.setData("user_shoppingcart_total",
                                    UtanSharedPreference.getData("user_shoppingcart_total", 0)
                                            - mTotal);
                            final OrderPackModel packData = (OrderPackModel) data;
                            // Saved before any payment starts, so that mHandler and onResume can
                            // open this pack afterwards.
                            UtanSharedPreference.setData("key_order_pack_id", packData.getPackId());
                            // A nonzero autoPay skips the SDK step and goes straight to the pack
                            // list.
                            if (packData.getAutoPay() == 0) {
                                if (packData.getPayFrom() == 2) {
                                    // PayTask.pay blocks until the Alipay flow ends, so it runs on
                                    // a new thread and hands its result string back through
                                    // mHandler as SDK_PAY_FLAG.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(OrderInfoActivity.this);
                                            String result = alipay.pay(packData.getPayData());
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else {
                                    // Any payFrom other than 2 is treated as WeChat.
                                    sendPayReq(packData);
                                }
                            } else {
                                UtanApplication.getInstance().gotoLoft(OrderInfoActivity.this, 3);
                                UtanStartActivityManager.getInstance()
                                        .gotoOrderPackListActivity(1);
                            }
                        } else {
                            mBtnPayNow.setClickable(true);
                            if (data != null) {
                                UtanToast.toastShow((String) data);
                            }
                        }
                    }
                });
    }

    /**
     * 调用微信支付
     */
    private void sendPayReq(OrderPackModel data) {
        // Set before sendReq; onResume then navigates to the saved pack whatever the WeChat
        // outcome was.
        isWxPay = true;
        PayReq req = new PayReq();
        // Must match the app id given to WXAPIFactory.createWXAPI in onCreate.
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.packageValue = data.getMyPackage();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Events without an item or an intent are ignored; the others are told apart by action
            // string.
            if (item != null && item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (action.equals("comkituri.app.intent.action.set.address")) {
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "修改地址");
                    startIntent();
                } else if (action.equals("com.sylalin.app.intent.action.alliance.withdrawals.dismiss")) {
                    mDialogNotOpen.dismiss();
                } else if (action.equals("gmlm.intent.action.select.coupon")) {
                    // This action turns rebates on, closes the coupon dialog and calls pay() at
                    // once.
                    isRebateOn = 1;
                    mDialogSelectCoupon.dismiss();
                    pay();
                } else if (action.equals("gmlm.intent.action.no.select.coupon")) {
                    isRebateOn = 0;
                    mDialogSelectCoupon.dismiss();
                } else if (action.equals("com.sylalin.app.intent.extra.close.rebate")) {
                    // Same fade-then-dismiss sequence as the back-key handling in keyListener.
                    guimiRebateDialog.fadeAnimation();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialogRebates.dismiss();
                        }
                    }, 800);

                }
            }
        }
    };

    /**
     * Checks run in a fixed order: address present, then ID card for overseas orders, then payment
     * method. Only the last step creates an order.
     */
    public void pay() {
        LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "去付款");
        if (mAddressId == 0) {
            UtanToast.toastShow(getResources().getString(R.string.add_address_now));
        } else if (mOrderData.getIsOverseas() == 1 && TextUtils.isEmpty(IDCard)) {
            moidfyAddress();
        } else if (mRbAlipay.isChecked()) {
            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝");
            orderPackCreate(2);
        } else {
            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "微信支付");
            // 判断支持微信支付
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                orderPackCreate(1);
            } else {
                // That dialog's dismiss action is handled in mSelectionListener.
                mDialogNotOpen.populate(new DialogRemindModel(getString(R.string.function_wechatpay_not_open),
                        getString(R.string.function_wechatpay_update)));
                mDialogNotOpen.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after launch the flag is false, so nothing happens. It is cleared
        // after navigating so that the jump happens only once.
        if (isWxPay) {
            UtanApplication.getInstance().closeActivityFilterLoft();
            UtanApplication.getInstance().gotoLoft(this, 3);
            UtanStartActivityManager.getInstance().gotoOrderPackActivity(
                    UtanSharedPreference.getData("key_order_pack_id", 0));
            isWxPay = false;
        }
    }

    private void startIntent() {
        // With a saved address that has non-empty text, the user picks from the address list.
        // Otherwise a new-address form opens with an empty model. user_address_select records
        // which of the two was opened (1 or 2) and is reset to 0 in onDestroy.
        if (UtanSharedPreference.getUserAddress() != null && !TextUtils.isEmpty(UtanSharedPreference.getUserAddress().getAddress())) {
            Intent intent_address = new Intent();
            intent_address.setClass(this, AddressListActivity.class);
            intent_address.putExtra("isOversea", mOrderData.getIsOverseas());
            UtanSharedPreference.setData("user_address_select", 1);
            startActivityForResult(intent_address, REQUEST_CODE_ORDER);
        } else {
            Intent intent_newaddress = new Intent();
            intent_newaddress.setClass(this, AddressActivity.class);
            intent_newaddress.putExtra("isOversea", mOrderData.getIsOverseas());
            UserAddressInfoModel userAddressNull = new UserAddressInfoModel();
            intent_newaddress.putExtra("com.sylalin.app.ui.usercenter.item.data", userAddressNull);
            UtanSharedPreference.setData("user_address_select", 2);
            startActivityForResult(intent_newaddress, REQUEST_CODE_ORDER);
            UtanToast.toastShow(getResources().getString(R.string.add_address_now));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode and ignores requestCode, so the result codes set by the called
        // screens decide what happens here.
        switch (resultCode) {
            case RESULT_CODE_ORDER:
                // data and its extras are dereferenced directly, so the screen returning
                // RESULT_CODE_ORDER must supply them.
                UserAddressInfoModel userAddress = (UserAddressInfoModel) data.getExtras().get(
                        "com.sylalin.app.ui.usercenter.item.data.change");
                if (userAddress != null) {
                    mAddressId = userAddress.getId();
                    IDCard = userAddress.getIdcard();
                    // Prefixes the address text with the province and city names, separated by
                    // spaces, before display; this changes the returned model itself.
                    userAddress.setAddress(userAddress.getProName() + " " + userAddress.getCityName() + " " + userAddress.getAddress());
                    mAddress.populate(userAddress);
                }
                break;
            case RESULT_CODE_ORDER2:
                // Reloads the whole prepared order from the server.
                orderPackPrepareRequest();
                break;
            case COUPON_RESULT_CODE:
                // A chosen coupon hides the rebate switch and shows the coupon row, then re-prices
                // with the new mCouponId.
                mBtnSwitch.setVisibility(View.GONE);
                mLlCoupon.setVisibility(View.VISIBLE);
                mRlArrow.setVisibility(View.GONE);
                CouponInfoModel couponData = (CouponInfoModel) data.getExtras().getSerializable(
                        "gmlm.extra.coupon.data");
                mTvCouponName.setText(couponData.getName());
                mTvBonusPrompt.setText(getString(R.string.coupon_no_can_use_bonus));
                mTvEffective.setTextColor(getResources().getColor(R.color.user_data_left));
                mCouponId = couponData.getId();
                calculateOrderPriceRequest();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the address-selection flag set in startIntent.
        UtanSharedPreference.setData("user_address_select", 0);
        Utility.setDialogNull(mDialogNotOpen);
        Utility.setDialogNull(mDialogSelectCoupon);
        Utility.setDialogNull(mDialogRebates);
    }

    @Override
    protected void onClickable(View v) {
        // Taps inside the ClickUtils fast-click window are ignored entirely.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_pay_now:
                    // An exact 0 comparison; mPrice is 0 only after setPrice has parsed a zero
                    // total with rebates on.
                    if (mPrice == 0) {
                        mDialogSelectCoupon.show();
                    } else {
                        pay();
                    }
                    break;
                case R.id.rl_coupon:
                    Intent intent = new Intent(this, CouponActivity.class);
                    intent.putExtra("gmlm.extra.order.coupon.type", 2);
                    intent.putExtra("gmlm.extra.order.ids", mIds);
                    // COUPON_RESULT_CODE doubles as the request code; onActivityResult reacts to
                    // it as a result code.
                    startActivityForResult(intent, COUPON_RESULT_CODE);
                    break;
                case R.id.btn_clear_coupon:
                    // Clearing the coupon restores the arrow and the rebate switch, empties
                    // mCouponId and re-prices without a coupon.
                    mLlCoupon.setVisibility(View.GONE);
                    mRlArrow.setVisibility(View.VISIBLE);
                    mCouponId = "";
                    mBtnSwitch.setVisibility(View.VISIBLE);
                    mTvBonusPrompt.setText("");
                    mTvEffective.setTextColor(getResources().getColor(R.color.user_data_right));
                    calculateOrderPriceRequest();
                    break;
                case R.id.btn_clear_message:
                    mEtLeaveMessage.setText("");
                    break;
                case R.id.btn_top_bar_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the user to add an ID card. Confirm opens the address screen through startIntent, and
     * cancel only closes the dialog.
     */
    private void moidfyAddress() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getResources().getString(R.string.idcard_none))
                .setPositiveButton(getResources().getString(R.string.btm_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startIntent();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.bt_quxiao), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        alert.create().show();
    }
}
