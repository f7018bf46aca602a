/*
 * Offers a save button for a message entry and reports the choice through a selection listener.
 * populate stores the message and attaches one shared click handler to the button and to the root
 * layout. The handler maps the clicked view to an action, writes it into the message and sends it
 * on.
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
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

import message.SnsMessage;

public class DialogImgSave extends RelativeLayout implements Populatable<Entry>,
 Selectable<Entry>{
    private Button mBtnSave;
    private SnsMessage mData;

    public DialogImgSave(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogImgSave(Context context) {
        this(context, null);
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_save, null);
        // The save button is looked up under the btn_del id, which is the id the handler tests for
        // the save action.
        mBtnSave = (Button) contentView.findViewById(R.id.btn_del);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SnsMessage)data;
            mBtnSave.setOnClickListener(mOnClickListener);
            // A tap on the root layout outside the button lands in the default branch and sends
            // the dismiss action.
            setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    private SelectionListener<Entry> mListener;

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    /**
     * Assigned before initView runs but attached to views only in populate, so nothing is
     * clickable until non-null data arrives.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String action = "";
            switch (v.getId()) {
                case R.id.btn_del:
                    action = "gmlm.intent.action.image.save";
                    break;
                case R.id.btn_cancel:
                default:
                    action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
                    break;
            }
            // With no listener set no event is sent, and the message keeps its previous intent.
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction(action);
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };
}
