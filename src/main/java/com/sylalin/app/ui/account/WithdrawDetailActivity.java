/*
 * Shows a paged list of past withdrawals. onCreate binds views, sets up a list that pulls only
 * from the end with an ItemAdapter, and requests page currentPage through AccountApi with a
 * WithdrawDetailCallback. appendItems takes the result's current page and page count. It adds each
 * item, tagged with the ItemWithdrawDetail view name, to the adapter, or shows the empty-state
 * layout when the page is empty. currentPage and pageCount are fields that the refresh listener,
 * built with this activity, can reach.
 */
package com.sylalin.app.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.n;
import com.sylalin.app.R;
import com.sylalin.app.core.AccountApi;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.data.account.WithdrawDetailItem;
import com.sylalin.app.data.account.WithdrawDetailResult;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.account.ItemWithdrawDetail;

import java.util.List;

public class WithdrawDetailActivity extends BaseFragmentActivity {

	@Bind(R.id.lv_withdraw_detail)PullToRefreshListView mLvWithdraw;
	@Bind(R.id.btn_back)Button mBtnBack;
	@Bind(R.id.tv_topbar_title)TextView mTvTitle;
	@Bind(R.id.ll_not_enough)LinearLayout mLlNotEnough;
	private ListView listView;
	private ItemAdapter adapter;
	/**
	 * Page sent by requestData. It starts at 1 and is overwritten by the result's page in
	 * appendItems.
	 */
	int currentPage = 1;
	int pageCount = 1;
	Handler handler = new Handler();

	/**
	 * Created during field initialization, before onCreate, and registered on the list in
	 * initView.
	 */
	private n<ListView>
			refreshListener = new WithdrawRefreshListener(
					this);

	private void appendItems(WithdrawDetailResult result) {
		currentPage = result.getCurrentPage();
		pageCount = result.getPageCount();
		List<WithdrawDetailItem> list = result.getItems();
		// An empty page shows the empty-state layout even when earlier pages already filled the
		// list.
		if(list.size() != 0) {
			for(int i = 0; i < list.size(); i++) {
				WithdrawDetailItem item = list.get(i);
				item.setViewName(ItemWithdrawDetail.class.getName());
				adapter.add(item);
				// The adapter is refreshed after each item rather than once per page.
				adapter.notifyDataSetChanged();
			}
		} else {
			mLlNotEnough.setVisibility(View.VISIBLE);
		}
	}

	private void requestData(boolean byCache) {
		// Loading is shown only when byCache is true, as on the first load from onCreate.
		if(byCache) {
			showLoading();
		}
		AccountApi.getWithdrawDetails(
				currentPage, new WithdrawDetailCallback(this));
	}

	@Override
	protected void onViewClick(View v) {
		switch(v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_detail);
		ButterKnife.bind(this);
		initView();
		requestData(true);
	}

	private void initView() {
		// PULL_FROM_END means the user pulls past the bottom of the list, not down from the top.
		mLvWithdraw.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mLvWithdraw.setOnRefreshListener(refreshListener);
		// Adapter and items go to the inner ListView, not to the pull-to-refresh wrapper.
		listView = mLvWithdraw.getRefreshableView();
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		mBtnBack.setOnClickListener(this);
		mTvTitle.setText(getString(R.string.alliance_partner_benefits_withdraw_detail));
	}

}
