/*
 * Shows a delete and copy action panel for a SystemMessage and reports taps as intents stored on
 * that message. populate casts the entry, sets the copy button's visibility and only then wires
 * one shared click listener to both buttons and to the panel itself. Each tap maps the view id to
 * an action string, stores a new Intent on the held message and hands that message to the
 * SelectionListener. With no listener set, taps are ignored.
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

import message.SystemMessage;

public class DialogMessageDelete extends RelativeLayout implements Populatable<Entry>,
        Selectable<Entry> {
    private Button mBtnDel;
    private Button mBtnCopy;
    private SelectionListener<Entry> mListener;
    private SystemMessage mData;
    /**
     * Shared by both buttons and the root layout, so any other id, which in practice is a tap on
     * the panel background, falls to the dismiss action.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String action = "";
            switch (v.getId()) {
            case R.id.btn_del:
                action = "com.sylalin.app.intent.action.order.delete";
                break;
            case R.id.btn_copy:
                action = "com.sylalin.app.intent.action.alliance.copy.sharecode";
                break;
            default:
                action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
                break;
            }
            if (mListener != null) {
                com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
                intent.setAction(action);
                // The action travels on the message object itself, so each tap overwrites the
                // intent the previous tap left before the listener reads it.
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        };
    };

    public DialogMessageDelete(Context context) {
        this(context, null);
    }

    public DialogMessageDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        // Inflated without a parent and then added as this layout's only child, so the button
        // lookups below search the detached tree.
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_message_delete, null);
        mBtnDel = (Button) contentView.findViewById(R.id.btn_del);
        mBtnCopy = (Button) contentView.findViewById(R.id.btn_copy);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // Any entry that is not a SystemMessage throws ClassCastException here; null input is
            // skipped and leaves earlier state and listeners as they were.
            mData = (SystemMessage) data;
            setData(mData);

            // Listeners are attached only after mData is assigned, so a click never reaches the
            // handler with mData unset.
            mBtnDel.setOnClickListener(mOnClickListener);
            mBtnCopy.setOnClickListener(mOnClickListener);
            setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Both branches set visibility, so a view repopulated with a message of another type never
     * keeps the earlier button state.
     */
    private void setData(SystemMessage mData2) {
        // the copy button is only shown for messages of type 3
        if(mData2.getType().intValue() == 3)
        {
            mBtnCopy.setVisibility(View.VISIBLE);
        }else
        {
            mBtnCopy.setVisibility(View.GONE);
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
        // May be set before or after populate, because it is only read at click time.
        mListener = listener;

    }
}
