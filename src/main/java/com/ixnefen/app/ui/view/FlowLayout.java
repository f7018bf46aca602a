package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.bravario.label.LabelsFlowLayout;

/**
 * A LabelsFlowLayout with 8dp between children and between rows. Checkable children act as one
 * radio group: tapping one unchecks the others.
 */
public class FlowLayout extends LabelsFlowLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        setHorizontalMargin(spacing);
        setVerticalMargin(spacing);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CompoundButton) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View other = getChildAt(i);
                        if (other != v && other instanceof CompoundButton) {
                            ((CompoundButton) other).setChecked(false);
                        }
                    }
                }
            });
        }
    }
}
