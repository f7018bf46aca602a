/*
 * Shows the tracking history of one shipment whose bill number arrives as an intent extra.
 * onCreate binds the views, asks OrderManager for that shipment's logistics info, and sets up the
 * adapter and a long-press copy of the bill number. On success, setData fills the header texts and
 * wraps each log record in a LogisticsCompleteModel for the list. A failed or empty answer shows
 * the empty-state layout instead.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.OrderManager;
import com.ixnefen.app.model.address.LogisticsCompleteModel;
import com.ixnefen.app.model.address.LogisticsModel;
import com.ixnefen.app.model.address.SingleLogisticsModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.usercenter.ItemLogisticsMessage;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.ArrayList;

public class LogisticsDetailActivity extends BaseFragmentActivity {
    @Bind(R.id.iv_logitics_left)
    ImageView ivLogiticsLeft;
    @Bind(R.id.tv_logistics_state)
    TextView tvLogisticsState;
    @Bind(R.id.tv_logistics_statename)
    TextView tvLogisticsSending;
    @Bind(R.id.tv_logistics_source)
    TextView logisticsMessageSource;
    @Bind(R.id.tv_logistics_num)
    TextView logisticsMessageNumber;
    @Bind(R.id.tv_logistics_delivered)
    TextView tvSendedState;
    @Bind(R.id.lv_logistics)
    ListView lvLogistics;
    @Bind(R.id.ll_none_logisitcs)
    LinearLayout llNoneLogisitics;
    @Bind(R.id.rl_logistics_msg)
    RelativeLayout rlLogistics;
    private EntryAdapter mEntryAdapter;
    /**
     * Bill number read from the intent. It serves as both the request id and the text copied on
     * long press, and it is null if the extra is absent.
     */
    private String mLogisticBillingNo;

    @Override
    @OnClick({R.id.iv_logitics_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logitics_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogisticBillingNo = getIntent().getStringExtra("com.sylalin.app.intent.extra.logistics.id");
        setContentView(R.layout.activity_logistics_detail);
        ButterKnife.bind(this);

        getLogisticsInfo(mLogisticBillingNo);
        init();
    }

    private void init() {
        mEntryAdapter = new EntryAdapter(this);
        lvLogistics.setAdapter(mEntryAdapter);
        // 长按复制物流编号
        rlLogistics.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板服务
                // Copies the bill number as plain text with the label data.
                clip.setPrimaryClip(ClipData.newPlainText("data", mLogisticBillingNo)); // 设置剪切板数据
                UtanToast.toastShow(R.string.copy_share_code_success);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Expects getInfo to be non-null. The header always uses logistics_state1 and shows the state
     * title the server sent.
     */
    private void setData(LogisticsModel logisticsData) {
        // 设置物流头部
        tvLogisticsState.setText(getResources().getString(R.string.logistics_state1));
        tvLogisticsSending.setVisibility(View.VISIBLE);
        tvLogisticsSending.setText(logisticsData.getInfo().getStateTitle());
        // 设置物流来源
        logisticsMessageSource.setText(String.format(getResources().getString(R.string.logistics_message_source),
                logisticsData.getInfo().getCompanyName()));
        // 设置物流编号
        logisticsMessageNumber.setText(String.format(getResources().getString(R.string.logistics_message_number),
                logisticsData.getInfo().getBillingNo()));
        // 处理物流详细详细信息
        ArrayList<SingleLogisticsModel> arrayListLogistics = logisticsData.getLogList();
        // Entries are appended in list order, so index 0 is treated as the newest record.
        if (arrayListLogistics != null && arrayListLogistics.size() > 0) {
            for (int i = 0; i < arrayListLogistics.size(); i++) {
                LogisticsCompleteModel logisticsCompleteData = new LogisticsCompleteModel();
                SingleLogisticsModel singleLogisticsData = arrayListLogistics.get(i);
                logisticsCompleteData.setSingleLogisticsData(singleLogisticsData);
                // Only the first record can be marked signed, and only when the state title equals
                // the order_type_sended string. With three records and a matching title, record 0
                // is newest and signed, and records 1 and 2 are neither.
                if (logisticsData.getInfo().getStateTitle().equals(getResources().getString(R.string.order_type_sended))
                        && i == 0)
                    logisticsCompleteData.setIsSignEd(true);
                else
                    logisticsCompleteData.setIsSignEd(false);
                logisticsCompleteData.setIsNewest(i == 0 ? true : false);
                logisticsCompleteData.setViewName(ItemLogisticsMessage.class.getName());
                mEntryAdapter.add(logisticsCompleteData);
            }
            mEntryAdapter.notifyDataSetChanged();
            // The empty-state layout is hidden only if it is currently shown, so records from a
            // successful load replace it.
            if (llNoneLogisitics.isShown())
                llNoneLogisitics.setVisibility(View.GONE);
        } else {
            llNoneLogisitics.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onClickable(View v) {

    }

    private void getLogisticsInfo(String id) {
        OrderManager.logisticInfoRequest(id, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {
                // Views are unbound once the page is destroyed.
                if (llNoneLogisitics == null) {
                    return;
                }
                // 0 means success, with data as a LogisticsModel; a null payload or any other code
                // shows the empty-state layout.
                if (isSuccess == 0) {
                    if (data != null) {
                        LogisticsModel logisticsData = (LogisticsModel) data;
                        setData(logisticsData);
                    } else {
                        llNoneLogisitics.setVisibility(View.VISIBLE);
                    }
                } else {
                    llNoneLogisitics.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the bound fields are null, which the request callback checks before
        // touching any view.
        ButterKnife.unbind(this);
    }

}
