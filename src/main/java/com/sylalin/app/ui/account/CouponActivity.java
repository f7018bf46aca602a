/*
 * Shows a pull-to-refresh list of coupons, either the user's own or those for the order ids passed
 * in the intent, and keeps a coupon-info record for the share button. onCreate binds the views,
 * builds the list and dialogs in initViews, then starts the info load and the first page load.
 * Callback classes built with this activity deliver the results, and showCoupons appends each page
 * to the adapter. Header button clicks reach onButtonClick through BaseFragmentActivity.onClick.
 */
package com.sylalin.app.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.common.AccountApi;
import com.sylalin.app.common.ItemAdapter;
import com.sylalin.app.common.ShareDataFactory;
import com.sylalin.app.common.UpdateChecker;
import com.sylalin.app.config.UserSession;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.CouponData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.account.CouponInfo;
import com.sylalin.app.data.share.ShareContent;
import com.sylalin.app.share.ShareHelper;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogRemind;
import com.sylalin.app.widget.Dialog.DialogShare;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.account.ItemCoupon;

public class CouponActivity extends BaseFragmentActivity {

	/**
	 * A value of 1 selects the user's coupon list; any other value loads coupons for orderIds.
	 */
	int couponType;

	@Bind(R.id.btn_invitation)
	Button mBtnInvitation;
	@Bind(R.id.btn_back)
	Button mBtnBack;
	@Bind(R.id.btn_coupon_help)
	Button mBtnCouponHelp;
	@Bind(R.id.btn_score_share)
	Button mBtnShare;
	@Bind(R.id.couponTitle)
	TextView mTvTitle;
	@Bind(R.id.pull_to_refresh_listview_coupon)
	PullToRefreshListView mPullToRefreshListView;
	@Bind(R.id.rl_coupon_no_have)
	RelativeLayout mRlCouponNoHave;
	
	// load coupons
	int pageIndex = 1;

	private Context context;

	private ListView listView;
	private ItemAdapter adapter;
	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboShareApi;
	CustomDialog shareDialog;
	CustomDialog remindDialog;

	CustomDialog tipDialog;
	public SelectionListener<SelectableData> shareSelectionListener = new ShareSelectionListener(this);

	/**
	 * Starts null; the share button shows a toast while it is null.
	 */
	CouponInfo couponInfo = null;
	Handler handler2 = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903074);
		ButterKnife.bind(this);

		context = this;
		// Both extras are read unconditionally, so the intent must carry an extras bundle.
		couponType = getIntent().getExtras().getInt("gmlm.extra.order.coupon.type");
		orderIds = getIntent().getExtras().getString("gmlm.extra.order.ids");
		// Views and the adapter must exist before any load starts, since showCoupons adds to the
		// adapter.
		initViews();
		loadCouponInfo();
		if (couponType == 1) {
			loadCoupons(pageIndex);
		} else {
			loadOrderCoupons(pageIndex);
		}
	}

	private void loadCoupons(int pageIndex) {
		// Only the first page shows the loading dialog; later pages load without it.
		if (pageIndex == 1) {
			showDialog();
		}
		AccountApi.getCoupons(pageIndex, new LoadCouponsCallback(this));
	}
	
	private void showCoupons(BannerData data) {
		// Items are appended, never cleared, and each is tagged with the ItemCoupon view name. The
		// empty state checks the pageIndex field, not the page just loaded: with the field at 1,
		// an empty or null result hides the list and shows the no-coupon layout.
		if ((data != null) && (data.getItems().size() > 0)) {
			SelectableData couponData = null;
			for (SelectableData item : data.getItems()) {
				couponData = item;
				couponData.setViewName(ItemCoupon.class.getName());
				adapter.add(couponData);
			}
			adapter.notifyDataSetChanged();
		} else {
			if (pageIndex == 1) {
				mPullToRefreshListView.setVisibility(View.GONE);
				mRlCouponNoHave.setVisibility(View.VISIBLE);
			}
		}
	}

	private com.handmark.pulltorefresh.library.n<ListView> refreshListener = new RefreshListener(this);
	private SelectionListener<SelectableData> selectionListener = new ItemSelectionListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The weibo handler gets the result only when it succeeded; every result still reaches the
		// superclass.
		if (weiboShareApi != null && resultCode == RESULT_OK) {
			weiboShareApi.a(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void share(String shareType) {
		ShareContent shareContent = new ShareContent();
		shareContent.setText(UserSession.getShareText());
		shareContent.setSummary(UserSession.getShareSummary());
		shareContent.setTitle(getResources().getString(2131099738));
		shareContent.setUrl(UserSession.getShareUrl());
		// Each target adjusts the shared content: the friend variant replaces the text with the
		// summary, weibo clears the title and extends the summary, and an unmatched type shares
		// nothing.
		switch (shareType) {
		case "com.sylalin.app.intent.action.share.weixin":
			ShareHelper.shareWeixin(context, shareContent);
			break;
		case "com.sylalin.app.intent.action.share.weixin_friend":
			shareContent.setText(shareContent.getSummary());
			ShareHelper.shareWeixinFriend(context, shareContent);
			break;
		case "com.sylalin.app.intent.action.share.weibo":
			shareContent.setTitle("");
			String summary = shareContent.getSummary();
			// With share type "1" the URL is appended directly, so summary "S" and URL "U" give
			// "SU"; otherwise a space and two string resources follow.
			if (UserSession.getShareType().equals("1")) {
				summary += shareContent.getUrl();
			} else {
				summary += " " + getResources().getString(2131099735);
				summary += getResources().getString(2131099736);
			}
			shareContent.setSummary(summary);
			ShareHelper.shareWeibo(context, weiboShareApi, shareContent);
			break;
		}
	}

	private void initViews() {
		weiboShareApi = new com.sina.weibo.sdk.auth.sso.SsoHandler(this,
				new com.sina.weibo.sdk.auth.AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://auth.example/oauth/weibo/successcallback/", ""));
		mBtnCouponHelp.setVisibility(View.VISIBLE);
		mBtnCouponHelp.setBackgroundResource(2130837806);

		remindDialog = new CustomDialog(this, new DialogRemind(this));
		mTvTitle.setText(getString(2131100254));
		listView = mPullToRefreshListView.getRefreshableView();
		// Pulling from the end triggers the refresh at the list's bottom.
		mPullToRefreshListView.setMode(com.handmark.pulltorefresh.library.j.PULL_FROM_END);
		adapter = new ItemAdapter(this);
		// The adapter and the remind dialog report selections to the same listener.
		adapter.setSelectionListener(selectionListener);
		listView.setAdapter(adapter);

		mBtnBack.setOnClickListener(this);
		mBtnInvitation.setOnClickListener(this);
		mBtnCouponHelp.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);

		mPullToRefreshListView.setOnRefreshListener(refreshListener);
		remindDialog.setSelectionListener(selectionListener);
	}

	private void loadCouponInfo() {
		AccountApi.getCouponInfo(new LoadCouponInfoCallback(this));
	}

	private void checkLogin() {
		UpdateChecker.check(this, new LoginCallback(this));
	}

	private void showShareDialog() {
		// Built on first use and reused after that.
		if (shareDialog == null) {
			shareDialog = new CustomDialog(context, new DialogShare(context));
			shareDialog.setSelectionListener(shareSelectionListener);
			BannerData shareData = ShareDataFactory.create(context, "ALL_ONLY_SHARE");
			// Uses the model package's Serializable Intent subclass, and the extra is set before
			// the dialog is populated.
			Intent intent = new Intent();
			intent.putExtra("appdev.extra.share.is.from.webview", true);
			shareData.setIntent(intent);
			shareDialog.populate(shareData);
		}
		shareDialog.show();
	}
	
	String orderIds;
	final void loadOrderCoupons(int pageIndex) {
		if (pageIndex == 1) {
			showDialog();
		}
		// Follows the same first-page dialog rule as loadCoupons, filtered by the orderIds extra.
		AccountApi.getOrderCoupons(orderIds, pageIndex, new LoadOrderCouponsCallback(this));
	}
	
	@Override
	protected void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_score_share:
			if (couponInfo != null) {
				// Status 0 shows the remind dialog with a fixed message; any other status opens
				// the ally screen for this coupon info's id.
				if (couponInfo.getStatus() == 0) {
					remindDialog.populate(new CouponData(getString(2131099807), null));
					remindDialog.show();
				} else {
					SylalinApplication.getInstance().openLeagueAlly(couponInfo.getId());
				}
			} else {
				// 首次进入获取不到 reply
				ToastUtil.show(getString(2131099991));
			}
			break;
		case R.id.btn_invitation:
			// An empty share URL means sharing is not ready, so a toast is shown and checkLogin
			// runs instead.
			if (!UserSession.getShareUrl().equals("")) {
				showShareDialog();
			} else {
				ToastUtil.show(getResources().getString(2131100141));
				checkLogin();
			}
			break;
		case R.id.btn_coupon_help:
			SylalinApplication.getInstance().openBrowser("http://coupon.example/info/couponexplain");
			break;
		}
	}
}
