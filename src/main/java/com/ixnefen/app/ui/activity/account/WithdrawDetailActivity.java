/*
 * Shows a paged list of withdrawal applications that grows as the user pulls up from the bottom.
 * onCreate binds the views, sets up the list and requests page 1 with a spinner. Each later pull
 * raises mPage and requests that page, unless mPage has already reached mPages. Responses come
 * back through a RequestListener: a successful page replaces both counters and is appended on the
 * main thread through mHandler, while a failed load-more lowers mPage again and toasts the
 * returned text. Every response, success or failure, ends the pull indicator.
 */
package com.ixnefen.app.ui.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.AccountManager;
import com.ixnefen.app.model.rebate.WithdrawApplyListModel;
import com.ixnefen.app.model.rebate.WithdrawListModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.account.ItemWithdrawDetail;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

public class WithdrawDetailActivity extends BaseFragmentActivity {

    /**
     * Made visible when a page comes back with no items; the posted result runnable also checks it
     * for null to detect that the views are unbound.
     */
    @Bind(R.id.ll_not_enough)
    LinearLayout mLlNotEnough;

    private EntryAdapter mEntryAdapter;

    private ListView mListView;

    @Bind(R.id.lv_withdraw)
    PullToRefreshListView mLvWithdraw;

    @Bind(R.id.btn_top_bar_left)
    Button mBtnBack;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Number of the page most recently requested. It is raised before a load-more and lowered
     * again if that request fails.
     */
    private int mPage = 1;

    /**
     * Total page count from the server. Before the first response it is 1, so a pull at that point
     * only shows the no-more-content toast.
     */
    private int mPages = 1;

    /**
     * Created on the main thread with the activity, so every runnable posted to it runs on the
     * main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        initView();
        WithdrawApplyListRequest(true);
    }

    private void initView() {
        // Only pulling up from the end is enabled, so each pull means load more; nothing reloads
        // from the top.
        mLvWithdraw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvWithdraw.setOnRefreshListener(mOnRefreshListener);
        mListView = mLvWithdraw.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mListView.setAdapter(mEntryAdapter);
        mBtnBack.setOnClickListener(this);
        mTvTitle.setText(getString(R.string.withdraw_detail_title));
    }

    private void setData(WithdrawApplyListModel withData){

        // Both counters are replaced with the server's values on each successful page.
        mPage = withData.getPage();
        mPages = withData.getPages();

        List<WithdrawListModel> withdrawListDatas = withData.getWithdrawListDatas();
        // An empty page shows the empty-state layout and leaves any rows that are already listed
        // in place.
        if(withdrawListDatas.size() == 0)
            mLlNotEnough.setVisibility(View.VISIBLE);
        else {

            for (int i = 0; i < withdrawListDatas.size(); i++) {
                WithdrawListModel item = withdrawListDatas.get(i);
                item.setViewName(ItemWithdrawDetail.class.getName());
                mEntryAdapter.add(item);
                mEntryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * loading is true only for the first load. It shows the spinner, and it stops a failure from
     * lowering mPage, because no pull has raised it.
     */
    private void WithdrawApplyListRequest(boolean loading){

        if(loading)
            showLoading();

        AccountManager.getWithdrawApplyListRequest(mPage, new RequestListener() {

            @Override
            public void onResult(int isSuccess, Object data) {

                // Called on every result, including load-more requests that never showed a
                // spinner.
                dismissLoading();

                // 0 means the request succeeded
                if (isSuccess == 0) {

                    // On success the payload is cast to the page model; on failure it is read as a
                    // String message instead.
                    final WithdrawApplyListModel withData = (WithdrawApplyListModel) data;

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // onDestroy unbinds the views and then removes queued runnables, but a
                            // response that arrives later can still post this one; the null check
                            // makes it do nothing.
                            if (mLlNotEnough == null)
                                return;
                            setData(withData);
                        }
                    });
                }else {
                    // A failed load-more leaves the page number where it was before the pull.
                    if (!loading)
                        mPage--;

                    if (!TextUtils.isEmpty((String) data))
                        UtanToast.toastShow((String) data);
                }

                // Posted for both outcomes so the pull-to-refresh header is always reset.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvWithdraw != null)
                            mLvWithdraw.onRefreshComplete();
                    }
                });
            }
        });
    }

    private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // With mPage 3 and mPages 3 the user gets a toast and no request is sent. With mPage 2
            // and mPages 3, mPage becomes 3 and page 3 is requested.
            if (mPage >= mPages) {
                UtanToast.toastShow(getString(R.string.no_more_content));
                // Completion is posted so that it runs after onRefresh has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvWithdraw != null)
                            mLvWithdraw.onRefreshComplete();
                    }
                });
                return;
            }

            mPage++;
            WithdrawApplyListRequest(false);
        }
    };

    @Override
    protected void onClickable(View v) {

        switch (v.getId()) {
            case R.id.btn_top_bar_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Drops queued runnables so that none of them touches views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
