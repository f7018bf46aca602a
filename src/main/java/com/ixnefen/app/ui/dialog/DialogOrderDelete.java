/*
 * Shows a single-button delete panel for an OrderListModel and reports taps through the
 * SelectionListener. populate stores the order and wires one click listener to the delete button
 * and to the panel itself. A tap on the button sends the delete action and a tap anywhere else on
 * the panel sends the dismiss action. Each action goes out as a new Intent stored on the held
 * order before the order is passed to the listener.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.OrderListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class DialogOrderDelete extends RelativeLayout implements Populatable<Entry>,
        Selectable<Entry> {
    private Button mBtnDel;
    private SelectionListener<Entry> mListener;
    private OrderListModel mData;
    /**
     * The default branch covers the root layout, since it and the delete button are the only views
     * this listener is attached to.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String action = "";
            switch (v.getId()) {
            case R.id.btn_del:
                action = "com.sylalin.app.intent.action.order.delete";
                break;
            default:
                action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
                break;
            }
            // With no listener set the tap is dropped and the order keeps its previous intent.
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction(action);
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        };
    };

    public DialogOrderDelete(Context context) {
        this(context, null);
    }

    public DialogOrderDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_order_delete, null);
        mBtnDel = (Button) contentView.findViewById(R.id.btn_del);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // Entries of any other type throw ClassCastException; the listeners are wired only
            // after this assignment, so a click always finds mData set.
            mData = (OrderListModel) data;
            mBtnDel.setOnClickListener(mOnClickListener);
            setOnClickListener(mOnClickListener);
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
