/*
 * A four-tab order filter bar, where each tab has an indicator view below it. setShowLine hides
 * all indicators and then shows the one for the given index (-1 all, 0 not, 1 already, 2 send
 * back). A tab click is acted on only when ClickUtils.isFastClick returns false. It then moves the
 * indicator and reports to the selection listener a new SelectableData that carries an app Intent
 * model with the tab's action string. populate, setXSelected and setSelectable are left empty.
 */
package com.sylalin.app.widget.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.R;
import com.sylalin.app.d.SelectableData;
import com.sylalin.app.h.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemOrderPackSelect extends LinearLayout implements Populatable<SelectableData>,
        Selectable<SelectableData> {

    /**
     * Receives one SelectableData per accepted tab click; with no listener, clicks only move the
     * indicator.
     */
    private SelectionListener<SelectableData> mListener;

    @Bind(R.id.rl_all) View mLineAll;

    @Bind(R.id.rl_already) View mLineAlready;

    @Bind(R.id.rl_not) View mLineNot;

    @Bind(R.id.rl_send_back) View mLineSend;

    public ItemOrderPackSelect(Context context) {
        this(context, null);
    }

    public ItemOrderPackSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_pack_select,
                null);
        ButterKnife.bind(this, view);

        // The bar starts with the "all" tab marked.
        setShowLine(-1);
        addView(view);
    }

    /**
     * INVISIBLE rather than GONE, so hidden indicators keep their space and the tabs do not shift.
     */
    private void setHideLine(){
        mLineAll.setVisibility(INVISIBLE);
        mLineAlready.setVisibility(INVISIBLE);
        mLineNot.setVisibility(INVISIBLE);
        mLineSend.setVisibility(INVISIBLE);
    }

    @OnClick({
            R.id.ll_all, R.id.ll_not, R.id.ll_already, R.id.ll_send_back
    })
    public void onClick(View view) {
        if (!ClickUtils.isFastClick()) {
            // Stays empty for an unmatched id, so the guard below sends nothing in that case.
            String action = "";
            switch (view.getId()) {
                case R.id.ll_all:
                    setShowLine(-1); // 全部
                    action = "com.sylalin.app.ui.usercenter.orderall";
                    break;
                case R.id.ll_already:
                    // The already tab uses index 1 and the orderpay action, while the not tab
                    // below uses index 0 and orderalread.
                    setShowLine(1);
                    action = "com.sylalin.app.ui.usercenter.orderpay";
                    break;
                case R.id.ll_not:
                	setShowLine(0);
                    action = "com.sylalin.app.ui.usercenter.orderalread";
                    break;
                case R.id.ll_send_back:
                    setShowLine(2);
                    action = "com.sylalin.app.ui.usercenter.ordersend";
                    break;
            }
            if (mListener != null && !TextUtils.isEmpty(action)) {
                // The app's own Intent model, not android.content.Intent; only its action is set.
                com.sylalin.app.model.Intent intent = new com.sylalin.app.model.Intent();
                intent.setAction(action);
                // A new object on each click, so listeners never see one shared instance.
                SelectableData tmp = new SelectableData();
                tmp.setIntent(intent);
                mListener.onSelectionChanged(tmp, true);
            }
        }
    }

    /**
     * Index outside -1 to 2 leaves every indicator hidden. For example, setShowLine(1) hides all
     * four and then shows only mLineAlready.
     */
    public void setShowLine(int nIndex) {

        setHideLine();
        switch (nIndex) {
        case -1: // 全部
            mLineAll.setVisibility(VISIBLE);
            break;
        case 0:
            mLineNot.setVisibility(VISIBLE);
            break;
        case 1:
            mLineAlready.setVisibility(VISIBLE);
            break;
        case 2:
            mLineSend.setVisibility(VISIBLE);
            break;
        }
    }

    @Override
    public void populate(SelectableData info) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        this.mListener = listener;
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

}
