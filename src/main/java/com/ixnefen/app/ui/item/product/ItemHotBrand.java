package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.HotBrandModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * 热门品牌条目: the brand's logo and name. A tap reports the HotBrandModel with
 * "action.item.hot.brand".
 */
public class ItemHotBrand extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    private SimpleDraweeView mIvBrand;
    private TextView mTvBrand;

    private SelectionListener<Entry> mListener;
    private HotBrandModel mHotBrandModel;

    public ItemHotBrand(Context context) {
        this(context, null);
    }

    public ItemHotBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_brand, this, true);
        mIvBrand = (SimpleDraweeView) v.findViewById(R.id.iv_hot_brand);
        mTvBrand = (TextView) v.findViewById(R.id.tv_hot_brand);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHotBrandModel != null && mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("action.item.hot.brand");
                    mHotBrandModel.setIntent(intent);
                    mListener.onSelectionChanged(mHotBrandModel, true);
                }
            }
        });
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mHotBrandModel = (HotBrandModel) data;
            mIvBrand.setImageURI(Uri.parse(mHotBrandModel.getPicurl()));
            mTvBrand.setText(mHotBrandModel.getName());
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
        this.mListener = listener;
    }
}
