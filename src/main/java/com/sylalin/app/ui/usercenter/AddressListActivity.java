/*
 * Lists the user's saved addresses by loading them through AddressRequest into an ItemAdapter
 * whose selection listener tracks the choice. Leaving in select mode hands one address back with
 * result code 1117. The add button opens AddressActivity for result with an empty AddressData,
 * capped at five addresses, and a 1151 result reloads the list. onDestroy resets the UserSession
 * address mode and count to 0.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.R;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.core.AddressRequest;
import com.sylalin.app.core.ItemAdapter;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.entry.AddressData;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.SelectionListener;

public class AddressListActivity extends BaseFragmentActivity {
	@Bind(R.id.top_bar_title) TextView mTopBarTitle;
	@Bind(R.id.top_bar_right) TextView mTopBarRight;
	
	@Bind(R.id.pull_lv) PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	ItemAdapter mAdapter;
	BannerData mDataSource;
	/**
	 * Package-visible so the load callback and selection listener can set them; mCount caps adding
	 * at 5 and guards setResultItem.
	 */
	int mCount = 0;
	/**
	 * While true, leaving returns item 0 instead of mSelectedIndex.
	 */
	boolean mUseFirst = true;
	int mSelectedIndex = 0;
	
	private SelectionListener<SelectableData> mSelectionListener = new AddressSelectionListener(this);

	
	/**
	 * idx must lie within the loaded items; the chosen AddressData travels back under the
	 * ".change" extra key.
	 */
	private void setResultItem(int idx) {
		Intent intent = new Intent();
		intent.putExtra("com.sylalin.app.ui.usercenter.item.data.change", (AddressData) mDataSource.getItems().get(idx));
		setResult(1117, intent);
	}
	
	private void initViews() {
		mTopBarTitle.setText(getResources().getString(R.string.address_provider));
		mTopBarRight.setText(getResources().getString(R.string.address_new));
		
		// Pull-to-refresh is turned off; the widget only serves as a plain list here.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullToRefreshListView.getRefreshableView();
		mAdapter = new ItemAdapter(this);
		mAdapter.setSelectionListener(mSelectionListener);
		mListView.setAdapter(mAdapter);
		loadAddresses();
	}

	private void loadAddresses() {
		this.showLoading();
		AddressRequest.load(new AddressLoadCallback(this));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so any child that returns 1151
		// triggers a reload.
		switch (resultCode) {
		case 1151:
			loadAddresses();
			break;
		default:
			break;
		}
	}

	@Override
	@OnClick({R.id.top_bar_left, R.id.top_bar_right})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left:
			if (!ClickUtils.isFastClick()) {
				// Only in select mode 1 with at least one address; e.g. mCount 3, mUseFirst false
				// and mSelectedIndex 2 returns the third item.
				if ((UserSession.getAddressSelectMode() == 1) && (mCount > 0)) {
					if (mUseFirst) {
						setResultItem(0);
					} else {
						setResultItem(mSelectedIndex);
					}
				}
				finish();
			}
			break;
		case R.id.top_bar_right:
			if (!ClickUtils.isFastClick()) {
				// With 4 addresses a new one may be added; at 5 the limit toast appears.
				if (mCount < 5) {
					Intent intent = new Intent();
					intent.setClass(this, AddressActivity.class);
					intent.putExtra("com.sylalin.app.ui.usercenter.item.data", new AddressData());
					this.startActivityForResult(intent, 1150);
				} else {
					ToastUtil.show(getResources().getString(R.string.address_max_reach));
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.setAddressMode(0);
		UserSession.setAddressCount(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
