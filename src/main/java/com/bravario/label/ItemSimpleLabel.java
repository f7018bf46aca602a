package com.bravario.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * Chip of a chosen label. When its model is deletable it shows a delete mark; tapping that mark
 * unselects the label and reports it with the action action.item.simple.label.img.
 */
public class ItemSimpleLabel extends LinearLayout implements Populatable<Entry>, View.OnClickListener {

    private TextView mTvLabel;
    private ImageView mIvDelete;
    private SimpleLabelModel mData;
    private SelectionListener<Entry> mSelectionListener;

    public ItemSimpleLabel(Context context) {
        this(context, null);
    }

    public ItemSimpleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_label, null);
        mTvLabel = (TextView) contentView.findViewById(R.id.tv_simple_label);
        mIvDelete = (ImageView) contentView.findViewById(R.id.iv_simple_label_delete);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SimpleLabelModel) data;
            mTvLabel.setText(mData.getLabelText());
            mIvDelete.setVisibility(mData.isDeleted() ? VISIBLE : GONE);
            mIvDelete.setOnClickListener(this);
        }
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        mSelectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mSelectionListener != null) {
            mData.setIsSelected(false);
            Intent intent = new Intent();
            intent.setAction("action.item.simple.label.img");
            mData.setIntent(intent);
            mSelectionListener.onSelectionChanged(mData, false);
        }
    }
}
