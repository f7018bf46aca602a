/*
 * Shows one order pack and lets the user pay for it or cancel it. onCreate reads the pack id,
 * builds the views, then asks OrderApi for the pack. The callbacks pass the result back through
 * the static dispatch methods: an OrderDetail fills the list and price panel, and a PayInfo starts
 * a WeChat payment. The payPending flag is set just before control leaves for WeChat. onResume
 * checks it on return, sends the user to the loft tab and clears it. UserSession page and pay
 * state are set while the screen lives and reset to 0 in onDestroy.
 */
package com.sylalin.app.ui.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.controller.OrderApi;
import com.sylalin.app.model.CouponData;
import com.sylalin.app.model.SelectableData;
import com.sylalin.app.model.address.AddressData;
import com.sylalin.app.model.delivery.DeliveryItem;
import com.sylalin.app.model.order.OrderDetail;
import com.sylalin.app.model.order.PackItem;
import com.sylalin.app.model.order.PayInfo;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.usercenter.ItemOrderDelivered;
import com.sylalin.app.ui.usercenter.ItemOrderDetailMessage;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.Dialog.DialogRemind;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.AddressBar;
import com.sylalin.app.widget.guimi.ItemPayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class OrderPackActivity extends BaseFragmentActivity {

    private TextView titleText;
    private Button backButton;
    private ListView listView;
    private com.sylalin.app.controller.ItemAdapter itemAdapter;
    private TextView totalText;
    private Button payButton;
    private RadioButton wechatRadio;
    private RadioButton alipayRadio;
    /**
     * Set to true only in startWxPay, just before the WeChat request, and cleared in onResume
     * after the return has been handled.
     */
    private boolean payPending = false;
    /**
     * Read once from the intent extras in onCreate; used for loading, paying and cancelling.
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int packId;
    private RelativeLayout summaryLayout;
    private LinearLayout priceLayout;
    private TextView nameText;
    private TextView amountText;
    private TextView discountText;
    private TextView shippingText;
    private TextView payAmountText;
    private TextView serialText;
    private AddressBar addressBar;
    private IWXAPI wxApi;
    Handler handler = new OrderPackHandler(this);

    private TextView cancelText;
    private ItemOrderDetailMessage detailMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpack);
        // Paired with setPageState(0) in onDestroy.
        UserSession.setPageState(1);
        // getExtras() must not be null here, so callers have to start this screen with the pack id
        // extra.
        packId = this.getIntent().getExtras()
                .getInt("com.sylalin.app.intent.extra.packid");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initViews must come before loadOrder, because loadOrder shows loadingDialog, which
        // initViews creates.
        initViews();
        loadOrder(packId, true);
    }

    private void showOrderDetail(OrderDetail orderDetail) {
        List<PackItem> packs = orderDetail.getPackItems();
        // A pack whose state text matches R.string.push shows its delivery entries instead of its
        // pack items. The adapter is cleared first, so these entries replace the old rows.
        if (orderDetail.getStateText().equals(this.getResources().getString(R.string.push))) {
            ArrayList<DeliveryItem> list = orderDetail.getDeliveryItems();

            itemAdapter.clear();
            if (list != null) {
                for (DeliveryItem p : list) {
                    p.setViewName(ItemOrderDelivered.class.getName());
                    itemAdapter.add(p);
                }
                itemAdapter.notifyDataSetChanged();
            } else {
                //列表为空无数据
                return ;
            }
        } else {
            addPackItems(packs);
        }

        addressBar.populate(orderDetail.getAddress());
        addressBar.hideGotoImageView();

        // Only shipState "0" shows the price panel and pay controls, and only "1" shows the
        // delivered detail view. Any other value leaves visibility unchanged.
        if ("0".equals(orderDetail.getShipState())) {
            detailMessage.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.VISIBLE);

            totalText.setText(String.valueOf(String.format(this.getString(R.string.title_unit_sum), orderDetail.getTotalSum())));

            // The first line amount is extra price plus total sum. For example, "3.5" and "96"
            // give 99.5, shown as " ¥ 99.50". A non-numeric string makes parseDouble throw
            // NumberFormatException.
            double credit = Double.parseDouble(orderDetail.getExtraPrice()) + Double.parseDouble(orderDetail.getTotalSum());
            titleText.setText(this.getString(R.string.title_recharge));
            nameText.setText(orderDetail.getName());
            amountText.setText(" ¥ " + String.format("%.2f", Double.parseDouble(credit + "")));    //以2位小数表示
            discountText.setText((TextUtils.isEmpty(orderDetail.getDiscountName()) ? "" : "(" + orderDetail.getDiscountName() + ") ") + "¥ " + orderDetail.getDiscount());
            shippingText.setText("¥ " + orderDetail.getShipping());
            // The pay amount is forced to two decimals, so "58" shows as 58.00. It is wrapped in
            // pink, enlarged HTML so the label stands out.
            String showpay = String.format("%.2f", Double.parseDouble(orderDetail.getPayAmount()));
            payAmountText.setText(Html.fromHtml("<font color=#ff407d><big><big>"
                    + this.getResources().getString(R.string.show_pay) + "</big></big>" + "<big>"
                    + " ¥ " + showpay + "</big></font>"));

            serialText.setText(this.getResources().getString(R.string.orderpack_order_serial) + orderDetail.getSerial());

            // Only pay type "1" pre-selects WeChat; every other value pre-selects Alipay. This
            // matches the 1 and 2 that onViewClick passes to startPayment.
            if (orderDetail.getPayType().equals("1")) {
                wechatRadio.setChecked(true);
                alipayRadio.setChecked(false);
            } else {
                wechatRadio.setChecked(false);
                alipayRadio.setChecked(true);
            }

        } else if("1".equals(orderDetail.getShipState())) {
            priceLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            detailMessage.setVisibility(View.VISIBLE);
            detailMessage.showData(orderDetail);
            // A delivered order's address can no longer be edited, so the listener set in
            // initViews is removed.
            addressBar.setSelectionListener(null);
            titleText.setText(this.getString(R.string.title_recharge));
        }

    }

    private void loadOrder(int packId, boolean isLoad) {
        // isLoad only controls the loading dialog. The request is sent either way, and its result
        // arrives through LoadOrderPackCallback.
        if (isLoad) {
            loadingDialog.show();
        }
        OrderApi.getOrderPack(OrderPackActivity.this, packId, new LoadOrderPackCallback(this));
    }

    /**
     * Appends each pack item to the adapter, tagged with the ItemPayOrder view name so the adapter
     * knows which row view to build.
     */
    private void addPackItems(List<PackItem> packs) {

        for (int i = 0; i < packs.size(); i++) {
            PackItem p = packs.get(i);
            p.setViewName(ItemPayOrder.class.getName());
            itemAdapter.add(p);
        }

        itemAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        loadingDialog = new CustomDialog(OrderPackActivity.this, new DialogLoading(OrderPackActivity.this));
        addressBar = (AddressBar) findViewById(R.id.addressbar);
        // selectionListener is already set here, because field initializers run when the activity
        // is constructed, before onCreate.
        addressBar.setSelectionListener(selectionListener);

        totalText = (TextView) findViewById(R.id.text_total_sum);
        titleText = (TextView) findViewById(R.id.header_text_view);
        titleText.setText(this.getString(R.string.title_recharge));
        backButton = (Button) findViewById(R.id.header_back_button);
        backButton.setVisibility(View.VISIBLE);
        payButton = (Button) findViewById(R.id.btn_go_pay);
        wechatRadio = (RadioButton) findViewById(R.id.radio_get_pay);
        alipayRadio = (RadioButton) findViewById(R.id.radio_alipay);
        remindDialog = new CustomDialog(this,
                new DialogRemind(this));
        listView = (ListView) findViewById(R.id.listview_order_list);
        itemAdapter = new com.sylalin.app.controller.ItemAdapter(OrderPackActivity.this);
        itemAdapter.setSelectionListener(selectionListener);
        listView.setAdapter(itemAdapter);
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        remindDialog.setSelectionListener(selectionListener);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        detailMessage = (ItemOrderDetailMessage) findViewById(R.id.layout_delivered_order_detail);
        summaryLayout = (RelativeLayout) findViewById(R.id.layout_shopcart_summation);
        nameText = (TextView) findViewById(R.id.text_name);
        amountText = (TextView) findViewById(R.id.text_amount);
        discountText = (TextView) findViewById(R.id.text_discount);
        shippingText = (TextView) findViewById(R.id.text_shipping);
        // The lookup is scoped to the show_price container, so the ids resolve to the views inside
        // that block.
        payAmountText = (TextView) findViewById(R.id.show_price).findViewById(R.id.text_summary);
        serialText = (TextView) findViewById(R.id.show_price).findViewById(R.id.text_serial);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(this);

    }

    CustomDialog remindDialog;
    CustomDialog loadingDialog;

    private SelectionListener<SelectableData> selectionListener = new OrderPackSelectionListener(
            this);

    @Override
    protected void onViewClick(View v) {
        // The back and cancel taps go through ClickUtils.isFastDoubleClick, so a quick second tap
        // does nothing.
        int i = v.getId();
        switch (i) {
            case R.id.header_back_button:
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }

                finish();
                break;
            case R.id.text_cancel:
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }
                showCancelDialog(packId);
                break;
            case R.id.btn_go_pay:
                // These events are sent before the double-click check, so every tap on the pay
                // button is tracked, even when the payment itself is skipped.
                Analytics.getInstance().trackEvent(Integer.valueOf(3), getClass().getName(), "去付款");
                Analytics.getInstance().trackEvent(Integer.valueOf(3), getClass().getName(), "去付款");
                if (ClickUtils.isFastDoubleClick()) {
                    break;
                }

                if (alipayRadio.isChecked()) {
                    Analytics.getInstance().trackEvent(Integer.valueOf(3), getClass().getName(), "支付宝");
                    startPayment(2);
                } else {
                    Analytics.getInstance().trackEvent(Integer.valueOf(3), getClass().getName(), "微信支付");
                    // 判断是否安装微信
                    boolean isWxSupportPay = wxApi.getWXAppSupportAPI() >= 0x22000001;
                    if (isWxSupportPay) {
                        startPayment(1);
                    } else {
                        remindDialog.populate(new CouponData(getString(R.string.remind_title),
                                getString(R.string.remind_content)));
                        remindDialog.show();
                    }

                }
                break;
            default:
                break;
        }
    }

    private void startWxPay(final PayInfo payInfo) {
        //标志用户已离开我们的应用来支付款项
        payPending = true;

        final PayReq req = new PayReq();
        // Every other PayReq field is copied from the server's PayInfo, so the request matches the
        // prepay order created for this pack.
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.packageValue = payInfo.getPackageValue();
        req.sign = payInfo.getSign();
        wxApi.sendReq(req);
    }

    // Entry points for the request callbacks of this package
    static void dispatchOrderDetail(OrderPackActivity activity, OrderDetail orderDetail) {
        // These static methods let the callback classes reach the private methods of a given
        // activity instance.
        activity.showOrderDetail(orderDetail);
    }

    static void dispatchPayInfo(OrderPackActivity activity, PayInfo payInfo) {
        activity.startWxPay(payInfo);
    }

    /**
     * payType is 1 for WeChat and 2 for Alipay, as chosen in onViewClick. The payment info comes
     * back through PayOrderCallback.
     */
    private void startPayment(final int payType) {

        showLoading();
        OrderApi.payOrder(this, packId, payType, new PayOrderCallback(this));
    }

    /**
     * Unlike loadOrder, this shows no loading dialog and uses OrderApi.refreshOrderPack with its
     * own callback.
     */
    final void refreshPack(int packId) {
        OrderApi.refreshOrderPack(this, packId, new RefreshPackCallback(this));
    }

    private void showCancelDialog(final int packId2) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(this.getResources().getString(R.string.cancel_message))
                .setPositiveButton(this.getResources().getString(R.string.ensure), new CancelOrderConfirmListener(this, packId2))

                .setNegativeButton(this.getResources().getString(R.string.cancel), new CancelOrderDismissListener(this));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch uses the result code, not the request code. For 1117, data and its extras
        // must be present, or the lookup throws.
        switch (resultCode) {
            // 地址修改成功后，更新地址栏
            case 1117:
                AddressData addressData = (AddressData) data.getExtras().get(
                        "com.sylalin.app.ui.usercenter.item.data.change");
                addressBar.populate(addressData);
                addressBar.hideGotoImageView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both session flags return to 0 whenever this screen is destroyed, however it was left.
        UserSession.setPayState(0);
        UserSession.setPageState(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a WeChat payment, every activity except the loft one is closed, tab 4 is opened
        // and the message database is reset for the current user. The flag is then cleared so this
        // happens only once per payment.
        if (payPending) {
            SylalinApplication.getInstance().finishActivitiesExceptLoft();
            SylalinApplication.getInstance().openLoftTab(OrderPackActivity.this, 4);
            SylalinApplication.getInstance().initMessageDatabase(UserSession.getUserId());
            payPending  = false;
        }
    }
}
