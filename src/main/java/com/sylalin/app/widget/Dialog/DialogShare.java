/*
 * Presents a share sheet: a list backed by ItemAdapter shows a BannerData's share items, each
 * tagged with the ItemShareAndOperate class name, plus a cancel button and a clickable outer
 * frame. Picks in the list go straight on to the outer SelectionListener. Cancel and outer-frame
 * clicks instead send a fresh SelectableData whose Intent carries mAction. The constructor
 * inflates the views before wiring the cancel button, and each populate call replaces the list
 * contents.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sylalin.app.R;
import com.sylalin.app.adapter.ItemAdapter;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.share.ItemShareAndOperate;

public class DialogShare extends FrameLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    private ListView mGvShareType;
    private ItemAdapter mEntryAdapter;
    private Button mBtnCancel;

    SelectionListener<SelectableData> mListener;
    private BannerData mData;
    /**
     * Kept across clicks. Only the cancel button sets it, so an outer-frame click reuses the last
     * action, or null if cancel was never pressed.
     */
    String mAction;

    /**
     * Relays item picks from the adapter unchanged, with selected forced to true. The outer
     * listener is called without a null check, so setSelectionListener must come before any item
     * tap.
     */
    private SelectionListener<SelectableData> mSelectionListener = new SelectionListener<SelectableData>() {

        @Override
        public void onSelectionChanged(SelectableData selectableData, boolean selected) {
            mListener.onSelectionChanged(selectableData, true);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                switch (v.getId()) {
                case 2131559314:
                    mAction = "com.sylalin.app.intent.action.dialog.close";
                    break;
                default:
                    break;
                }
                Intent intent = new Intent();
                intent.setAction(mAction);
                SelectableData selectableData = new SelectableData();
                selectableData.setIntent(intent);
                mListener.onSelectionChanged(selectableData, true);
            }
        }
    };

    public DialogShare(Context context) {
        this(context, null);
    }

    public DialogShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // InitListener must run after initView, because it uses mBtnCancel, which initView
        // assigns.
        InitListener();
    }

    private void InitListener() {
        mBtnCancel.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(2130903235, null);
        // The outer frame shares the click handler; its id hits the default branch, so it leaves
        // mAction unchanged.
        rootView.findViewById(R.id.fl_dialog).setOnClickListener(mOnClickListener);
        mBtnCancel = (Button) rootView.findViewById(2131559314);
        mGvShareType = (ListView) rootView.findViewById(R.id.gv_share);
        mEntryAdapter = new ItemAdapter(getContext());
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mGvShareType.setAdapter(mEntryAdapter);
        addView(rootView);
    }

    private void setData(BannerData data) {
        for (SelectableData itemData : data.getShareItems()) {
            // Each item is tagged with the ItemShareAndOperate class name before it is added; the
            // tag is written on the caller's own objects.
            itemData.setViewName(ItemShareAndOperate.class.getName());
            mEntryAdapter.add(itemData);
        }
        // A single notify after the loop refreshes the list once for all added items.
        mEntryAdapter.notifyDataSetChanged();
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            // Clearing first makes repeated populate calls replace the items rather than append to
            // them.
            mEntryAdapter.clear();
            mData = (BannerData) data;
            setData(mData);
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
