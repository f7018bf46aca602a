/*
 * Order confirmation screen for the package ids passed in the launching intent. It loads the order
 * detail, shows the packs, totals and address, and lets the user pick or drop a coupon, toggle
 * balance payment or change the address before creating the order and paying. Every server call
 * goes through OrderApi with a callback object that receives this activity, and each call shows
 * the loading state first. couponId, payMode, addressId and addressText are shared state read by
 * the price and create requests, so the UI paths that change them refresh the price afterwards.
 * After a WeChat payment is sent, paymentPending makes onResume run the application's post-payment
 * navigation.
 */
package com.sylalin.app.ui.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.common.ItemAdapter;
import com.sylalin.app.common.OrderApi;
import com.sylalin.app.data.CouponData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.order.OrderDetail;
import com.sylalin.app.data.order.PackItem;
import com.sylalin.app.data.order.PayInfo;
import com.sylalin.app.data.usercenter.AddressData;
import com.sylalin.app.data.usercenter.CouponInfo;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.account.CouponActivity;
import com.sylalin.app.ui.usercenter.AddressActivity;
import com.sylalin.app.ui.usercenter.AddressListActivity;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogCoupon;
import com.sylalin.app.widget.Dialog.DialogRemind;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.AddressBar;
import com.sylalin.app.widget.guimi.ItemPayOrder;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 订单信息界面
 * 
 */
public class OrderInfoActivity extends BaseFragmentActivity {
    /**
     * Both dialogs are built in initViews. remindDialog shows notices such as the
     * unsupported-version message, and couponDialog is shown instead of paying when discount is 0.
     */
    CustomDialog remindDialog;
    CustomDialog couponDialog;

    private TextView titleView;

    private ListView goodsList;
    ItemAdapter adapter;

    private TextView productTotalView;
    private TextView quantityView;
    private TextView couponView;
    private TextView payableView;
    private TextView freightView;
    private TextView finalPriceView;
    private TextView couponNameView;
    private TextView remarkView;

    private EditText remarkEdit;

    private TextView couponLabelView;
    private TextView discountLabelView;

    private Button backButton;

    private Button payButton;

    private Button cancelCouponButton;

    //是否使用余额
    private SwitchButton balanceSwitch;
    //优惠券
    private RelativeLayout couponLayout;
    //余额支付
    private RelativeLayout balanceLayout;

    private RelativeLayout couponInfoLayout;
    private RelativeLayout deliveryLayout;

    private LinearLayout couponContainer;

    private ImageView topArrowView;

    private ImageView bottomArrowView;

    private RadioButton wechatRadio;

    private Button clearButton;

    //是否使用余额（1为使用）
    int payMode = 0;

    /**
     * chooseAddress and submitPayment read isOverseas from this field, so it must hold the loaded
     * order before either runs.
     */
    OrderDetail orderData;
    //包裹个数
    int itemCount;
    //优惠券ID
    private String couponId = "";

    /**
     * Package ids read from the launching intent's extras; they are passed unchanged to every
     * OrderApi call and to CouponActivity.
     */
    private String orderIds;
    //地址ID
    private int addressId = 0;

    /**
     * Full address text from the loaded order or from the last address picked; submitPayment holds
     * back overseas orders while it is empty.
     */
    private String addressText = "";

    /**
     * Stays 1 unless balance mode is on; then updateAmount parses it from the freight field, and
     * exactly 0 sends the pay button to couponDialog.
     */
    private double discount = 1;

    //地址栏
    private AddressBar addressBar;
    //是否支付ing
    private boolean paymentPending = false;

    /**
     * Created in onCreate; submitPayment asks it for the supported API level and launchWechatPay
     * sends the request through it.
     */
    private IWXAPI wxApi;

    Handler handler = new PayHandler(this);

    /**
     * One listener instance is shared by the address bar and both dialogs, so all of their
     * selections end up in AddressSelectionListener.
     */
    private SelectionListener<SelectableData> selectionListener = new AddressSelectionListener(this);

    /**
     * The pay button is made unclickable before the request so repeated taps cannot send a second
     * create call. mode is 1 for WeChat and 2 for the other path in submitPayment, and the coupon,
     * balance flag and remark go along with it.
     */
    private void submitOrder(final int mode) {
        showLoading();
        payButton.setClickable(false);
        OrderApi.createOrder(this, orderIds, addressId, mode, couponId, payMode, remarkEdit.getText().toString(), new SubmitCallback(this));
    }

    private void fillOrderInfo(OrderDetail orderData) {
        // Status 1 hides the coupon row, the delivery row and both arrows, so the order can't be
        // changed.
        if (orderData.getStatus() == 1) {
            couponLayout.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            topArrowView.setVisibility(View.GONE);
            bottomArrowView.setVisibility(View.GONE);
        }
        for (PackItem orderDetailItem : orderData.getPackItems()) {
            orderDetailItem.setViewName(ItemPayOrder.class.getName());
            adapter.add(orderDetailItem);
            // Each pack's count is a string; a value that is not numeric throws
            // NumberFormatException.
            itemCount += Integer.parseInt(orderDetailItem.getCount());
        }
        addressBar.populate(orderData.getAddress());
        adapter.notifyDataSetChanged();
        productTotalView.setText(String.format(getString(R.string.product_total), orderData.getProductTotal() + ""));
        payableView.setText(String.format(getString(R.string.format_payable), orderData.getPayable() + ""));
        quantityView.setText(String.format(getString(R.string.format_quantity), orderData.getQuantity()));
        freightView.setText(String.format(getString(R.string.freight), orderData.getFreight()));//运费
        //判断是否使用优惠券
        if (!TextUtils.isEmpty(orderData.getCouponName())) {
            couponView.setVisibility(View.VISIBLE);
            couponView.setText(String.format(getString(R.string.format_coupon), orderData.getCouponName()));
        } else {
            couponView.setVisibility(View.GONE);
        }
        // The final price line shows the freight when the payable amount exceeds it, otherwise the
        // payable amount. For example, payable 30 and freight 10 gives 30 - 10 > 0, so 10 is
        // shown; payable 8 and freight 10 shows 8.
        double freight = Double.valueOf(orderData.getFreight());
        String logisticsFee = "";
        if (orderData.getPayable() - freight > 0) {
            logisticsFee = String.format(getString(R.string.product_total), freight + "");
        } else {
            logisticsFee = String.format(getString(R.string.product_total), orderData.getPayable() + "");
        }
        finalPriceView.setText(logisticsFee);
        // Seeding the address state from the order lets submitPayment's address checks pass
        // without the user picking an address.
        addressId = orderData.getAddressId();
        addressText = orderData.getAddress().getFullText();
        KeyboardUtils.hide(remarkEdit);
    }

    /**
     * paymentPending is set before the request is sent, so onResume runs the post-payment
     * navigation once the user comes back from WeChat. The signed fields are taken from the
     * server's PayInfo.
     */
    private void launchWechatPay(PayInfo info) {
        paymentPending = true;
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        wxApi.sendReq(req);
    }

    // 根据价格信息刷新显示
    final void updateAmount(OrderDetail orderData) {
        // In balance mode (payMode 1) the freight string is parsed into discount and the balance
        // row is shown; otherwise discount goes back to 1. A freight value that is not numeric
        // throws NumberFormatException.
        finalPriceView.setText((String.format(getString(R.string.product_total), orderData.getPayable())));
        if (payMode == 1) {
            discount = Double.parseDouble(orderData.getFreight());
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            discount = 1;
        }
        freightView.setText(String.format(getString(R.string.freight), orderData.getFreight()));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.id_title_layout_txt_title);
        productTotalView = (TextView) findViewById(R.id.id_product_total_txt);
        finalPriceView = (TextView) findViewById(R.id.id_final_price_txt);
        quantityView = (TextView) findViewById(R.id.id_quantity_txt);
        payableView = (TextView) findViewById(R.id.id_payable_txt);
        freightView = (TextView) findViewById(R.id.id_freight_txt);
        couponView = (TextView) findViewById(R.id.id_coupon_price_txt);
        couponNameView = (TextView) findViewById(R.id.id_coupon_name_txt);
        remarkView = (TextView) findViewById(R.id.id_balance_price_txt);
        couponLabelView = (TextView) findViewById(R.id.id_coupon_label_txt);
        discountLabelView = (TextView) findViewById(R.id.id_discount_price_txt);
        backButton = (Button) findViewById(R.id.id_title_layout_btn_back);
        balanceSwitch = (SwitchButton) findViewById(R.id.id_balance_switch);

        clearButton = (Button) findViewById(R.id.id_clear_message_btn);
        cancelCouponButton = (Button) findViewById(R.id.id_cancel_coupon_btn);
        payButton = (Button) findViewById(R.id.id_coupon_pay_btn);
        wechatRadio = (RadioButton) findViewById(R.id.id_check_wechat);
        remarkEdit = (EditText) findViewById(R.id.id_remark_message_edit);
        addressBar = (AddressBar) findViewById(R.id.id_address_bar);
        //普通对话框、优惠券对话框
        remindDialog = new CustomDialog(this, new DialogRemind(this));
        couponDialog = new CustomDialog(this, new DialogCoupon(this));
        couponLayout = (RelativeLayout) findViewById(R.id.id_coupon_layout);
        couponInfoLayout = (RelativeLayout) findViewById(R.id.id_coupon_info_layout);
        couponContainer = (LinearLayout) findViewById(R.id.id_coupon_container);
        balanceLayout = (RelativeLayout) findViewById(R.id.id_balance_layout);
        deliveryLayout = (RelativeLayout) findViewById(R.id.id_delivery_layout);
        bottomArrowView = (ImageView) findViewById(R.id.id_delivery_bottom_img);
        topArrowView = (ImageView) findViewById(R.id.id_delivery_top_img);

        goodsList = (ListView) findViewById(R.id.id_goods_list);
        adapter = new ItemAdapter(this);
        goodsList.setAdapter(adapter);

        titleView.setText(getString(R.string.order_info));
        // These views register this activity as their click listener, and their ids are the cases
        // handled in onViewClick.
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        cancelCouponButton.setOnClickListener(this);
        balanceSwitch.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // 选择地址操作
        addressBar.setSelectionListener(selectionListener);
        remindDialog.setSelectionListener(selectionListener);
        couponDialog.setSelectionListener(selectionListener);
    }

    /**
     * Also run again when a result of 1118 comes back.
     */
    private void loadOrderInfo() {
        showLoading();
        OrderApi.loadOrderDetail(this, orderIds, new OrderDetailCallback(this));
    }

    // 加载订单价格
    private void refreshPrice() {
        // Sends the current payMode and couponId, so callers must update those fields before
        // calling it.
        showLoading();
        OrderApi.loadOrderPrice(this, orderIds, payMode, couponId, new OrderPriceCallback(this));
    }

    /**
     * With no user or an empty user id, it opens the address editor with a blank AddressData and
     * sets user state 2. Otherwise it opens the address list with user state 1. Both pass the
     * overseas flag and use request code 1116, and onDestroy sets the state back to 0.
     */
    final void chooseAddress() {
        if (UserSession.getCurrentUser() == null || TextUtils.isEmpty(UserSession.getCurrentUser().getUserId())) {
            Intent intent = new Intent();
            intent.setClass(this, AddressActivity.class);
            intent.putExtra("isOversea", orderData.isOverseas());
            AddressData data = new AddressData();
            intent.putExtra("com.sylalin.app.ui.usercenter.item.data", data);
            UserSession.setUserState(2);
            startActivityForResult(intent, 1116);
            ToastUtil.show(getResources().getString(R.string.please_add_address));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AddressListActivity.class);
            intent.putExtra("isOversea", orderData.isOverseas());
            UserSession.setUserState(1);
            startActivityForResult(intent, 1116);
        }
    }

    /**
     * The button actions are handled by ConfirmClickListener and CancelClickListener, each bound
     * to this activity.
     */
    private void showAddressMissingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_add_address_first))
        .setPositiveButton(getResources().getString(R.string.confirm_not), new ConfirmClickListener(this))
        .setNegativeButton(getResources().getString(R.string.cancel_not), new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.id_title_layout_btn_back:
            finish();
            break;
        case R.id.id_clear_message_btn:
            remarkEdit.setText("");
            break;
            //优惠券
        case R.id.id_coupon_layout:
            // Uses request code 110, but onActivityResult switches on the result code, so the
            // coupon screen must also answer with result code 110.
            android.content.Intent intent = new android.content.Intent(this, CouponActivity.class);
            intent.putExtra("gmlm.extra.order.coupon.type", 2);//优惠券类型
            intent.putExtra("gmlm.extra.order.ids", orderIds);//包裹IDS
            startActivityForResult(intent, 110);
            break;
        // couponId is cleared before refreshPrice so the next price request goes without a coupon.
        // The balance switch comes back because choosing a coupon hides it.
        case R.id.id_cancel_coupon_btn:
            couponContainer.setVisibility(View.GONE);
            couponInfoLayout.setVisibility(View.VISIBLE);
            //去掉优惠券编号
            couponId = "";
            balanceSwitch.setVisibility(View.VISIBLE);
            //去掉显示优惠券的提示
            couponLabelView.setText("");
            payableView.setTextColor(getResources().getColor(R.color.grey_444));
            refreshPrice();
            break;
            //发起支付
        case R.id.id_coupon_pay_btn:
            // With discount starting at 1 and only ever set to 1 or the parsed freight, it is 0
            // only when balance mode parsed a zero freight.
            if (discount == 0) {
                couponDialog.show();
            } else {
                submitPayment();
            }
            break;
            //是否使用余额
        case R.id.id_balance_switch:
            // The checked state read here decides the change: false turns balance on (payMode 1,
            // coupon row locked), and true turns it off and hides the balance row.
            if (balanceSwitch.isChecked() == false) {
                couponLayout.setClickable(false);
                payMode = 1;
                discountLabelView.setTextColor(getResources().getColor(R.color.grey_999));
                remarkView.setText(getString(R.string.please_use_balance));
            } else {
                couponLayout.setClickable(true);
                balanceLayout.setVisibility(View.GONE);
                discountLabelView.setTextColor(getResources().getColor(R.color.grey_444));
                payMode = 0;
                remarkView.setText("");
            }
            refreshPrice();
            break;
        default:
            break;
        }
    }

    /**
     * The checks run in order: no address id shows a toast, and an overseas order with empty
     * address text opens the dialog. Otherwise an unchecked WeChat radio submits mode 2. A checked
     * one submits mode 1 only if the installed WeChat reports an API level at or above the fixed
     * threshold; below it, remindDialog says the version is unsupported.
     */
    public void submitPayment() {
        Analytics.getInstance().trackEvent(3, getClass().getName(), "去付款");
        if (addressId == 0) {
            ToastUtil.show(getResources().getString(R.string.please_add_address));
        } else if (orderData.isOverseas() == 1 && TextUtils.isEmpty(addressText)) {
            showAddressMissingDialog();
        } else {
            if (!wechatRadio.isChecked()) {
                //支付宝
                Analytics.getInstance().trackEvent(3, getClass().getName(), "支付宝");
                submitOrder(2);
            } else {
                Analytics.getInstance().trackEvent(3, getClass().getName(), "微信支付");
                int wxSdkVersion = wxApi.getWXAppSupportAPI();
                boolean isPaySupported = wxSdkVersion >= 0x22000001;
                if (isPaySupported) {
                    submitOrder(1);
                } else {
                    remindDialog.populate(new CouponData(getString(R.string.cancel), getString(R.string.version_noSupport)));
                    remindDialog.show();
                }
            }
        }
    }

    /**
     * Dispatches on resultCode, not requestCode. 110 applies the chosen coupon and hides the
     * balance switch so balance and coupon are not combined, 1118 reloads the order, and 1117
     * swaps the address. Results 110 and 1117 must carry extras, because data and its bundle are
     * read directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case 110:
            balanceSwitch.setVisibility(View.GONE);
            couponContainer.setVisibility(View.VISIBLE);
            couponInfoLayout.setVisibility(View.GONE);
            Bundle couponBundle = data.getExtras();
            CouponInfo couponData = (CouponInfo) couponBundle.getSerializable("gmlm.extra.coupon.data");
            couponNameView.setText(couponData.getName());
            couponLabelView.setText(getString(R.string.coupon));
            payableView.setTextColor(getResources().getColor(R.color.grey_999));
            couponId = couponData.getId();
            refreshPrice();
            break;
        case 1118:
            loadOrderInfo();
            break;
        case 1117:
            Bundle bundle = data.getExtras();
            AddressData address = (AddressData) bundle.get("com.sylalin.app.ui.usercenter.item.data.change");
            if (address != null) {
                addressId = address.getId();
                addressText = address.getFullText();
                // addressText keeps the picked full text for the overseas check, while the text
                // shown is rebuilt as province, city and detail joined by spaces.
                address.setFullText(address.getProvince() + " " + address.getCity() +" "+address.getDetail());
                addressBar.populate(address);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_info_list_layout);
        // The launching intent must carry extras with the ids. The WeChat API object is created
        // before the views and before any payment can start.
        orderIds = getIntent().getExtras().getString("gmlm.extra.order.ids");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initViews();
        loadOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets back the user state that chooseAddress set to 1 or 2.
        UserSession.setUserState(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the navigation, so later resumes don't repeat it.
        if (paymentPending) {
            SylalinApplication.getInstance().finishActivitiesExceptLoft();
            SylalinApplication.getInstance().setActivityFlag(this, 4);
            SylalinApplication.getInstance().openOrderPack(UserSession.getSessionId());
            paymentPending = false;
        }
    }
}
