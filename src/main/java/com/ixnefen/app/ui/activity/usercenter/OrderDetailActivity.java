/*
 * Shows one order's details from a UserCenterModel passed in the intent extras under userdata. The
 * screen has an address header, an order message footer, and the order's goods as rows between
 * them. onCreate reads the model first because the list setup uses it, then fills the adapter once
 * with refresh turned off.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.usercenter.ItemOrderDetailAddress;
import com.ixnefen.app.ui.item.usercenter.ItemOrderDetailMessage;
import com.ixnefen.app.ui.item.usercenter.ItemSingleGoods;

import java.util.ArrayList;

/**
 * 订单详情页面
 */

public class OrderDetailActivity extends BaseFragmentActivity {
    private Button mBtTopbar;
    private TextView mTvTopbar;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    private UserCenterModel mUserCenterData;
    private ItemOrderDetailAddress mItemOrderDetailAddress;
    private ItemOrderDetailMessage mItemOrderDetailMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initTopBar();
        initListView();
    }

    private void initTopBar() {
        // The top bar is looked up inside the topbar_order_detail view, the right view is hidden,
        // and the activity itself listens for clicks on the left button.
        mBtTopbar = (Button) findViewById(R.id.topbar_order_detail).findViewById(R.id.top_bar_left);
        mTvTopbar = (TextView) findViewById(R.id.topbar_order_detail).findViewById(R.id.top_bar_title);
        findViewById(R.id.topbar_order_detail).findViewById(R.id.top_bar_right).setVisibility(View.GONE);
        mBtTopbar.setOnClickListener(this);
        mTvTopbar.setText(getResources().getString(R.string.order_detail_title));
    }

    private void initListView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_order_detail);
        // 设置无刷新功能
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        // 增加页面头部与尾部
        mItemOrderDetailAddress = new ItemOrderDetailAddress(this);
        // Header and footer are populated from the same model and added before setAdapter, which
        // older ListView versions require.
        mItemOrderDetailAddress.populate(mUserCenterData);
        mListView.addHeaderView(mItemOrderDetailAddress);
        mItemOrderDetailMessage = new ItemOrderDetailMessage(this);
        mItemOrderDetailMessage.populate(mUserCenterData);
        mListView.addFooterView(mItemOrderDetailMessage);
        mListView.setAdapter(mEntryAdapter);
        // 处理goodsMesData数据
        ArrayList<SingleGoodsModel> goodsMesData = mUserCenterData.goodsMesData;
        mEntryAdapter.clear();
        for (SingleGoodsModel mGoodsMessageData : goodsMesData) {
            mGoodsMessageData.setViewName(ItemSingleGoods.class.getName());
            mEntryAdapter.add(mGoodsMessageData);
        }
        mEntryAdapter.notifyDataSetChanged();

    }

    private void initData() {
        // getExtras returns null when the intent has no extras, so the caller must put userdata
        // there.
        mUserCenterData = (UserCenterModel) getIntent().getExtras().getSerializable("userdata");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onClickable(View v) {
        // Only the top bar's left button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.top_bar_left:
                finish();
                break;

            default:
                break;
        }

    }


}
