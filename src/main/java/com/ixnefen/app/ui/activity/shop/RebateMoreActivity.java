/*
 * Shows the user's rebate entries in a grid with a total above them. onCreate builds the views and
 * sends one list request. On success, the reply is merged into mRebateDatas on the main thread
 * through mHandler, and setData appends the entries and formats the total. onDestroy drops pending
 * posts so that no update runs after the screen is gone.
 */
package com.ixnefen.app.ui.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.RebatesModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.product.ItemRebate;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

public class RebateMoreActivity extends BaseFragmentActivity {

    private TextView mTvTotal;
    private TextView mTvTopbarTitle;
    private EntryAdapter mEntryAdapter;
    /**
     * Passed to the list request and extended by addRebateDatas with each successful reply.
     */
    private RebatesModel mRebateDatas = new RebatesModel();
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_more);
        initView();
        getRebateListRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onClickable(View v) {

    }

    private void initView() {
        mEntryAdapter = new EntryAdapter(this);
        GridView gridView = (GridView) findViewById(R.id.gv_your_rebate);
        gridView.setAdapter(mEntryAdapter);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvTopbarTitle = (TextView) findViewById(R.id.tv_title);
        mTvTopbarTitle.setText(getString(R.string.title_total_invite));

    }

    private void setData(RebatesModel datas) {
        // Tags each entry for ItemRebate rows and appends it to the adapter.
        for (Entry entry : datas.getEntries()) {
            entry.setViewName(ItemRebate.class.getName());
            mEntryAdapter.add(entry);
        }
        UtanLogcat.i("datas.getTotal():" + datas.getTotal());
        // A null total shows as 0; the ternary promotes 0 to 0.0, so the format always receives a
        // double.
        mTvTotal.setText(String.format(getResources().getString(R.string.rebated_more_total_rebated), (datas.getTotal() != null ? datas.getTotal().doubleValue() : 0)));
    }

    private void getRebateListRequest() {
        AllianceManager.getInstance().getUserRebateListRequest(mRebateDatas, new RequestListener() {
            @Override
            public void onResult(int stateCode, final Object data) {
                // Null data is ignored entirely; on failure, data is the message text, shown only
                // when non-empty.
                if (data != null) {
                    if (stateCode == 0) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                mRebateDatas.addRebateDatas((RebatesModel) data);
                                setData(mRebateDatas);
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }
}
