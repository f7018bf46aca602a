/*
 * Shows a confirm and cancel pair for a system message and reports the choice through a selection
 * listener. populate must come first, because it stores the message and only then attaches click
 * handling. Before that call, or when it is given null data, taps do nothing. Each click writes an
 * action into that same message and sends it to the listener.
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

public class DialogAceept extends RelativeLayout implements Populatable<Entry>, View.OnClickListener, Selectable<Entry>{
    private Button mBtnAceept, mBtnUnAceept;
    private SystemMessage mData;

	public DialogAceept(Context context) {
        this(context, null);
    }

    public DialogAceept(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_aceept, null);
        mBtnAceept = (Button) contentView.findViewById(R.id.btn_confirm);
        mBtnUnAceept = (Button) contentView.findViewById(R.id.btn_cancel);
        addView(contentView);
    }

	@Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (SystemMessage) data;
            mBtnAceept.setOnClickListener(this);
            mBtnUnAceept.setOnClickListener(this);
            // The root layout is clickable as well, and taps on it fall through to the default
            // branch, so they count as cancel.
            setOnClickListener(this);
        }
    }

	@Override
	public void onClick(View v) {
	    String action = "";
	    Intent intent = new Intent();
	    // Cancel shares the default branch, so any view other than the confirm button produces the
	    // cancel action.
	    switch (v.getId()) {
            case R.id.btn_confirm:
                action = "com.sylalin.app.ui.league.confirm";
                break;
            case R.id.btn_cancel:
            default:
                action = "com.sylalin.app.ui.league.cancel";
                break;
        }
        intent.setAction(action);
        // The stored message is reused, so its intent is overwritten on every click instead of a
        // new entry being built.
        mData.setIntent(intent);
        mListener.onSelectionChanged(mData, true);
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
}
