/*
 * Two-button panel for choosing whether to use a coupon. Its buttons are wired as soon as it is
 * built. Each click sends the listener a fresh SelectableData whose Intent carries a select or
 * no-select action, and populate ignores the data it receives.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.data.CouponData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogCoupon extends RelativeLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private SelectionListener<SelectableData> mListener;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvTitle,mTvContent;
    private CouponData mData;

    public DialogCoupon(Context context) {
        this(context, null);
    }

    public DialogCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** 初始化View */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(2130903132, null);
        // The confirm and cancel ids match those in DialogAceept, so onClick tells the buttons
        // apart by the same ids.
        mBtnConfirm = (Button) view.findViewById(2131558886);
        mTvTitle = (TextView)view.findViewById(2131558923);
        mTvContent = (TextView)view.findViewById(2131558924);
        mBtnCancel = (Button) view.findViewById(2131558583);
        // Wired at construction, unlike DialogAceept, so clicks work without populate being
        // called.
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View arg0) {
        String action = "";
        switch (arg0.getId()) {
            case 2131558886:
                action = "gmlm.intent.action.select.coupon";
                break;
            case 2131558583:
                action = "gmlm.intent.action.no.select.coupon";
                break;
            default:
                
                break;
        }
        // A click with no listener set is dropped.
        if(mListener != null) {
            // A new data object per click, so nothing from earlier clicks or from populate is
            // carried along.
            SelectableData data = new SelectableData();
            Intent intent = new Intent();
            intent.setAction(action);
            data.setIntent(intent);
            mListener.onSelectionChanged(data, true);
        }
    }

    @Override
    public void populate(SelectableData arg0) {
        
    }

    @Override
    public void setSelectable(boolean arg0) {
       
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> arg0) {
        mListener = arg0;
    }

    @Override
    public void setXSelected(boolean arg0) {
        
    }
}
