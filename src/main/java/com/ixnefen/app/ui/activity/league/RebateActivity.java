/*
 * Shows a list of rebate entries that grows one page at a time. onCreate sets up the list and
 * loading dialog, then requests the current page with the dialog shown. Pulling up at the list end
 * sends another request without the dialog. Each successful response replaces PAGE with the page
 * the server reports and appends its entries to the adapter, which is done through the handler.
 * Every response that gets past the destroyed check ends the pull animation.
 */
package com.ixnefen.app.ui.activity.league;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.model.rebate.RebateListInfoModel;
import com.ixnefen.app.model.rebate.RebateListModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.CustomDialog;
import com.ixnefen.app.ui.dialog.DialogLoading;
import com.ixnefen.app.ui.item.product.ItemRebateList;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

//返点
public class RebateActivity extends BaseFragmentActivity {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.btn_top_bar_left)
    XButton mBtnBack;
    @Bind(R.id.lv_rebate)
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private EntryAdapter mEntryAdapter;
    @Bind(R.id.ll_null)
    LinearLayout mLlNull;
    private CustomDialog mLoading;
    /**
     * Starts at 1. After each successful response it becomes the value from getPage, and the next
     * request sends that number.
     */
    private int PAGE = 1;//第一页
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        ButterKnife.bind(this);

        initView();
        RebateListRequest(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any posted setData or onRefreshComplete runnables so they do not touch views after
        // unbind.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Nulling mLoading is also the signal the request callback checks to skip work after
        // destruction.
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    private void initView() {
        mTvTitle.setText(getString(R.string.title_rebate));
        // Only pulling up from the bottom triggers onRefresh, so the gesture works as load-more
        // and there is no pull-down reload.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener);

        mListView = mPullToRefreshListView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mListView.setAdapter(mEntryAdapter);

        mLoading = new CustomDialog(this, new DialogLoading(this));
        // The activity itself is the click listener, and the back button is handled in
        // onClickable.
        mBtnBack.setOnClickListener(this);
    }

    /**
     * 设置列表
     *
     * @param mGoodData
     */
    private void setData(RebateListModel mGoodData) {
        List<RebateListInfoModel> mList = mGoodData.getRebateListDatas();
        // Entries are appended to what the adapter already holds and nothing is cleared. A first
        // page of 10 followed by a page of 5 gives 15 rows. One notify after the loop redraws the
        // list once.
        for (int i = 0; i < mList.size(); i++) {
            RebateListInfoModel mGoodInfo = mList.get(i);
            mGoodInfo.setViewName(ItemRebateList.class.getName());
            mEntryAdapter.add(mGoodInfo);
        }
        mEntryAdapter.notifyDataSetChanged();
    }

    /**
     * 返点获取
     */
    private void RebateListRequest(Boolean isShowLoading) {
        if (isShowLoading) {
            mLoading.show();
        }
        // On success (isSuccess 0) data is a RebateListModel. Otherwise it is a message String.
        AllianceManager.getInstance().getRebateListRequest(PAGE, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                // mLoading is null only after onDestroy, so a late response is ignored.
                if (mLoading == null) {
                    return;
                }
                mLoading.dismiss();
                if (data != null) {
                    if (isSuccess == 0) {
                        final RebateListModel rebateData = (RebateListModel) data;
                        PAGE = rebateData.getPage();
                        // An empty page leaves mLlNull untouched. This path can hide the empty
                        // view but never show it.
                        if (rebateData.getRebateListDatas().size() != 0) {
                            mLlNull.setVisibility(View.GONE);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setData(rebateData);
                                }
                            });
                        }
                    } else {
                        // A failure with an empty or null message shows no toast.
                        if (!TextUtils.isEmpty((String)data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }

                // This runs for null data, failures and successes alike, so the pull indicator
                // always stops.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // Re-requests using whatever PAGE the last success set.
            RebateListRequest(false);
        }
    };

    @Override
    protected void onClickable(View v) {
        // Only the top-bar back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.btn_top_bar_left:
                finish();
                break;
        }
    }
}
