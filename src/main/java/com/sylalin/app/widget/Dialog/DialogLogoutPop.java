/*
 * Logout confirmation popup whose only result is a boolean. The logout button reports true, while
 * the cancel button and the blank area around the content report false, each with null data. All
 * three listeners are set when the view is built, so no populate step exists.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogLogoutPop extends LinearLayout implements
        Selectable<SelectableData> {

    /**
     * Null until setSelectionListener is called; taps before then are dropped.
     */
    SelectionListener<SelectableData> mListener;

    public DialogLogoutPop(Context context) {
        this(context, null);
    }

    public DialogLogoutPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_logout_pop, null);
        // A tap on the blank area counts as cancel.
        view.findViewById(R.id.rl_blank).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onSelectionChanged(null, false);
                        }
                    }
                });
        // The only path that reports true.
        view.findViewById(R.id.btn_logout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onSelectionChanged(null, true);
                        }
                    }
                });
        view.findViewById(R.id.btn_logout_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onSelectionChanged(null, false);
                        }
                    }
                });

        addView(view);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean selected) {

    }

}
