/*
 * Shows a paged rebate list in a pull-to-refresh view. onCreate inflates the layout and lets
 * ButterKnife fill the @Bind fields. initViews then sets up the list, adapter, loading dialog and
 * back button, and loadRebates(true) fetches the current page through UserService with a
 * RebateCallback bound to this activity. Pulling from the end fires refreshListener, a
 * RefreshCallback bound to this activity. populateRebates appends a page of AllianceInfo items to
 * the adapter.
 */
package com.sylalin.app.ui.alliance.league;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.core.UserService;
import com.sylalin.app.data.AllianceInfo;
import com.sylalin.app.data.RebateItem2;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.guimi.ItemRebateList;

import java.util.List;

public class RebateActivity extends BaseFragmentActivity {

	@Bind(R.id.back)
	XButton mBtnBack;

	@Bind(R.id.tv_app_title)
	TextView mTvTitle;

	@Bind(R.id.pulltorefreshlistview)
	PullToRefreshListView mPullToRefreshListView;

	private ItemAdapter adapter;
	CustomDialog loadingDialog;
	private ListView listView;
	@Bind(R.id.ll_null)
	LinearLayout mLlNull;
	/**
	 * Paging starts at 1, and loadRebates sends whatever value this holds at the time of the call.
	 */
	int page = 1;

	Handler handler = new Handler();

	/**
	 * Items are appended and never cleared, so each fetched page extends the list, and fetching
	 * the same page again would add duplicates.
	 */
	private void populateRebates(AllianceInfo allianceInfo) {
		List<RebateItem2> rebateItems = allianceInfo.getItems();

		for (int i = 0; i < rebateItems.size(); i++) {
			RebateItem2 rebateItem = rebateItems.get(i);
			rebateItem.setViewName(ItemRebateList.class.getName());
			adapter.add(rebateItem);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * When isShowd is false no dialog is shown; a null Boolean would throw on unboxing here.
	 */
	private void loadRebates(Boolean isShowd) {
		if (isShowd)
			loadingDialog.show();
		UserService userService = UserService.getInstance();
		userService.fetchRebates(page, new RebateCallback(this));
	}

	private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new RefreshCallback(this);

	private void initViews() {
		mTvTitle.setText(getString(R.string.str_rebate_center));
		// PULL_FROM_END allows only pulling up from the bottom of the list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshListView.setOnRefreshListener(refreshListener);
		listView = mPullToRefreshListView.getRefreshableView();

		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		// loadingDialog must exist before loadRebates(true) shows it, which the call order in
		// onCreate ensures.
		loadingDialog = new CustomDialog(this, new DialogLoading(this));
		mBtnBack.setOnClickListener(this);

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebate_layout);
		// bind has to come after setContentView and before initViews, which uses the bound fields;
		// otherwise they would still be null.
		ButterKnife.bind(this);
		initViews();
		loadRebates(true);
	}

}
