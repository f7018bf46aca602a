/*
 * Menu for a league message. populate shows the copy button only for type-3 messages and wires the
 * delete button, copy button and this layout to one listener. That listener maps the clicked view
 * to an action, attaches it to the message and passes the message on.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.LeagueAcceptData;

public class DialogMessageDelete extends RelativeLayout implements
        Populatable<SelectableData>, Selectable<SelectableData> {

    /**
     * Set in populate, which is also where the click listeners are attached, so no click arrives
     * before it is set.
     */
    LeagueAcceptData mData;

    SelectionListener<SelectableData> mListener;

    private Button mBtnDel;
    private Button mBtnCopy;

    public DialogMessageDelete(Context context) {
        this(context, null);
    }

    public DialogMessageDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message_overlongmenu, null);
        // Both buttons are looked up here but get listeners only in populate.
        mBtnDel = (Button) view.findViewById(R.id.btn_delete);
        mBtnCopy = (Button) view.findViewById(R.id.btn_copy);

        addView(view);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    private void setData(LeagueAcceptData data) {
        // Only messages of type 3 offer copying the share code
        if (data.getType().intValue() == 3) {
            mBtnCopy.setVisibility(VISIBLE);
        } else {
            mBtnCopy.setVisibility(GONE);
        }
    }

    /**
     * Null data is ignored; otherwise the data must be a LeagueAcceptData for the cast.
     */
    @Override
    public void populate(SelectableData data) {
        if (null != data) {
            mData = (LeagueAcceptData) data;
            setData(mData);
            mBtnDel.setOnClickListener(mOnClickListener);
            mBtnCopy.setOnClickListener(mOnClickListener);
            setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String action = "";
            // Taps outside both buttons land on this layout and report the dismiss action. A
            // hidden copy button cannot be tapped, so copy only comes from type-3 messages.
            switch (v.getId()) {
                case R.id.btn_delete:
                    action = "com.sylalin.app.intent.action.order.delete";
                    break;
                case R.id.btn_copy:
                    action = "com.sylalin.app.intent.action.alliance.copy.sharecode";
                    break;
                default:
                    action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
                    break;
            }

            // Without a listener, no intent is attached and nothing is sent.
            if (null != mListener) {
                Intent intent = new Intent();
                intent.setAction(action);
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }

    };

}
