/*
 * Shows a rebate explanation. The constructor inflates the layout. populate fills the content text
 * from a RebateExplainData and attaches click handlers to the close button and the rebate
 * container. Both handlers report the same data object to the SelectionListener with selected set
 * to true, so the listener receives identical calls from either view.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.api.data.RebateExplainData;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogWidgetRebateExplain extends RelativeLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    private LinearLayout mLlRebate;
    private TextView mTvContent;
    private Button mBtnClose;

    /**
     * Set by populate through a cast, so a SelectableData of another type throws
     * ClassCastException.
     */
    RebateExplainData mData;
    SelectionListener<SelectableData> mListener;

    public DialogWidgetRebateExplain(Context context) {
        this(context, null);
    }

    public DialogWidgetRebateExplain(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View mRootView = LayoutInflater.from(getContext()).inflate(2130903144, null);
        mTvContent = (TextView) mRootView.findViewById(R.id.tv_rebate_content);
        mBtnClose = (Button) mRootView.findViewById(R.id.btn_close);
        mLlRebate = (LinearLayout) mRootView.findViewById(R.id.ll_rebate);
        addView(mRootView);
    }

    private void setData(RebateExplainData data) {
        // The text is replaced on each populate.
        mTvContent.setText(data.getContent());
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (RebateExplainData) data;
            setData(mData);
            // New handler objects are created on every populate, replacing those set by the
            // previous call.
            mBtnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // mListener is read at click time, so a listener set after populate still
                        // receives clicks.
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
            // The rebate container sends the same report as the close button.
            mLlRebate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }
    }

    @Override
    public void setSelectable(boolean arg0) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean arg0) {

    }
}
