/*
 * Shows the tracking details of one shipment, identified by an id passed in the launching intent.
 * onCreate binds the views, asks CartDeleteApi for the details with a LogisticsLoadCallback, and
 * sets up the list adapter. showLogisticsInfo fills the header texts and turns each tracking item
 * into a LogisticsDetail row. When there are no items it shows the empty-state layout instead. A
 * long press on the outer layout goes to LogisticsLongClickListener, and the back image finishes
 * the activity.
 */
package com.sylalin.app.ui.usercenter;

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

import com.sylalin.app.R;
import com.sylalin.app.controller.CartDeleteApi;
import com.sylalin.app.controller.ItemAdapter;
import com.sylalin.app.entity.logistics.LogisticsDetail;
import com.sylalin.app.entity.logistics.LogisticsItem;
import com.sylalin.app.entity.logistics.LogisticsResult;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.usercenter.ItemLogisticsMessage;

import java.util.ArrayList;

public class LogisticsDetailActivity extends BaseFragmentActivity {

    @Bind(R.id.iv_logitics_left)
    ImageView ivLogiticsLeft;
    @Bind(R.id.tv_logistics_state)
    TextView tvLogisticsState;
    @Bind(R.id.tv_logistics_sending)
    TextView tvLogisticsSending;
    @Bind(R.id.logistics_message_source)
    TextView logisticsMessageSource;
    @Bind(R.id.logistics_message_number)
    TextView logisticsMessageNumber;
    @Bind(R.id.tv_sended_state)
    TextView tvSendedState;
    @Bind(R.id.lv_logistics)
    ListView lvLogistics;
    @Bind(R.id.ll_none_logisitics)
    LinearLayout llNoneLogisitics;
    @Bind(R.id.rl_logistics)
    RelativeLayout rlLogistics;

    /**
     * Created in initList. showLogisticsInfo appends rows to it without clearing, so each call
     * adds to what is already listed.
     */
    private ItemAdapter adapter;
    String logisticsId;

    private void showLogisticsInfo(LogisticsResult data) {
        // The state label always gets the fixed sending text, while the status string from the
        // result goes into tvLogisticsSending, which becomes visible here.
        tvLogisticsState.setText(getResources().getString(R.string.logistics_sending_able));
        tvLogisticsSending.setVisibility(View.VISIBLE);
        tvLogisticsSending.setText(data.getInfo().getStatus());
        logisticsMessageSource.setText(String.format(getResources().getString(R.string.logistics_source), data.getInfo().getSource()));
        logisticsMessageNumber.setText(String.format(getResources().getString(R.string.logistics_send_time), data.getInfo().getNumber()));
        ArrayList<LogisticsItem> list = data.getItems();
        // A null or empty item list shows the empty-state layout and adds no rows.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LogisticsDetail item = new LogisticsDetail();
                item.setItem(list.get(i));
                // Only the first row can be marked signed, and only when the overall status equals
                // the user_has_signed string. With three items and that status, the rows get
                // signed true, false, false and first true, false, false.
                if (data.getInfo().getStatus().equals(getResources().getString(R.string.user_has_signed)) && 0 == i) {
                    item.setSigned(true);
                } else {
                    item.setSigned(false);
                }
                if(0 == i) {
                    item.setFirst(true);
                } else {
                    item.setFirst(false);
                }
                item.setViewName(ItemLogisticsMessage.class.getName());
                adapter.add(item);
            }
            adapter.notifyDataSetChanged();
            if (llNoneLogisitics.isShown()) {
                llNoneLogisitics.setVisibility(View.GONE);
            }
        } else {
            llNoneLogisitics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载物流信息详情
     */
    private void loadLogistics(String logisticsId) {
        CartDeleteApi.getLogisticsDetail(this, logisticsId, new LogisticsLoadCallback(this));
    }

    @Override
    protected void a(View v) {
    }

    @OnClick(R.id.iv_logitics_left)
    @Override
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
        // If the extra is absent, the id is null and is passed to the request as is.
        logisticsId = getIntent().getStringExtra("com.sylalin.app.intent.extra.logistics.id");
        setContentView(R.layout.activity_logistics_detail);
        ButterKnife.bind(this);
        loadLogistics(logisticsId);
        initList();
    }

    private void initList() {
        adapter = new ItemAdapter(this);
        lvLogistics.setAdapter(adapter);
        rlLogistics.setOnLongClickListener(new LogisticsLongClickListener(this));
    }

}
