/*
 * A category tile showing a picture and a name. The tile acts as its own click listener. On a tap
 * that is not a fast repeat, it attaches a class Intent to the held Category and sends it to the
 * selection listener.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.shop.Category;
import com.sylalin.app.model.Intent;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemClassification extends RelativeLayout implements
        View.OnClickListener, Populatable<Entry>, Selectable<Entry> {
    private Category mData;

    private SimpleDraweeView mSdvPic;

    private TextView mTvClassName;

    private SelectionListener<Entry> mListener;

    public ItemClassification(Context context) {
        super(context);
        initView();
    }

    public ItemClassification(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_classification, null);
        mSdvPic = (SimpleDraweeView) view.findViewById(R.id.sdv_pic);
        mTvClassName = (TextView) view.findViewById(R.id.tv_name);

        // Registered here, before any data arrives; onClick reads mData and mListener at tap time.
        setOnClickListener(this);

        addView(view);
    }

    private void setData(Category data) {
        mSdvPic.setImageURI(Uri.parse(data.getPicUrl()));
        mTvClassName.setText(data.getName());
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast repeat are dropped.
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        if (mListener != null) {
            Intent intent = new Intent();
            // The category carries the class action into onSelectionChanged.
            intent.setAction("com.sylalin.app.intent.action.class");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The cast expects a Category; null entries are ignored.
            mData = (Category) data;
            setData(mData);
        }
    }

    /**
     * This tile does not track selection, so this method and setXSelected do nothing.
     */
    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
