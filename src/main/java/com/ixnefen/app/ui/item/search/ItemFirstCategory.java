/*
 * Row showing one top-level category name, filled from a CategoryListModel entry. Tapping the name
 * puts an Intent with the first-category action onto the populated model and passes that model to
 * the selection listener, so populate must come before a tap. Callers can recolor the text and the
 * background through the two setters, which take color resource ids rather than color values.
 */
package com.ixnefen.app.ui.item.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.CategoryListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemFirstCategory extends LinearLayout implements Populatable<Entry>,
            Selectable<Entry> {

    @Bind(R.id.tv_category)
    TextView mTvCategory;

    @Bind(R.id.rl_firstcategory)
    RelativeLayout mRlFirstcategory;

    private SelectionListener<Entry> mListener;
    private CategoryListModel mCategoryListModel;

    public ItemFirstCategory(Context context) {
        this(context, null);
    }

    public ItemFirstCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns the model from the last populate, or null before the first one.
     */
    public CategoryListModel getmCategoryListModel() {
        return mCategoryListModel;
    }

    @OnClick({R.id.tv_category})
    public void onClick(View view) {
        String action = "";
        // For any view id other than tv_category, action stays empty and the listener is not
        // called.
        switch (view.getId()) {
            case R.id.tv_category:
                action = "action.item.first.category";
                break;
        }
        if (mListener != null && !TextUtils.isEmpty(action)) {
            Intent mIntent = new Intent();
            mIntent.setAction(action);
            mCategoryListModel.setIntent(mIntent);
            mListener.onSelectionChanged(mCategoryListModel, true);
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_first_category, null);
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
        // Throws ClassCastException if the entry is not a CategoryListModel.
        mCategoryListModel = (CategoryListModel) data;
        mTvCategory.setText(mCategoryListModel.getName());
    }

    /**
     * The argument is resolved with getResources().getColor, so an int that is not a color
     * resource id throws Resources.NotFoundException.
     */
    public void setTextViewColor(int color){
        mTvCategory.setTextColor(getResources().getColor(color));
    }

    public void setCategoryBackground(int color){
        mRlFirstcategory.setBackgroundColor(getResources().getColor(color));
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
