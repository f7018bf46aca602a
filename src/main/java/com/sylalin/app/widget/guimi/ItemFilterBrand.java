/*
 * A brand filter cell showing a button label and an image chosen by position and selected state.
 * populate casts the entry to Category, fills the cell, and puts a click handler on the inner
 * background view. The handler attaches a product-other Intent to the category and passes it to
 * the selection listener.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.shop.Category;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemFilterBrand extends RelativeLayout implements
        Populatable<Entry>, Selectable<Entry> {
    /**
     * Read when a tap happens, so it may be set before or after populate.
     */
    SelectionListener<Entry> mListener;

    private Button mBtnBrand;

    private SimpleDraweeView mImgBrand;

    private RelativeLayout mItem_bg;

    Category mData;

    public ItemFilterBrand(Context context) {
        this(context,null);
    }

    public ItemFilterBrand(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_filter_brand, null);
        mBtnBrand = (Button) view.findViewById(R.id.btn_brand);
        mImgBrand = (SimpleDraweeView) view.findViewById(R.id.img_brand);
        mItem_bg = (RelativeLayout) view.findViewById(R.id.item_bg);
        addView(view);
    }

    private void setData(Category data) {
        // Position 0 shows no remote image: the URI is cleared, and the placeholder drawable
        // switches between pressed and normal art according to the selected flag.
        if (data.getPosition() == 0) {
            mImgBrand.setImageURI((Uri) null);
            if (data.isSelected()) {
                mImgBrand.getHierarchy().setPlaceholderImage(
                        R.drawable.btn_brand_filter_pressed);
            } else {
                mImgBrand.getHierarchy().setPlaceholderImage(
                        R.drawable.btn_brand_filter);
            }
        } else {
            // Other positions load the selected-state picture URL when selected and the normal
            // picture URL otherwise.
            if (data.isSelected()) {
                mImgBrand.setImageURI(Uri.parse(data.getSelectedPicUrl()));
            }else{
                mImgBrand.setImageURI(Uri.parse(data.getPicUrl()));
            }
        }
        // The button label is always the category name, whatever the position.
        mBtnBrand.setText(data.getName());
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (Category) data;
            setData(mData);
            // Only the inner background view takes taps, and it has no fast-repeat check, so every
            // tap reaches the listener with the product-other Intent attached.
            mItem_bg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.sylalin.app.intent.action.productother");
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData,true);
                    }

                }
            });
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
