/*
 * Shows the products of one category as a two-column grid that loads one page at a time from
 * ProductManager. onCreate reads the category id, binds the views and starts the first page
 * request. Each later page comes from a pull at the end of the grid. mPage and totalPage, which
 * the request callback updates, decide whether another request is made. One SelectionListener
 * serves both the search bar and the grid items, and it dispatches on the intent action each entry
 * carries.
 */
package com.ixnefen.app.ui.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.manager.ProductManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.product.ProductListModel;
import com.ixnefen.app.model.product.ProductModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemBrand;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;
import com.ixnefen.app.utils.log.UtanToast;

public class SubsetActivity extends BaseFragmentActivity {
    
    @Bind(R.id.item_subset) ItemTabSearchBar mItemSubset;
    @Bind(R.id.lv_brand) PullToRefreshGridView mPullToRefreshGridView;
    @Bind(R.id.ll_null) LinearLayout mLlNull; 
    private GridView mGridView;
    private EntryAdapter mEntryAdapter;
    /**
     * Runs the posted refresh-complete runnables. onDestroy clears it so none of them run after
     * the views are unbound.
     */
    private Handler mHandler = new Handler();
    /**
     * Category id from the launching intent, or -1 when the intent has no "id" extra.
     */
    private int mId;
    /**
     * Next page to request. It only moves forward after a page that returned at least one entry,
     * so a failed or empty load is retried on the next pull.
     */
    private int mPage = 1;
    /**
     * Page count reported by the last successful response. It starts at 1 so that the first pull
     * after an empty first page stays within range.
     */
    private int totalPage = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = this.getIntent().getIntExtra("id", -1);
        setContentView(R.layout.activity_subset);
        // Binding has to follow setContentView, because initView uses the bound fields straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mItemSubset.setLeftImage(R.drawable.back_choose);
        mItemSubset.setRightImage(R.drawable.car_buttn);
        mItemSubset.setSelectionListener(mSelectionListener);
        // Only a pull from the bottom is offered, because the list only grows by appending pages.
        mPullToRefreshGridView.setMode(Mode.PULL_FROM_END);
        mPullToRefreshGridView.setOnRefreshListener(mOnRefreshListener);
        mGridView = mPullToRefreshGridView.getRefreshableView();
        mEntryAdapter = new EntryAdapter(this);
        mGridView.setAdapter(mEntryAdapter);
        mGridView.setNumColumns(2);
        // The same listener as the search bar's, so taps on header icons and on products go
        // through one dispatcher.
        mEntryAdapter.setSelectionListener(mSelectionListener);
        getProductListOfCategory(mId, mPage);
    }
    
    private OnRefreshListener<GridView> mOnRefreshListener = new OnRefreshListener<GridView>() {
        @Override
        public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            // Example: with totalPage 3, after pages 1, 2 and 3 have loaded, mPage is 4, so the
            // next pull shows the "finished" toast instead of making a request.
            if (mPage <= totalPage) {
                getProductListOfCategory(mId, mPage);
            } else {
                UtanToast.toastShow(getResources().getString(R.string.goods_list_load_finish));
                // Completing the refresh is posted, so it runs after onRefresh has returned rather
                // than from inside the refresh callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshGridView.onRefreshComplete();
                    }
                });
            }
        }
    };
    
    /**
     * Appends one page to the adapter without clearing it, so the grid keeps all pages loaded so
     * far. The empty-state view is hidden as soon as any page arrives.
     */
    private void setProductData(ListEntry list) {
        mLlNull.setVisibility(View.GONE);
        for (Entry item : list.getEntries()) {
            // Each entry is tagged with ItemBrand's class name as its view name before it is
            // added.
            item.setViewName(ItemBrand.class.getName());
            mEntryAdapter.add(item);
        }
        mEntryAdapter.notifyDataSetChanged();
    }
    
    private void getProductListOfCategory(int id, int page) {
        // The loading indicator is shown before the request and dismissed first thing in onResult,
        // whatever the outcome.
        showLoading();
        ProductManager.getProductListOfCategoryRequest(id, page, new RequestListener() {
            
            @Override
            public void onResult(int errorCode, Object detail) {
                dismissLoading();
                // After onDestroy the unbind has nulled the views, so a late response stops here,
                // after dismissing the loading indicator.
                if (mPullToRefreshGridView == null) {
                    return;
                }
                if (errorCode == 0) {
                    ProductListModel productListModel = (ProductListModel) detail;
                    // A non-empty page advances mPage and refreshes totalPage before its entries
                    // are appended.
                    if (productListModel != null && productListModel.getProductList().getEntries().size() > 0) {
                        mPage++;
                        totalPage = productListModel.getPages();
                        setProductData(productListModel.getProductList());
                    } else if (mPage == 1) {
                        mLlNull.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.setMode(Mode.DISABLED);
                    }
                } else {
                    // On an error the empty view is only shown when nothing has loaded yet, so
                    // earlier pages stay visible.
                    if (mEntryAdapter.getCount() <= 0)  {
                        mLlNull.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.setMode(Mode.DISABLED);
                    }
                    // On a non-zero error code, detail is taken to be a message string, and it is
                    // toasted only when it is not empty.
                    if (!TextUtils.isEmpty((String) detail)) {
                        UtanToast.toastShow((String) detail);
                    }
                }
                // Always reached after a response that arrives before the views are unbound, so
                // the pull indicator is released on success, empty and error alike.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshGridView.onRefreshComplete();
                    }
                });
            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Entries without an intent or an action, and actions not listed here, are ignored.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {

        @Override
        public void onSelectionChanged(Entry item, boolean isSelected) {
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "action.item.search.category":
                            finish();
                            break;
                        case "action.item.search.goods.brand":
                            UtanStartActivityManager.getInstance().gotoSearchProductActivity();
                            break;
                        case "action.item.search.share":
                            UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
                            break;
                        // Entries with this action must be ProductModel instances, because the
                        // cast is needed to get the product id.
                        case "com.sylalin.app.intent.action.goto.product":
                            ProductModel entry = (ProductModel) item;
                            UtanStartActivityManager.getInstance().gotoProductDetailActivity(entry.getProductId());
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onClickable(View view) {
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pending runnables touch mPullToRefreshGridView, which unbind has just nulled, so they
        // are removed here.
        mHandler.removeCallbacksAndMessages(null);
    }
}
