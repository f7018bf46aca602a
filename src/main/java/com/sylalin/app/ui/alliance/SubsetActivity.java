/*
 * Shows a two-column, pull-to-load grid of one brand's items. The brand id, starting page and
 * title come from intent extras. loadData shows a loading dialog and asks BrandApi for a page; the
 * callback returns the result through deliverItems into showItems, which appends items to the
 * adapter. Pull, selection and load callbacks are helper objects that each hold this activity. The
 * header buttons close the screen, open the cart or return to the main tab, and onResume refreshes
 * the cart red point.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.BrandApi;
import com.sylalin.app.data.ItemAdapter;
import com.sylalin.app.analytics.Analytics;
import com.sylalin.app.entity.BannerData;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.session.UserSession;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.XButton;
import com.sylalin.app.widget.guimi.ItemBrand;

public class SubsetActivity extends BaseFragmentActivity {

	@Bind(R.id.ll_null)
	LinearLayout mLlNull;
	@Bind(R.id.btn_back)
	XButton mBtnBack;
	@Bind(R.id.shoppping_cart)
	XButton mBtnGotoOrder;
	@Bind(R.id.shoppping_cart_red_point)
	ImageView mIvRedPoint;
	@Bind(R.id.gridview)
	PullToRefreshGridView mPullToRefreshGridView;
	@Bind(R.id.btn_goto_first)
	Button mBtnGotoFrist;

	Handler handler = new Handler();

	private ItemAdapter adapter;
	private String name;
	private GridView gridView;
	/**
	 * Default 1 when the intent has no page extra; showItems uses it to decide whether an empty
	 * result means an empty list.
	 */
	int page;
	/**
	 * Default -1 when the intent has no id extra.
	 */
	int id;

	private com.handmark.pulltorefresh.library.n<GridView> refreshListener = new SubsetRefreshListener(this);

	private SelectionListener<SelectableData> selectionListener = new SubsetSelectionListener(this);

	/**
	 * Package-visible so the helper listeners can ask for more pages.
	 */
	final void loadData(int brandId, int pageNumber) {
		showLoadingDialog();
		BrandApi.requestSubset(this, brandId, pageNumber, new SubsetItemsCallback(this));
	}

	private void showItems(BannerData bannerData) {
		// Items are appended and the adapter is never cleared here, so each page extends the grid.
		// An empty result shows the empty view only when page is 1; an empty later page leaves the
		// grid as it is.
		if(bannerData.getItems().size() != 0){
		    mLlNull.setVisibility(View.GONE);
	      for (SelectableData selectableData : bannerData.getItems()) {
	        // Each item is tagged with ItemBrand's class name as its view name.
	        selectableData.setViewName(ItemBrand.class.getName());
	        this.adapter.add(selectableData);
	      }
	      this.adapter.notifyDataSetChanged();
			}else if(page== 1){
				mLlNull.setVisibility(View.VISIBLE);
			}
	}

	// Lets the load callback hand the loaded items to this activity
	static void deliverItems(SubsetActivity activity, BannerData bannerData) {
		activity.showItems(bannerData);
	}

	private void initViews() {
		page = getIntent().getIntExtra("page", 1);
		id = getIntent().getIntExtra("id", -1);
		name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.title)).setText(this.name);

		// Pulling only from the end of the grid, which fits loading further pages.
		this.mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		this.mPullToRefreshGridView.setOnRefreshListener(refreshListener);
		this.gridView = mPullToRefreshGridView.getRefreshableView();
		this.adapter = new ItemAdapter(this);

		this.gridView.setAdapter(this.adapter);
		this.gridView.setNumColumns(2);

		this.adapter.setSelectionListener(selectionListener);
		
		mBtnGotoOrder.setVisibility(View.VISIBLE);

		// Clicks reach onViewClick in the base activity.
		mBtnBack.setOnClickListener(this);
		mBtnGotoOrder.setOnClickListener(this);
		mBtnGotoFrist.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.shoppping_cart:
			Analytics.getInstance().track(Integer.valueOf(3),
					getClass().getName(), "\u8d2d\u7269\u8f66");
			// Logs the tap with category 3 before opening the cart.
			SylalinApplication.getInstance().openShoppingCart();
			break;
		case R.id.btn_goto_first:
			Analytics.getInstance().track(Integer.valueOf(3),
					getClass().getName(), "\u53bb\u9996\u9875");
			// Switches the app to tab 1, then goes back to the main screen.
			SylalinApplication.getInstance().switchTab(this, 1);
			SylalinApplication.getInstance().returnToMain();
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_bg);
		ButterKnife.bind(this);
		initViews();
		// Called after initViews, which reads id and page from the intent.
		loadData(id,page);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the red point follows cart changes made on other screens.
		if (UserSession.getCartBadgeCount() > 0) {
			mIvRedPoint.setVisibility(View.VISIBLE);
		} else {
			mIvRedPoint.setVisibility(View.GONE);
		}
	}
}
