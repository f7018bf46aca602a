/*
 * A bar of four order-filter tabs. Clicking a tab moves the underline to it and, if a listener is
 * registered, reports an Entry whose Intent carries an action string for that tab. It starts with
 * the first tab underlined. populate, setSelectable and setXSelected do nothing.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemOrderPackSelect extends LinearLayout implements Populatable<Entry>, Selectable<Entry> {

    @Bind(R.id.line_all)
    View mLineAll;
    @Bind(R.id.line_not)
    View mLineNot;
    @Bind(R.id.line_already)
    View mLineAlready;
    @Bind(R.id.line_send)
    View mLineSend;

    /**
     * Stays null until setSelectionListener is called. Until then, clicks only move the underline.
     */
    private SelectionListener<Entry> mListener;

    public ItemOrderPackSelect(Context context) {
        this(context, null);
    }

    public ItemOrderPackSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick({R.id.ll_order_all, R.id.ll_order_not, R.id.ll_order_already, R.id.ll_order_send})
    public void onClick(View v) {
        // A click that ClickUtils.isFastClick flags is dropped completely: neither the underline
        // nor the listener changes.
        if (!ClickUtils.isFastClick()) {
            // Starts empty, so an unmatched view id sends nothing to the listener.
            String action = "";

            switch (v.getId()) {
                case R.id.ll_order_all:
                    // Tab numbers -1, 0, 1 and 2 match the cases in setShowLine.
                    setShowLine(-1);
                    action = "com.sylalin.app.ui.usercenter.orderall";
                    break;
                case R.id.ll_order_not:
                    setShowLine(0);
                    action = "com.sylalin.app.ui.usercenter.orderalread";
                    break;
                case R.id.ll_order_already:
                    setShowLine(1);
                    action = "com.sylalin.app.ui.usercenter.orderpay";
                    break;
                case R.id.ll_order_send:
                    setShowLine(2);
                    action = "com.sylalin.app.ui.usercenter.ordersend";
                    break;
            }

            // Intent here is the app's own com.ixnefen.app.ui.item.Intent class. The selection is
            // always reported as true.
            if (mListener != null && !TextUtils.isEmpty(action)) {
                Intent intent = new Intent();
                intent.setAction(action);
                Entry entry = new Entry();
                entry.setIntent(intent);
                mListener.onSelectionChanged(entry, true);

            }
        }

    }

    private void initView() {

        View infoView = LayoutInflater.from(getContext()).inflate(R.layout.item_orderpack_select, null);
        ButterKnife.bind(this, infoView);
        // Sets the initial state before the view is shown: only the first tab is underlined.
        setShowLine(-1);
        addView(infoView);
    }

    @Override
    public void populate(Entry data) {

    }

    /**
     * Uses INVISIBLE rather than GONE, so the lines keep their space and the tabs do not shift
     * when the underline moves.
     */
    private void setHideLine() {

        mLineAll.setVisibility(View.INVISIBLE);
        mLineAlready.setVisibility(View.INVISIBLE);
        mLineNot.setVisibility(View.INVISIBLE);
        mLineSend.setVisibility(View.INVISIBLE);
    }

    /**
     * Public, so callers can move the underline without firing the listener. A tabNum outside -1
     * to 2 leaves all four lines hidden.
     */
    public void setShowLine(int tabNum) {

        setHideLine();
        switch (tabNum) {
            case -1:
                mLineAll.setVisibility(View.VISIBLE);
                break;
            case 0:
                mLineNot.setVisibility(View.VISIBLE);
                break;
            case 1:
                mLineAlready.setVisibility(View.VISIBLE);
                break;
            case 2:
                mLineSend.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        // Replaces any earlier listener. Passing null stops notifications.
        this.mListener = mListener;
    }


}
