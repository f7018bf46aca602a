/*
 * Renders one brand row (avatar image and name) and reports taps to a SelectionListener. populate
 * must receive a Brand. It binds the views and installs click handlers on the order button and on
 * the whole row. Both handlers call the listener with the current brand and true. The listener may
 * be set before or after populate, because the handlers read it only when a click happens.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.Brand;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemMyBrand extends RelativeLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    Brand mData;
    SelectionListener<SelectableData> mListener;

    private ImageView mIvAvatar;
    private TextView mBrandName;
    private Button mBtnOrder;

    public ItemMyBrand(Context context) {
        this(context, null);
    }

    public ItemMyBrand(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        // Inflated with a null parent, so root layout attributes from the XML are not applied. The
        // result is then attached as this layout's single child.
        View view = layoutinflator.inflate(R.layout.item_brand_list, null);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mBrandName = (TextView) view.findViewById(R.id.tv_brand_name);
        mBtnOrder = (Button) view.findViewById(R.id.btn_buy_order);
        addView(view);
    }

    private void setData(Brand item) {
        ImageLoader.display(mIvAvatar, item.getAvatar());
        mBrandName.setText(item.getName());
    }

    @Override
    public void populate(final SelectableData data) {
        if (null != data) {
            // A non-Brand argument throws ClassCastException here. A null argument skips
            // everything, so the previous binding and handlers stay in place.
            this.mData = (Brand) data;
            setData(mData);
            // Handlers are replaced on every populate and read mData at click time, so a reused
            // row always reports the brand it was last bound to.
            mBtnOrder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }

    }

    @Override
    public void setXSelected(boolean isSelected) {
		
    }

    /**
     * A null listener is accepted; both click handlers check for null and then do nothing.
     */
    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        this.mListener = listener;
    }

    @Override
    public void setSelectable(boolean canSelect) {
		
    }
}
