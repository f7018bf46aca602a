package com.bravario.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * Square album grid cell: the image, and while it is picked its pick number. A tap reports the
 * ImageInfo with the action com.sylalin.app.intent.action.album.select.photo.
 */
public class ItemImageInfo extends FrameLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

    private ImageView mIvImage;
    private TextView mTvNum;
    private ImageInfo mData;
    private SelectionListener<Entry> mSelectionListener;

    public ItemImageInfo(Context context) {
        this(context, null);
    }

    public ItemImageInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_info, null);
        mIvImage = (ImageView) contentView.findViewById(R.id.iv_image_info);
        mTvNum = (TextView) contentView.findViewById(R.id.tv_image_info_num);
        addView(contentView);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (ImageInfo) data;
            ImageLoader.displayPhoto(mIvImage, mData.getImageFile().getAbsolutePath());
            mTvNum.setVisibility(mData.isSelected() ? VISIBLE : INVISIBLE);
            mTvNum.setText(String.valueOf(mData.getSelPosition()));
        }
    }

    @Override
    public void onClick(View v) {
        if (mSelectionListener != null && mData != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.album.select.photo");
            mData.setIntent(intent);
            mSelectionListener.onSelectionChanged(mData, !mData.isSelected());
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean isSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mSelectionListener = listener;
    }
}
