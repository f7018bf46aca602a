/*
 * Shows a reminder dialog for a CouponData. populate sets the title, shows the content text only
 * when it is non-empty, and wires the confirm button. A confirm click is reported to the
 * SelectionListener as a fresh SelectableData whose Intent carries the dismiss action, so the
 * coupon object itself is not passed back.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.CouponData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogRemind extends RelativeLayout implements View.OnClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private TextView mTvContent;
    private Button mBtnConfirm;
    private TextView mTvTitle;

    private CouponData mData;

    private SelectionListener<SelectableData> mListener;

    public DialogRemind(Context context) {
        this(context, null);
    }

    public DialogRemind(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(2130903145, null);
        mBtnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTvContent = (TextView) rootView.findViewById(R.id.tv_content);

        addView(rootView);
    }

    private void setData(CouponData data) {
        mTvTitle.setText(data.getTitle());
        // Null or empty content leaves the content view at its layout visibility. Once shown, this
        // class never hides it again, so a later populate with empty content keeps the old text on
        // screen.
        if (!TextUtils.isEmpty(data.getContent())) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(data.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        String action = "";
        // Any view other than the confirm button leaves the action as the empty string.
        switch (v.getId()) {
        case R.id.btn_confirm:
            action = "com.sylalin.app.intent.action.alliance.withdrawals.dismiss";
            break;
        default:
            break;
        }

        if (mListener != null) {
            // A new object is built for each click instead of reusing mData, so listeners receive
            // only the action.
            SelectableData selectableData = new SelectableData();
            Intent intent = new Intent();
            intent.setAction(action);
            selectableData.setIntent(intent);
            mListener.onSelectionChanged(selectableData, true);
        }
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (CouponData) data;
            setData(mData);
            // The button is wired only for non-null data; a null populate changes nothing.
            mBtnConfirm.setOnClickListener(this);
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
