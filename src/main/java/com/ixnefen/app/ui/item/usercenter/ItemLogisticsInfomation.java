/*
 * Displays the shipping block of one order. populate stores a UserCenterModel, then checks whether
 * its state title matches the localized shipped text: if it does, the carrier name and waybill
 * number are shown with a link to tracking details; if not, only a picking notice appears. A tap
 * on the link opens the tracking web page at the model's jumpUrl, and a long press on the carrier
 * block copies the waybill number to the clipboard. Both gestures read the model saved by the most
 * recent populate.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * Item-物流信息类
 */
public class ItemLogisticsInfomation extends LinearLayout implements Populatable<Entry> {

    @Bind(R.id.tv_logistics_package_name)
    TextView tvLogisticsPackageName;
    @Bind(R.id.ll_logistics_delivered)
    LinearLayout llLogisticsDelivered;
    @Bind(R.id.tv_picking)
    TextView tvPicking;
    @Bind(R.id.rl_logistics_package)
    LinearLayout rlLogisticsPackage;
    @Bind(R.id.tv_logistics_source)
    TextView tvLogisticsSource;
    @Bind(R.id.tv_logistics_num)
    TextView tvLogisticsNum;
    @Bind(R.id.tv_logistics_delivered)
    TextView tvLogisticsDelivered;
    @Bind(R.id.rl_logistics_msg)
    LinearLayout rlLogisticsMsg;
    /**
     * UserCenterModel类
     */
    private UserCenterModel mUserCenterData;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ItemLogisticsInfomation(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public ItemLogisticsInfomation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick({R.id.ll_logistics_delivered})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_logistics_delivered:
                // Navigation goes through the shared activity manager singleton, passing the URL
                // stored with the current entry.
                UtanStartActivityManager.getInstance().goLogisticsDetailWebActivity(mUserCenterData.jumpUrl);
                break;
        }
    }

    @OnLongClick(R.id.rl_logistics_msg)
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logistics_msg:
                clipLogisticBillingNo(mUserCenterData.logisticBillingNo);
                break;
        }
        // Returning true consumes the long press, so the view does not also deliver a normal click
        // afterwards.
        return true;
    }

    private void initView() {
        // The layout is inflated with a null root and then added as the only child, so all bound
        // fields live inside this one subtree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_logistics_information, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * 设置Entry
     */
    private void setData(Entry data) {
        mUserCenterData = (UserCenterModel) data;
        // The package row is shown for every entry, whatever its state.
        rlLogisticsPackage.setVisibility(View.VISIBLE);
        tvLogisticsPackageName.setText(mUserCenterData.packageName);
        // The match is an exact string equality against the localized shipped label, so a title
        // with any other wording falls into the picking branch.
        if (mUserCenterData.stateTitle.equals(getResources().getString(R.string.order_type_sended))) {
            rlLogisticsMsg.setVisibility(View.VISIBLE);
            tvPicking.setVisibility(View.GONE);
            llLogisticsDelivered.setVisibility(View.VISIBLE);
            tvLogisticsDelivered.setVisibility(View.VISIBLE);
            // The carrier name and the waybill number each go into their own localized format
            // string.
            tvLogisticsSource.setText(String.format(getResources().getString(R.string.logistics_message_source), mUserCenterData.logisticCompanyName));
            tvLogisticsNum.setText(String.format(getResources().getString(R.string.logistics_message_number), mUserCenterData.logisticBillingNo));
        } else {
            //如果状态是：拣货中（未发货的）则物流信息不显示
            rlLogisticsMsg.setVisibility(View.GONE);
            llLogisticsDelivered.setVisibility(View.GONE);
            tvLogisticsDelivered.setVisibility(View.GONE);
            tvPicking.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    /*
     *  复制物流单号
     */
    private void clipLogisticBillingNo(String logisticBillingNo) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the plain waybill text under the label "data", and a toast then
        // confirms the copy.
        ClipData clipData = ClipData.newPlainText("data", logisticBillingNo);
        clipboard.setPrimaryClip(clipData);
        UtanToast.toastShow(R.string.copy_logisticbillingno_success);
    }
}
