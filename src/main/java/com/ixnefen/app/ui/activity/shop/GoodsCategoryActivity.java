/*
 * Shows a two-level goods category screen. The first-level list is fetched once into
 * mLlCategoryOne, and choosing an entry loads its subcategories into mLlCategoryTwo.
 * changeFirstCategoryColor is the single place a selection happens: it records
 * mSelectedCategoryId, serves the subcategories from the per-parent cache or requests them, and
 * recolours the first-level rows. Responses for a parent that is no longer selected are still
 * cached but never drawn. One shared SelectionListener turns clicks on search bar buttons and
 * category rows into actions, based on each entry's intent action.
 */
package com.ixnefen.app.ui.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.manager.HomePageManager;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.CategoryListModel;
import com.ixnefen.app.model.homepage.SonCategoryListModel;
import com.ixnefen.app.model.homepage.ThirdCategoryModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.item.search.ItemFirstCategory;
import com.ixnefen.app.ui.item.search.ItemSecondAndThirdCategory;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import java.util.HashMap;
import java.util.List;

/**
 * @Title: GoodsCategoryActivity
 * @Package com.ixnefen.app.ui.activity.shop
 * @Description: 商品分类
 */
public class GoodsCategoryActivity extends BaseFragmentActivity {
    /**
     * Used as the prefix for log lines written by setThirdCategoryData.
     */
    private static final String TAG = GoodsCategoryActivity.class.getName();

    @Bind(R.id.item_searchbar_home)
    ItemTabSearchBar mItemHomeSearchbar;                                                //搜索
    @Bind(R.id.ll_category_one)
    LinearLayout mLlCategoryOne;
    @Bind(R.id.ll_category_two)
    LinearLayout mLlCategoryTwo;
    @Bind(R.id.ll_category_none)
    LinearLayout mLlCategoryNone;

    /**
     * The key is the parent id as a string. A successful response is stored even when its list is
     * null, and a cached null later shows the empty placeholder. Failed requests are never stored,
     * so choosing that parent again retries the request.
     */
    private HashMap<String, List<SonCategoryListModel>> mThirdCategoryHashMap;  //二级分类缓存
    /**
     * Written before any subcategory request starts, so an async callback can check whether its
     * parent is still the one on screen.
     */
    private int mSelectedCategoryId;                                             //当前选中的一级分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_category);
        // Binding must come before initView, which uses mItemHomeSearchbar at once.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        mItemHomeSearchbar.setLeftImage(R.drawable.back_choose);
        mItemHomeSearchbar.setRightImage(R.drawable.car_buttn);
        mItemHomeSearchbar.setSelectionListener(mSelectionListener);

        //获取一级分类
        setCategoryList();
    }

    /**
     * 获取一级分类
     */
    private void setCategoryList(){
        // The loading indicator is dismissed first thing in the callback, on success and on
        // failure alike.
        showLoading();
        HomePageManager.getCategoryList(new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();

                // A status of 0 means success and data is the category list; any other status
                // means data, if present, is a message string.
                if (isSuccess == 0) {
                    List<CategoryListModel> listModels = (List<CategoryListModel>) data;

                    // This method runs only once, from initView, so rows are appended without
                    // clearing. An empty or null list leaves the column empty and selects nothing.
                    if (listModels != null && listModels.size() > 0){
                        for (CategoryListModel categoryListModel : listModels){
                            ItemFirstCategory itemFirstCategory  = new ItemFirstCategory(GoodsCategoryActivity.this);
                            itemFirstCategory.setSelectionListener(mSelectionListener);
                            itemFirstCategory.populate(categoryListModel);

                            mLlCategoryOne.addView(itemFirstCategory);
                        }

                        // The first entry becomes the default selection, which triggers the fetch
                        // of its subcategories.
                        changeFirstCategoryColor(listModels.get(0).getId());
                    }
                } else {
                    if (data != null && !TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * 获取二级分类
     */
    private void setSonCategoryList(final int parent_id){
        // parent_id is final because the callback compares it with the current selection.
        showLoading();
        HomePageManager.getSonCategoryList(parent_id, new RequestListener() {
            @Override
            public void onResult(int isSuccess, Object data) {
                dismissLoading();

                if (isSuccess == 0) {
                    List<SonCategoryListModel> categoryListModelList = (List<SonCategoryListModel>) data;

                    // The cache is created lazily on the first successful response.
                    if (mThirdCategoryHashMap == null){
                        mThirdCategoryHashMap = new HashMap<>();
                    }
                    // The list is stored whatever the current selection is. For example, if parent
                    // 5 is chosen and then 7 before 5 answers, 5's list is cached here but only
                    // 7's list is drawn.
                    mThirdCategoryHashMap.put(String.valueOf(parent_id), categoryListModelList);

                    if (parent_id == mSelectedCategoryId) {
                        setThirdCategoryData(categoryListModelList);
                    }
                } else {
                    // Only the selected parent's failure clears the column and shows the
                    // placeholder, so a late failure for another parent leaves the current view
                    // intact.
                    if (parent_id == mSelectedCategoryId) {
                        mLlCategoryTwo.removeAllViews();
                        mLlCategoryNone.setVisibility(View.VISIBLE);
                    }

                    if (data != null && !TextUtils.isEmpty((String) data)) {
                        UtanToast.toastShow((String) data);
                    }
                }
            }
        });
    }

    /**
     * 设置二级分类数据
     */
    private void setThirdCategoryData(List<SonCategoryListModel> categoryListModelList){
        // Rows from the previously selected parent are removed before the new ones are added.
        mLlCategoryTwo.removeAllViews();

        if (categoryListModelList != null && categoryListModelList.size() > 0){
            mLlCategoryNone.setVisibility(View.GONE);

            for (SonCategoryListModel sonCategoryListModel : categoryListModelList){
                UtanLogcat.i(TAG + "--setThirdCategoryData--sonCategoryListModel-->", sonCategoryListModel.toString());
                ItemSecondAndThirdCategory itemSecondAndThirdCategory = new ItemSecondAndThirdCategory(this);
                itemSecondAndThirdCategory.setSelectionListener(mSelectionListener);
                itemSecondAndThirdCategory.populate(sonCategoryListModel);

                mLlCategoryTwo.addView(itemSecondAndThirdCategory);
            }
        }else {
            // Reached for both a null list and an empty list.
            mLlCategoryNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No view clicks are handled here; all interaction goes through mSelectionListener.
     */
    @Override
    protected void onClickable(View v) {
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null, so nothing may touch them after this point.
        ButterKnife.unbind(this);

        if (mThirdCategoryHashMap != null){
            mThirdCategoryHashMap.clear();
        }
    }

    /**
     * 添加点击监听器
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            // Entries without an intent, or with an empty action, are ignored.
            if (item.getIntent() != null) {
                String action = item.getIntent().getAction();

                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "action.item.search.category":      //分类搜索
                            finish();
                            break;
                        case "action.item.search.share":         //购物车
                            UtanStartActivityManager.getInstance().gotoShoppingCartActivity();
                            break;
                        case "action.item.search.goods.brand":   //商品品牌搜索
                            UtanStartActivityManager.getInstance().gotoSearchProductActivity();
                            break;
                        case "action.item.first.category":  //一级分类
                            // Relies on entries that carry the first-category action being
                            // CategoryListModel instances; any other type throws
                            // ClassCastException.
                            CategoryListModel categoryListModel = (CategoryListModel) item;

                            changeFirstCategoryColor(categoryListModel.getId());
                            break;
                        case "action.item.second.category": //二级分类
                            // The second-category action carries a ThirdCategoryModel, whose id is
                            // passed to the subset screen.
                            ThirdCategoryModel thirdCategoryModel = (ThirdCategoryModel) item;
                            UtanStartActivityManager.getInstance().gotoSubsetActivity(thirdCategoryModel.getId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * 改变一级分类的颜色
     */
    private void changeFirstCategoryColor(int category_id){
        // This must be set before the fetch so that setSonCategoryList draws only the latest
        // choice.
        mSelectedCategoryId = category_id;
        //二级分类数据
        if (mThirdCategoryHashMap != null && mThirdCategoryHashMap.containsKey(String.valueOf(category_id))){
            // A cache hit redraws the second column at once, with no request and no loading
            // indicator.
            setThirdCategoryData(mThirdCategoryHashMap.get(String.valueOf(category_id)));
        }else {
            setSonCategoryList(category_id);
        }

        if (mLlCategoryOne != null && mLlCategoryOne.getChildCount() > 0){
            // Each child is cast to ItemFirstCategory, so mLlCategoryOne must hold only those
            // rows. For rows with ids 3, 8 and 12 and category_id 8, only the second row gets the
            // selected text colour and a white background; the other two get the unselected colour
            // and the category background.
            for (int i = 0; i < mLlCategoryOne.getChildCount(); i++){
                ItemFirstCategory itemFirstCategory = (ItemFirstCategory) mLlCategoryOne.getChildAt(i);
                CategoryListModel categoryListModel = itemFirstCategory.getmCategoryListModel();
                // Rows whose model is null keep whatever colours they already have.
                if (categoryListModel != null){
                    if (categoryListModel.getId() == category_id){
                        itemFirstCategory.setTextViewColor(R.color.tag_titie_selected_color);
                        itemFirstCategory.setCategoryBackground(android.R.color.white);
                    }else {
                        itemFirstCategory.setTextViewColor(R.color.tag_titie_unselected_color);
                        itemFirstCategory.setCategoryBackground(R.color.tag_category_bg);
                    }
                }
            }
        }
    }
}
