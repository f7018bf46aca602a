package com.bravario.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.activity.publish.PublishBlogLabelActivity;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * Chip of a suggested label, highlighted while the label is chosen. Tapping an unchosen chip
 * chooses it and reports it with the action action.item.simple.label.text, unless five labels are
 * chosen already.
 */
public class ItemSimpleSystemLabel extends LinearLayout implements Populatable<Entry>, View.OnClickListener {

    private static final int MAX_SELECTED_LABELS = 5;

    private TextView mTvLabel;
    private SimpleLabelModel mData;
    private SelectionListener<Entry> mSelectionListener;

    public ItemSimpleSystemLabel(Context context) {
        this(context, null);
    }

    public ItemSimpleSystemLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvLabel = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_simple_system_label, null);
        addView(mTvLabel);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SimpleLabelModel) data;
            mTvLabel.setText(mData.getLabelText());
            mTvLabel.setBackgroundResource(mData.isSelected() ? R.color.simple_label_selected_bg : R.color.simple_label_bg);
            mTvLabel.setTextColor(getResources().getColor(
                    mData.isSelected() ? R.color.simple_label_selected_text : R.color.simple_label_text));
            mTvLabel.setOnClickListener(this);
        }
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        mSelectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mSelectionListener == null || mData.isSelected()) {
            return;
        }
        if (PublishBlogLabelActivity.currentSeletedTagList.size() >= MAX_SELECTED_LABELS) {
            UtanToast.toastShow(R.string.most_add_tags);
            return;
        }
        mData.setIsSelected(true);
        populate(mData);
        Intent intent = new Intent();
        intent.setAction("action.item.simple.label.text");
        mData.setIntent(intent);
        mSelectionListener.onSelectionChanged(mData, true);
    }
}
