/*
 * Block showing a second-level category title above a grid of its third-level categories, filled
 * from a SonCategoryListModel. Each populate builds a new EntryAdapter for the grid. It tags every
 * third-category model with ItemThirdCategory's class name as its view name and adds the models to
 * the adapter. Clicks inside the grid reach whatever listener the adapter was given.
 */
package com.ixnefen.app.ui.item.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.SonCategoryListModel;
import com.ixnefen.app.model.homepage.ThirdCategoryModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.search.CustomGridView;

import java.util.List;

public class ItemSecondAndThirdCategory extends LinearLayout implements Populatable<Entry>,
            Selectable<Entry> {

    @Bind(R.id.tv_second_category)
    TextView mTvSecondCategory;

    @Bind(R.id.gv_third_category)
    CustomGridView mGvThirdCategory;

    private EntryAdapter mEntryAdapter;
    private SelectionListener<Entry> mListener;
    private SonCategoryListModel mSonCategoryListModel;

    public ItemSecondAndThirdCategory(Context context) {
        this(context, null);
    }

    public ItemSecondAndThirdCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_second_and_third_category, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Entry data) {
        // A fresh adapter is made on every populate with the listener held at that moment.
        // setSelectionListener must therefore come before populate; a listener set afterwards
        // reaches the grid only at the next populate.
        mEntryAdapter = new EntryAdapter(getContext());
        mEntryAdapter.setSelectionListener(mListener);
        mGvThirdCategory.setAdapter(mEntryAdapter);
        mSonCategoryListModel = (SonCategoryListModel) data;
        // A null or empty title hides the text view and frees its space.
        if (!TextUtils.isEmpty(mSonCategoryListModel.getSecondCategory())) {
            mTvSecondCategory.setVisibility(View.VISIBLE);
            mTvSecondCategory.setText(mSonCategoryListModel.getSecondCategory());
        }else{
            mTvSecondCategory.setVisibility(View.GONE);
        }

        List<ThirdCategoryModel> thirdCategoryModels = mSonCategoryListModel.getThirdCategory();

        // With a null third-category list the new adapter stays empty, so the grid shows no items.
        if (thirdCategoryModels != null) {
            mEntryAdapter.clear();
            for (ThirdCategoryModel thirdCategoryModel : thirdCategoryModels) {
                // This overwrites any view name the third-category models already carried.
                thirdCategoryModel.setViewName(ItemThirdCategory.class.getName());
                mEntryAdapter.add(thirdCategoryModel);
            }
            mEntryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
