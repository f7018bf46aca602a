package com.ixnefen.app.ui.item.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.homepage.ThirdCategoryModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * Grid cell for a third-level category: its picture and name. A tap reports the
 * ThirdCategoryModel with "action.item.second.category".
 */
public class ItemThirdCategory extends LinearLayout implements Populatable<Entry>,
            Selectable<Entry> {

    private SimpleDraweeView mIvCategory;
    private TextView mTvCategory;

    private SelectionListener<Entry> mListener;
    private ThirdCategoryModel mThirdCategoryModel;

    public ItemThirdCategory(Context context) {
        this(context, null);
    }

    public ItemThirdCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_third_category, this, true);
        mIvCategory = (SimpleDraweeView) view.findViewById(R.id.iv_third_category);
        mTvCategory = (TextView) view.findViewById(R.id.tv_third_category);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThirdCategoryModel != null && mListener != null) {
                    Intent mIntent = new Intent();
                    mIntent.setAction("action.item.second.category");
                    mThirdCategoryModel.setIntent(mIntent);
                    mListener.onSelectionChanged(mThirdCategoryModel, true);
                }
            }
        });
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mThirdCategoryModel = (ThirdCategoryModel) data;
            if (!TextUtils.isEmpty(mThirdCategoryModel.getCheck_pic())) {
                mIvCategory.setImageURI(Uri.parse(mThirdCategoryModel.getCheck_pic()));
            } else {
                mIvCategory.setImageURI((Uri) null);
            }
            mTvCategory.setText(mThirdCategoryModel.getName());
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
