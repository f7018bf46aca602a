/*
 * Runs a product search screen with a top-bar text field, a live suggestion list, a paged result
 * grid, and hot brand and hot product grids. onCreate binds the views and gives one shared
 * selection listener to four EntryAdapters. It then fetches hot brands and, only after that
 * succeeds, hot products. Pressing the right top-bar button, picking a suggestion or picking a hot
 * brand resets paging and calls searchProduct, whose callback appends results and stores the
 * server's page counts. Scrolling to the bottom loads the next page while currentPage is below
 * totalPage, and picking a product opens its detail screen and reports the pick.
 */
package com.ixnefen.app.ui.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.listener.TextWatcherListener;
import com.ixnefen.app.manager.SearchRequestManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.HotBrandModel;
import com.ixnefen.app.model.order.HotProductModel;
import com.ixnefen.app.model.order.ProductDetailListModel;
import com.ixnefen.app.model.order.ProductDetailModel;
import com.ixnefen.app.model.order.SearchKeyWordModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.product.ItemHotBrand;
import com.ixnefen.app.ui.item.product.ItemHotProduct;
import com.ixnefen.app.ui.item.product.ItemSearchKeyWord;
import com.ixnefen.app.ui.item.product.ItemSearchProduct;
import com.ixnefen.app.ui.view.search.SearchProductGridView;
import com.ixnefen.app.ui.view.search.SearchScrollView;
import com.ixnefen.app.ui.view.search.SearchScrollViewListener;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.List;

/**
 * 搜索商品
 */
public class SearchProductActivity extends BaseFragmentActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and cleared in onDestroy; the async callbacks test
     * llHotBrand, llHotProduct and tvSearchResult for null so late responses are dropped.
     */
    @Bind(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @Bind(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @Bind(R.id.iv_delete_key_words)
    ImageView ivDeleteKeyWords;
    @Bind(R.id.et_search_product)
    EditText etSearchProduct;
    @Bind(R.id.rl_search_topbar)
    RelativeLayout rlSearchTopbar;
    @Bind(R.id.sv_search)
    SearchScrollView svSearch;
    @Bind(R.id.tv_search_result)
    TextView tvSearchResult;
    @Bind(R.id.gv_search_result)
    SearchProductGridView gvSearchResult;
    @Bind(R.id.ll_hot_brand)
    LinearLayout llHotBrand;
    @Bind(R.id.gv_hot_brand)
    SearchProductGridView gvHotBrand;
    @Bind(R.id.ll_hot_product)
    LinearLayout llHotProduct;
    @Bind(R.id.gv_hot_product)
    SearchProductGridView gvHotProduct;
    @Bind(R.id.ll_keyword)
    LinearLayout llKeyword;
    @Bind(R.id.lv_keyword)
    ListView lvKeyword;

    /**
     * Backs gvSearchResult; results accumulate across pages and are cleared only when a new
     * keyword search starts.
     */
    private EntryAdapter searchProductAdapter;

    private EntryAdapter hotBrandAdapter;

    private EntryAdapter hotProductAdapter;

    private List<HotBrandModel> hotBrandList;

    private List<HotProductModel> hotProductList;

    private EntryAdapter keywordAdapter;

    /**
     * Used only to queue getHotProduct after hot brands load; onDestroy removes anything still
     * queued.
     */
    private Handler handler = new Handler();

    /**
     * Pages are 1-based, and after the first search both values come from the server. Starting
     * both at 1 means onRefresh's currentPage < totalPage check blocks any next-page request
     * before a search has answered.
     */
    private int currentPage = 1;

    private int totalPage = 1;

    /**
     * The keyword of the running search, reused for every next-page request so paging stays on the
     * same term even if the text field has since changed.
     */
    private String currentKeyword;

    /**
     * Passed unchanged with every searchProductCount call.
     */
    private static final String restype = "1002";


    @OnClick({R.id.iv_topbar_left, R.id.tv_topbar_right, R.id.iv_delete_key_words})
    @Override
    public void onClick(View v) {
        // All three clickable top-bar views arrive here, and the view id decides the action.
        switch (v.getId()) {
            case R.id.iv_topbar_left:
                finish();
                break;
            case R.id.tv_topbar_right:
                // A blank or whitespace-only field does nothing; otherwise the untrimmed text
                // becomes the keyword.
                if (!TextUtils.isEmpty(etSearchProduct.getText().toString().trim())) {
                    currentKeyword = etSearchProduct.getText().toString();
                    // Clearing before resetting the page keeps the first response from appending
                    // to the previous keyword's results.
                    if (searchProductAdapter != null && searchProductAdapter.getCount() > 0) {
                        searchProductAdapter.clear();
                    }
                    currentPage = 1;
                    searchProduct(currentKeyword, String.valueOf(currentPage));
                }
                break;
            case R.id.iv_delete_key_words:
                // The text watcher set up in initView reacts to the empty text by hiding this
                // button and emptying the suggestion panel.
                etSearchProduct.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids resolve, and binding must
        // come before initView, which uses the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        ButterKnife.bind(this);
        initView();
        // Only the hot brand request starts here; the hot product request is chained after a
        // successful brand response.
        getHotBrand();
    }

    private void initView() {
        // Forces the top bar and its two buttons visible whatever their layout defaults are.
        if (!ivTopbarLeft.isShown()) {
            ivTopbarLeft.setVisibility(View.VISIBLE);
        }
        if (!tvTopbarRight.isShown()) {
            tvTopbarRight.setVisibility(View.VISIBLE);
        }
        if (!rlSearchTopbar.isShown()) {
            rlSearchTopbar.setVisibility(View.VISIBLE);
        }

        // The watcher forwards edits to editTextListener, which drives the delete button and the
        // suggestion list.
        TextWatcherListener textWatcherListener = new TextWatcherListener();
        textWatcherListener.setEditTextListener(editTextListener);
        etSearchProduct.addTextChangedListener(textWatcherListener);
        svSearch.setSearchScrollViewListener(searchScrollViewListener);

        // All four adapters share selectionListener, which tells item kinds apart by the action on
        // each Entry's intent rather than by the grid that was tapped.
        searchProductAdapter = new EntryAdapter(this);
        searchProductAdapter.setSelectionListener(selectionListener);
        gvSearchResult.setAdapter(searchProductAdapter);

        keywordAdapter = new EntryAdapter(this);
        keywordAdapter.setSelectionListener(selectionListener);
        lvKeyword.setAdapter(keywordAdapter);

        hotBrandAdapter = new EntryAdapter(this);
        hotBrandAdapter.setSelectionListener(selectionListener);
        gvHotBrand.setAdapter(hotBrandAdapter);
        // Returning true for ACTION_MOVE consumes drag events so the grid does not scroll on its
        // own; taps and other events are not consumed and still reach it.
        gvHotBrand.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        hotProductAdapter = new EntryAdapter(this);
        hotProductAdapter.setSelectionListener(selectionListener);
        gvHotProduct.setAdapter(hotProductAdapter);
        gvHotProduct.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields so pending network callbacks skip their UI work;
        // removing handler messages drops a getHotProduct call that is still queued.
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
    }

    private TextWatcherListener.EditTextListener editTextListener = new TextWatcherListener.EditTextListener() {
        @Override
        public void onChanged(CharSequence s, int start, int before, int count) {
            // Reads the field instead of s and trims it, so whitespace alone keeps the delete
            // button hidden.
            String etStr = etSearchProduct.getText().toString().trim();
            ivDeleteKeyWords.setVisibility(TextUtils.isEmpty(etStr) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterChanged(String text) {
            // Suggestions are fetched only for non-blank text while a network is available;
            // otherwise the list is emptied and the panel hidden. Example: typing two spaces
            // clears and hides, while typing "shoe" shows the panel and requests suggestions for
            // "shoe".
            if (!TextUtils.isEmpty(text.trim()) && Utility.isNetworkAvailable()) {
                if (!llKeyword.isShown()) {
                    llKeyword.setVisibility(View.VISIBLE);
                }
                searchProductByKeyword(text.trim());
            } else {
                keywordAdapter.clear();
                keywordAdapter.notifyDataSetChanged();
                if (llKeyword.isShown()) {
                    llKeyword.setVisibility(View.GONE);
                }
            }
        }
    };

    private SelectionListener<Entry> selectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Items without an intent are ignored; the action string picks how the item is
            // treated, and each branch casts to the model type that the action implies.
            if (item.getIntent() != null) {
                final String action = item.getIntent().getAction();
                if (action.equals("action.item.search.product")) {
                    ProductDetailModel productDetailModel = (ProductDetailModel) item;
                    // The id must parse as an int or parseInt throws; after the detail screen is
                    // opened, the pick is reported through searchProductCount.
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(Integer.parseInt(productDetailModel.getId()));
                    searchProductCount(productDetailModel.getId(), restype);
                } else if (action.equals("action.item.keyword")) {
                    SearchKeyWordModel model = (SearchKeyWordModel) item;
                    if (!TextUtils.isEmpty(model.getKeyword().trim())) {
                        currentKeyword = model.getKeyword();
                        if (searchProductAdapter != null && searchProductAdapter.getCount() > 0) {
                            searchProductAdapter.clear();
                        }
                        currentPage = 1;
                        // Writes the chosen keyword into the field so the box shows what was
                        // searched; searchProduct then hides the suggestion panel.
                        etSearchProduct.setText(currentKeyword);
                        searchProduct(currentKeyword, String.valueOf(currentPage));
                    }
                } else if (action.equals("action.item.hot.brand")) {
                    // A hot brand tap searches by the brand name without changing the text field.
                    HotBrandModel model = (HotBrandModel) item;
                    if (!TextUtils.isEmpty(model.getName().trim())) {
                        currentKeyword = model.getName();
                        if (searchProductAdapter != null && searchProductAdapter.getCount() > 0) {
                            searchProductAdapter.clear();
                        }
                        currentPage = 1;
                        searchProduct(currentKeyword, String.valueOf(currentPage));
                    }
                } else if (action.equals("action.item.hot.product")) {
                    HotProductModel productModel = (HotProductModel) item;
                    UtanStartActivityManager.getInstance().gotoProductDetailActivity(Integer.parseInt(productModel.getId()));
                    searchProductCount(productModel.getId(), restype);
                }
            }

        }
    };


    /**
     * 根据关键词搜索商品
     */
    private void searchProduct(String productName, String page) {
        // Every caller passes a page number as a String, either "1" for a new search or
        // currentPage + 1 from onRefresh.
        UtanLogcat.i("productName-->", productName);
        // Hides the suggestion list so it does not cover the results while the search runs.
        if (llKeyword.isShown()) {
            llKeyword.setVisibility(View.GONE);
        }

        // The loading indicator stays up until the callback calls dismissLoading, and onRefresh
        // checks it so the same page is not requested twice.
        showLoading();
        SearchRequestManager.searchProduct(productName, page, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();
                // On success data is a ProductDetailListModel and on failure a message String.
                // Null data or an unbound view ends the callback without any UI change.
                if (null != data && tvSearchResult != null) {
                    if (isSuccess == 0) {
                        ProductDetailListModel productDetailListModel = (ProductDetailListModel) data;
                        UtanLogcat.i("productDetailListModel-->", productDetailListModel.getPage() + "--" + (productDetailListModel.getPro() != null ? productDetailListModel.getPro().size() : 0) + "--" + productDetailListModel.getTotalPage());
                        // The server's page and total replace the local values.
                        currentPage = productDetailListModel.getPage();
                        totalPage = productDetailListModel.getTotalPage();

                        // Hot sections are hidden while more pages remain and shown once the last
                        // page is in, so they appear after the final results. Example: page 1 of 3
                        // hides them, while page 3 of 3 gives 3 < 3 false and shows them.
                        if (currentPage < totalPage) {
                            llHotBrand.setVisibility(View.GONE);
                            llHotProduct.setVisibility(View.GONE);
                        } else {
                            llHotBrand.setVisibility(View.VISIBLE);
                            llHotProduct.setVisibility(View.VISIBLE);
                        }

                        if (!tvSearchResult.isShown()) {
                            tvSearchResult.setVisibility(View.VISIBLE);
                        }

                        // A missing or empty product list shows the no-result text instead.
                        if (productDetailListModel.getPro() != null && productDetailListModel.getPro().size() > 0) {
                            tvSearchResult.setText(getResources().getString(R.string.search_result));
                        } else {
                            tvSearchResult.setText(getResources().getString(R.string.search_result_none));
                        }

                        // Items are appended rather than replaced, so each later page extends the
                        // grid; a null list leaves the grid as it was.
                        if (productDetailListModel.getPro() != null) {
                            if (!gvSearchResult.isShown()) {
                                gvSearchResult.setVisibility(View.VISIBLE);
                            }
                            for (ProductDetailModel model : productDetailListModel.getPro()) {
                                model.setViewName(ItemSearchProduct.class.getName());
                                searchProductAdapter.add(model);
                            }
                            searchProductAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据输入内容获取联想关键词列表
     */
    private void searchProductByKeyword(String keyword) {
        SearchRequestManager.searchProductByKeyword(keyword, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data) {
                    if (isSuccess == 0) {
                        List<SearchKeyWordModel> productList = (List<SearchKeyWordModel>) data;
                        UtanLogcat.i("productList-->", "" + productList.size());
                        // Each successful reply replaces the previous suggestions, and an empty
                        // reply leaves the list empty.
                        keywordAdapter.clear();
                        if (productList != null && productList.size() > 0) {
                            for (SearchKeyWordModel keyword : productList) {
                                UtanLogcat.i("keyword--1-->", keyword.getKeyword());
                                keyword.setViewName(ItemSearchKeyWord.class.getName());
                                keywordAdapter.add(keyword);
                            }
                        }
                        keywordAdapter.notifyDataSetChanged();
                    } else {
                        // As in every callback here, a failure shows the server message only when
                        // it is non-empty.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取热门品牌
     */
    private void getHotBrand() {
        SearchRequestManager.getHotBrand(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data && llHotBrand != null) {
                    if (isSuccess == 0) {
                        if (hotBrandList != null && hotBrandList.size() > 0) {
                            hotBrandList.clear();
                        }
                        hotBrandList = (List<HotBrandModel>) data;
                        UtanLogcat.i("hotBrandList-->", "" + hotBrandList.size());
                        // An empty brand list leaves the section's visibility and its old entries
                        // untouched, yet hot products are still requested.
                        if (hotBrandList != null && hotBrandList.size() > 0) {
                            if (!llHotBrand.isShown()) {
                                llHotBrand.setVisibility(View.VISIBLE);
                            }
                            hotBrandAdapter.clear();
                            for (HotBrandModel model : hotBrandList) {
                                model.setViewName(ItemHotBrand.class.getName());
                                hotBrandAdapter.add(model);
                            }
                            hotBrandAdapter.notifyDataSetChanged();
                        }

                        // Hot products are requested only after a successful brand response.
                        // Posting through the handler lets onDestroy cancel the call if it has not
                        // run yet.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getHotProduct();
                            }
                        });
                    } else {
                        // On failure the message is toasted when present, and the hot product
                        // request never starts.
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取热门商品
     */
    private void getHotProduct() {
        SearchRequestManager.getHotProduct(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data && llHotProduct != null) {
                    if (isSuccess == 0) {
                        if (hotProductList != null && hotProductList.size() > 0) {
                            hotProductList.clear();
                        }
                        hotProductList = (List<HotProductModel>) data;
                        UtanLogcat.i("hotProductList-->", "" + hotProductList.size());
                        // As with brands, an empty product list keeps the section's previous
                        // state.
                        if (hotProductList != null && hotProductList.size() > 0) {
                            if (!llHotProduct.isShown()) {
                                llHotProduct.setVisibility(View.VISIBLE);
                            }
                            hotProductAdapter.clear();
                            for (HotProductModel model : hotProductList) {
                                model.setViewName(ItemHotProduct.class.getName());
                                hotProductAdapter.add(model);
                            }
                            hotProductAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * Left empty; clicks on this screen are handled in onClick.
     */
    @Override
    protected void onClickable(View v) {

    }

    /**
     * Reports the opened product with restype. A success only logs the returned text, and a
     * failure message is toasted.
     */
    private void searchProductCount(String id, String restype) {
        SearchRequestManager.searchProductCount(id, restype, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                if (null != data) {
                    if (isSuccess == 0) {
                        String countText = (String) data;
                        UtanLogcat.i("searchProductCount-->", "" + countText);
                    } else {
                        if (!TextUtils.isEmpty((String) data)) {
                            UtanToast.toastShow((String) data);
                        }
                    }
                }
            }
        });
    }

    /**
     * 滑动事件
     */
    private SearchScrollViewListener searchScrollViewListener = new SearchScrollViewListener() {
        @Override
        public void onRefresh() {
            // Loads the next page only when one exists and no search is in flight. Example: after
            // page 2 of 3 arrives, reaching the bottom requests "3", and after page 3 nothing more
            // is requested. Before any search totalPage is still 1, so a null currentKeyword is
            // never sent.
            if (currentPage < totalPage && !isShowLoading()) {
                UtanLogcat.i("scroll-->", "滑到底部");
                searchProduct(currentKeyword, String.valueOf(currentPage + 1));
            }
        }
    };
}
