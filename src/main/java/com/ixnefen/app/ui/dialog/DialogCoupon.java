/*
 * Presents a coupon prompt with confirm and cancel buttons and reports which one was pressed.
 * Unlike the message dialogs it needs no data: listeners are wired in initView. Each click builds
 * a fresh entry that carries only an intent with the chosen action. Nothing is sent while no
 * selection listener is set.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class DialogCoupon extends RelativeLayout implements Selectable<Entry>,
        Populatable<Entry>, View.OnClickListener {
    private Button mBtnConfirm;
    private TextView mTvTitle, mTvContent;
    private Button mBtnCancel;
    private DialogRemindModel mData;

    public DialogCoupon(Context context) {
        this(context, null);
    }

    public DialogCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_coupon, null);
        mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvContent = (TextView) contentView.findViewById(R.id.tv_content);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        // Wiring the clicks here means the buttons respond as soon as the layout is inflated, with
        // no populate call needed.
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void populate(Entry data) {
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

    @Override
    public void onClick(View v) {
    	String action = "";
        switch (v.getId()) {
        case R.id.btn_cancel:
        	 action = "gmlm.intent.action.no.select.coupon";
        	break;
        case R.id.btn_confirm:
        	action = "gmlm.intent.action.select.coupon";
        	break;
        // A click from any other view leaves the action as the empty string, and that empty action
        // is still sent.
        default:
        	break;
        }
        if (mListener != null) {
            // A new entry is built for each click, so a listener never receives state left over
            // from an earlier click.
            Entry data = new Entry();
            Intent intent = new Intent();
            intent.setAction(action);
            data.setIntent(intent);
            mListener.onSelectionChanged(data, true);
        }
    }
}
