/*
 * Shows the details of one order pack and lets the user pay for it or cancel it. onCreate reads
 * the pack id from the launching Intent and builds the views, then RequestPackInfo fetches the
 * order info. The reply is posted to mHandler, and setData fills the list, the address bar and
 * either the unpaid panel (prices and pay-method radio buttons) or the paid detail view. The pay
 * button calls orderPackPayRequest with 2 for Alipay or 1 for WeChat. Alipay runs PayTask on a
 * worker thread and posts the result back to mHandler as SDK_PAY_FLAG, while WeChat sends a PayReq
 * and relies on onResume seeing isWxPay. Cancelling asks for confirmation in a dialog before the
 * server request is sent.
 */
package com.ixnefen.app.ui.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenriro.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.eventbus.TabCartRedPointEvent;
import com.ixnefen.app.manager.OrderPackManger;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.model.order.OrderPackModel;
import com.ixnefen.app.model.order.OrderProductInfoModel;
import com.ixnefen.app.model.order.PayResultModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.dialog.DialogRemind;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemAddressBar;
import com.ixnefen.app.ui.item.product.ItemPayOrder;
import com.ixnefen.app.ui.item.usercenter.ItemOrderDelivered;
import com.ixnefen.app.ui.item.usercenter.ItemOrderDetailMessage;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 */
public class OrderPackActivity extends BaseFragmentActivity {
    private TextView mTvTopbarTitle;
    private Button mBtnback;
    private Button mBtnPay;
    private RadioButton mRbWeichan;
    private RadioButton mRbAlipay;
    private CustomDialog mDialogNotOpen;
    private ItemAddressBar mAddressBar;
    private ListView mListOrder;
    private EntryAdapter mEntryAdapter;
    private LinearLayout mRlNoPay;// 未付款订单状态
    private ItemOrderDetailMessage mIODM;// 已付款订单状态
    private TextView mTvSellerMsgInfo;
    private TextView mTvOrderTotalPrice;
    private TextView mTvCashCoupon;// 现金卷
    private TextView mTvBalanceDividends;
    private RelativeLayout mActivityBottom;
    private TextView mOrderListPricetotal;
    private TextView mOrderListTime;
    private int packId;// 订单id
    private CustomDialog mLoading;
    /**
     * Set by sendPayReq and cleared in onResume; while it is true, the next resume is treated as
     * the return from the WeChat client.
     */
    private boolean isWxPay = false;// 是否是微信支付

    private TextView mTvPostage;// 邮费
    private RelativeLayout rlRebate;// 分红布局
    private TextView tvRebate;
    private TextView mTvCancelOrder;// 取消订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_infos);
        // Paired with the reset to 0 in onDestroy, so the value is 1 only while this screen
        // exists.
        UtanSharedPreference.setData("key_is_goto_detail", 1);

        Intent intent = getIntent();
        // getExtras() must be non-null here; if the int extra is absent, getInt returns 0 and 0 is
        // then requested as the pack id.
        packId = intent.getExtras().getInt("com.sylalin.app.intent.extra.packid");

        // api must exist before any click is handled, because the pay button reads
        // getWXAppSupportAPI() from it and sendPayReq sends through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        initView();
        // true shows the loading dialog for this first load.
        RequestPackInfo(packId, true);
    }

    private void initView() {
        // Shown by RequestPackInfo when asked and dismissed in its callback.
        mLoading = new CustomDialog(this, new DialogLoading(this));
        mAddressBar = (ItemAddressBar) findViewById(R.id.activity_address_bar);
        // mListener also receives address-bar selections; setData removes it again once the order
        // is paid.
        mAddressBar.setSelectionListener(mListener);

        mTvPostage = (TextView) findViewById(R.id.tv_postage);
        rlRebate = (RelativeLayout) findViewById(R.id.rl_rebate);
        tvRebate = (TextView) findViewById(R.id.tv_rebate);

        mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopbarTitle.setText(getString(R.string.order_detail_title));
        mBtnback = (Button) findViewById(R.id.btn_top_bar_left);
        mBtnback.setVisibility(View.VISIBLE);

        mBtnPay = (Button) findViewById(R.id.btn_pay_now);

        mRbWeichan = (RadioButton) findViewById(R.id.rb_weichan);
        mRbAlipay = (RadioButton) findViewById(R.id.rb_alipay);

        // Reused for the reminder shown when the WeChat client cannot pay; its dismiss action
        // arrives through mListener.
        mDialogNotOpen = new CustomDialog(this, new DialogRemind(this));

        mListOrder = (ListView) findViewById(R.id.order_list);

        mEntryAdapter = new EntryAdapter(OrderPackActivity.this);
        // Rows built by the adapter report clicks through mListener, which opens the product
        // detail for a listed product.
        mEntryAdapter.setSelectionListener(mListener);
        mListOrder.setAdapter(mEntryAdapter);

        // The activity itself is the click listener, and onClickable dispatches on the view id.
        mBtnback.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);

        mDialogNotOpen.setSelectionListener(mListener);

        mRlNoPay = (LinearLayout) findViewById(R.id.rl_no_pay);
        mIODM = (ItemOrderDetailMessage) findViewById(R.id.iodm_payed);
        mActivityBottom = (RelativeLayout) findViewById(R.id.activity_bottom);
        mTvSellerMsgInfo = (TextView) findViewById(R.id.tv_seller_msg_info);

        mTvOrderTotalPrice = (TextView) findViewById(R.id.tv_order_total_price);

        mTvCashCoupon = (TextView) findViewById(R.id.tv_cash_coupon);
        mTvBalanceDividends = (TextView) findViewById(R.id.tv_balance_dividends);

        // Both views sit inside the order_price_time layout, so they are looked up within it.
        mOrderListPricetotal = (TextView) findViewById(R.id.order_price_time).findViewById(R.id.order_list_pricetotal);
        mOrderListTime = (TextView) findViewById(R.id.order_price_time).findViewById(R.id.order_list_time);

        mTvCancelOrder = (TextView) findViewById(R.id.tv_cancel_order);
        mTvCancelOrder.setOnClickListener(this);
    }

    private void RequestPackInfo(int packId, boolean isShowLoading) {
        if (isShowLoading) {
            mLoading.show();
        }
        // setData is posted to mHandler so that view updates run on the thread that created the
        // handler, the main thread.
        OrderPackManger.orderPackBaseInfoRequest(packId, new RequestListener() {
            @Override
            public void onResult(int stateCode, final Object data) {
                // Dismissed for every result, even when isShowLoading was false and the dialog was
                // never shown.
                mLoading.dismiss();
                // On a non-zero state or null data nothing changes and the screen keeps its
                // previous content.
                if (data != null && stateCode == 0) {
                    final OrderBaseInfoModel datas = (OrderBaseInfoModel) data;
                    mHandler.post(new Runnable() {
                        public void run() {
                            setData(datas);
                        }
                    });
                }
            }
        });
    }

    /**
     * payFrom is 2 for Alipay and 1 for WeChat, as passed by onClickable. When autoPay is 0, a
     * payment must be made on the client, and the reply's own getPayFrom() picks the SDK. Any
     * other autoPay value skips payment: it calls gotoLoft with 3 and opens the order pack list
     * with 1.
     */
    private void orderPackPayRequest(final int payFrom) {
        showLoading();
        OrderPackManger.orderPackPayRequest(packId, payFrom, new RequestListener() {
            @Override
            public void onResult(int stateCode, final Object data) {
                dismissLoading();
                if (stateCode == 0) {
                    // On success, data must be a non-null OrderPackModel.
                    final OrderPackModel payData = (OrderPackModel) data;
                    if (payData.getAutoPay() == 0) {
                        // The branch uses the payFrom returned by the server, not the argument;
                        // any value other than 2 goes to WeChat.
                        if (payData.getPayFrom() == 2) {

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(OrderPackActivity.this);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(payData.getPayData());

                                    // The raw result string travels as msg.obj and is parsed by
                                    // the SDK_PAY_FLAG case of mHandler on the main thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            // pay() returns only when the Alipay flow ends, which is why it runs
                            // on its own thread instead of on the callback's thread.
                            payThread.start();
                        } else {
                            // The WeChat path: sendPayReq sets isWxPay so that onResume handles
                            // the return.
                            sendPayReq(payData);
                        }
                    } else {
                        UtanApplication.getInstance().gotoLoft(OrderPackActivity.this, 3);
                        UtanStartActivityManager.getInstance().gotoOrderPackListActivity(1);
                    }

                } else {
                    // On failure, data, when present, is the server's message text.
                    if (data != null) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * Fills the screen from one order-info reply. The list shows product rows unless the status
     * name equals the sent-status string. In that case it is cleared and filled with logistic
     * bills drawn by ItemOrderDelivered. A pay status of "0" shows the unpaid panel, "1" shows the
     * paid view and hides the bottom pay bar, and any other value leaves both panels as they were.
     */
    private void setData(OrderBaseInfoModel datas) {
        List<OrderProductInfoModel> infoList = datas.getOrderInfoList();
        // getStatusName() must be non-null, since equals is called on it.
        if (!datas.getStatusName().equals(getResources().getString(R.string.order_type_sended))) {
            // Appends to whatever the adapter already holds; only the delivered branch clears the
            // adapter first.
            setOrderListData(infoList);
        } else {
            ArrayList<UserCenterModel> logisticBillList = datas.getLogisticBillList();
            mEntryAdapter.clear();
            // With no bill list the method returns here, so the address bar and the payment panels
            // are not filled.
            if (logisticBillList == null)
                return;
            for (UserCenterModel userCenterData : logisticBillList) {
                userCenterData.setViewName(ItemOrderDelivered.class.getName());
                mEntryAdapter.add(userCenterData);
            }
            mEntryAdapter.notifyDataSetChanged();
        }
        mAddressBar.populate(datas.getUserAddress());
        mAddressBar.hideGotoImageView();
        if ("0".equals(datas.getPayStatus())) {// 表示未付款
            mIODM.setVisibility(View.GONE);
            mRlNoPay.setVisibility(View.VISIBLE);
            mActivityBottom.setVisibility(View.VISIBLE);

            // The rebate row appears only for a non-zero total rebate; parseDouble throws on null
            // or non-numeric text.
            if (Double.parseDouble(datas.getTotalRebates()) != 0) {
                rlRebate.setVisibility(View.VISIBLE);
                tvRebate.setText(String.valueOf(String.format(getString(R.string.order_unit_price), datas.getTotalRebates())));
            } else {
                rlRebate.setVisibility(View.GONE);
            }
            mTvPostage.setText(String.valueOf(String.format(getString(R.string.order_unit_price), datas.getPostage())));
            // Example: a total of "98.00" and postage of "10" give 108.0, shown below as " ¥
            // 108.00". The actual-pay line further down uses getRealTotal() instead.
            double total = Double.parseDouble(datas.getTotal()) + Double.parseDouble(datas.getPostage());

            mTvTopbarTitle.setText(getString(R.string.order_detail_title));
            mTvSellerMsgInfo.setText(datas.getMemo());
            mTvOrderTotalPrice.setText(" ¥ " + String.format("%.2f", Double.parseDouble("" + total))); // 订单总价
            // Example: coupon tip "x" and coupon total "5" read "(x) ¥ 5"; an empty tip leaves
            // just "¥ 5".
            mTvCashCoupon.setText((TextUtils.isEmpty(datas.getCouponTip()) ? "" : "(" + datas.getCouponTip() + ") ") + "¥ " + datas.getCouponTotal());
            mTvBalanceDividends.setText("¥ " + datas.getRebateTotal());
            String strPayFact = String.format("%.2f", Double.parseDouble(datas.getRealTotal()));
            // Parsed as HTML so the label and the amount appear in pink at enlarged sizes.
            mOrderListPricetotal.setText(Html.fromHtml("<font color=#ff407d><big><big>" + getResources().getString(R.string.pay_fact)
                    + "</big></big><big> ¥ " + strPayFact + "</big></font>"));
            mOrderListTime.setText(getResources().getString(R.string.create_order_time) + datas.getCreateTime());
            // Pre-selects the method stored on the order: "1" checks WeChat and anything else
            // checks Alipay; getPayFrom() must be non-null.
            if (datas.getPayFrom().equals("1")) {
                mRbWeichan.setChecked(true);
                mRbAlipay.setChecked(false);
            } else {
                mRbWeichan.setChecked(false);
                mRbAlipay.setChecked(true);
            }
        } else if ("1".equals(datas.getPayStatus())) {// 表示已付款或支付成功
            mRlNoPay.setVisibility(View.GONE);
            mActivityBottom.setVisibility(View.GONE);
            mIODM.setVisibility(View.VISIBLE);
            mIODM.populate(datas);
            // A paid order no longer reacts to address-bar selections.
            mAddressBar.setSelectionListener(null);
            mTvTopbarTitle.setText(getString(R.string.order_detail_title));
        }
    }

    /**
     * Tags each product with ItemPayOrder so the adapter builds that row type, then refreshes once
     * after all the adds.
     */
    private void setOrderListData(List<OrderProductInfoModel> infoList) {
        for (int i = 0; i < infoList.size(); i++) {
            OrderProductInfoModel item = infoList.get(i);
            item.setViewName(ItemPayOrder.class.getName());
            mEntryAdapter.add(item);
        }
        mEntryAdapter.notifyDataSetChanged();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Its case only shows the check-message string with msg.obj appended.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created with the activity on the main thread, so the posted runnables and the messages from
     * the Alipay worker thread are all handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SDK_PAY_FLAG: {
                // Parses the raw Alipay result string; only resultStatus decides the branches
                // below.
                PayResultModel payResult = new PayResultModel((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付成功");
                    // Sets the red-package flag and clears the stored count before leaving this
                    // screen.
                    UtanSharedPreference.setData("key_get_redpackage", true);
                    UtanSharedPreference.setData("key.redpackage.num", "");
                    UtanToast.toastShow(R.string.order_pay_success);
                    // Closes the other activities through closeActivityFilterLoft, calls gotoLoft
                    // with 3, then opens the order pack list with 1.
                    UtanApplication.getInstance().closeActivityFilterLoft();
                    UtanApplication.getInstance().gotoLoft(OrderPackActivity.this, 3);
                    UtanStartActivityManager.getInstance().gotoOrderPackListActivity(1);
                    // Every result branch posts TabCartRedPointEvent, so subscribers are told
                    // after any outcome.
                    EventBus.getDefault().post(new TabCartRedPointEvent());
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,正在处理");
                        // The non-success branches stay on this screen and reset
                        // key_pay_success_goto_type to 0.
                        UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                        UtanToast.toastShow(R.string.order_pay_ing);
                        EventBus.getDefault().post(new TabCartRedPointEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付取消");
                        UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                        UtanToast.toastShow(R.string.order_pay_cancel);
                        EventBus.getDefault().post(new TabCartRedPointEvent());
                    } else {
                        // 其他值就可以判断为支付失败
                        LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "支付宝,支付失败");
                        UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                        UtanToast.toastShow(R.string.order_pay_fail);
                        EventBus.getDefault().post(new TabCartRedPointEvent());
                    }
                }
                break;
            }
            case SDK_CHECK_FLAG: {
                UtanToast.toastShow(getString(R.string.order_pay_check) + msg.obj);
                break;
            }
            default:
                break;
            }
        };
    };

    /**
     * Shared by the address bar, the list adapter and the reminder dialog, and dispatches on the
     * intent action of the selected Entry. Items without an intent are ignored, and unknown
     * actions do nothing.
     */
    private SelectionListener<Entry> mListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean selection) {
            if (item == null || item.getIntent() == null) {
                return;
            }
            String action = item.getIntent().getAction();

            if (action.equals("com.sylalin.app.intent.action.alliance.withdrawals.dismiss")) {
                mDialogNotOpen.dismiss();
            } else if (action.equals("comkituri.app.intent.action.set.address")) {
                // The address action is only logged here.
                LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(), "订单结算   修改地址");
            } else if (action.equals("com.sylalin.app.ui.orderpackactivity.user.go.prodeuct.detail")) {
                // This action is expected only from product rows, so the item is cast to
                // OrderProductInfoModel.
                OrderProductInfoModel orderProductInfoData = (OrderProductInfoModel) item;
                // getIsUp() equal to 1 opens the product detail; any other value shows the
                // lost-product toast. getProductId() must parse as an int.
                if (orderProductInfoData.getIsUp() == 1) {
                    int productId = Integer.parseInt((orderProductInfoData).getProductId());
                    Intent productDetailIntent = new Intent();
                    productDetailIntent.setClass(OrderPackActivity.this, ProductDetailActivity.class);
                    productDetailIntent.putExtra("com.sylalin.app.intent.extra.product.id", productId);
                    startActivity(productDetailIntent);
                } else {
                    UtanToast.toastShow(getResources().getString(R.string.product_is_lost));
                }

            }
        }
    };

    private IWXAPI api;

    /**
     * Builds the WeChat request from the signed fields in the server reply and hands it to the
     * installed client. No result is read here; isWxPay is set first so that onResume acts when
     * the user comes back.
     */
    private void sendPayReq(OrderPackModel data) {
        isWxPay = true;
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.packageValue = data.getMyPackage();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume after sendPayReq counts as the WeChat return, whatever the payment outcome.
        // It reopens the order pack stored under key_order_pack_id, or 0 if none is stored.
        if (isWxPay) {
            // 微信支付回调
            UtanApplication.getInstance().closeActivityFilterLoft();
            UtanApplication.getInstance().gotoLoft(this, 3);
            UtanStartActivityManager.getInstance().gotoOrderPackActivity(
                    UtanSharedPreference.getData("key_order_pack_id", 0));
            // Cleared so that later resumes do not repeat the navigation.
            isWxPay = false;
        }
    }

    public static final int ACTIVITY_SET_ADDRESS = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; the only handled value requires extras holding
        // a UserAddressInfoModel under the change key.
        switch (resultCode) {
        case 1117:
            UserAddressInfoModel userAddress = (UserAddressInfoModel) data.getExtras().get("com.sylalin.app.ui.usercenter.item.data.change");
            mAddressBar.populate(userAddress);
            mAddressBar.hideGotoImageView();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flags, including the one set to 1 in onCreate.
        UtanSharedPreference.setData("user_address_select", 0);
        UtanSharedPreference.setData("key_is_goto_detail", 0);
        Utility.setDialogNull(mLoading);
        Utility.setDialogNull(mDialogNotOpen);
    }

    @Override
    protected void onClickable(View v) {
        switch (v.getId()) {
        case R.id.btn_pay_now:
            LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(), "去付款");
            LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(), "去付款");
            // isFastClick gates each button against rapid repeated taps.
            if (!ClickUtils.isFastClick()) {
                // Alipay is used when its radio button is checked; otherwise WeChat is used after
                // a version check.
                if (mRbAlipay.isChecked()) {
                    LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(), "支付宝");
                    orderPackPayRequest(2);
                    return;
                }
                LogSharedPreference.getInstance().recordTrace(3, this.getClass().getName(), "微信支付");
                // The installed WeChat client's API level must reach this constant; below it the
                // reminder dialog is shown and no pay request is sent.
                boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
                if (!isPaySupported) {
                    mDialogNotOpen.populate(new DialogRemindModel(getString(R.string.function_wechatpay_not_open),
                            getString(R.string.function_wechatpay_update)));
                    mDialogNotOpen.show();
                    return;
                }
                orderPackPayRequest(1);
            }

            break;
        case R.id.btn_top_bar_left:
            if (!ClickUtils.isFastClick()) {
                finish();
            }
            break;
        case R.id.tv_cancel_order:
            // 取消订单
            if (!ClickUtils.isFastClick()) {
                // Asks first; the server cancel runs only if the positive button is pressed.
                dialogDeleteOrder(packId);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 取消订单
     */
    private void deleteOrder(int packId) {
        // On success the screen closes; on failure a non-empty message is toasted. data is cast to
        // String, so a failure reply must be text or null.
        OrderPackManger.orderCancelRequest(packId, new RequestListener() {

            @Override
            public void onResult(int stateCode, Object data) {
                if (stateCode == 0) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void dialogDeleteOrder(final int packId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(OrderPackActivity.this);
        // The positive button starts deleteOrder and the negative button only closes the dialog.
        alert.setMessage(getResources().getString(R.string.sure_cancel_order)).setPositiveButton(getResources().getString(R.string.btm_confirm), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                deleteOrder(packId);
                dialog.dismiss();
            }
        }).setNegativeButton(getResources().getString(R.string.bt_quxiao), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();

    }
}
