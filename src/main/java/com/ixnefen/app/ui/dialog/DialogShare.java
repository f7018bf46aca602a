/*
 * Presents a list of share targets in a ListView and relays both list selections and cancel taps
 * to one outer SelectionListener. The adapter gets an inner listener that forwards every item
 * selection, always with selected set to true. populate clears the adapter and refills it from a
 * ListEntry, stamping each entry with the ItemShareAndOperate class name as its view name. Taps on
 * the cancel button or the share area send a new Entry whose Intent action comes from mAction.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fenriro.R;
import com.ixnefen.app.adapter.EntryAdapter;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.share.ItemShareAndOperate;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class DialogShare extends FrameLayout implements Selectable<Entry>, Populatable<Entry> {
    private Button mBtnCancel;

    private ListEntry mData;
    private SelectionListener<Entry> mListener;
    private EntryAdapter mEntryAdapter;
    private ListView mGvShareType;
    /**
     * Kept between taps and set only by the cancel button, so a tap on the share area reuses the
     * action the last cancel tap left, or null before any cancel tap.
     */
    private String mAction;

    /**
     * Forwards without a null check, so setSelectionListener must be called before any list item
     * can be selected.
     */
    private SelectionListener<Entry> mSelectionListener = new SelectionListener<Entry>() {
        @Override
        public void onSelectionChanged(Entry item, boolean selected) {
            mListener.onSelectionChanged(item, true);
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                switch (v.getId()) {
                    case R.id.btn_renyuxian:
                        mAction = "com.sylalin.app.intent.action.dialog.close";
                        break;

                    default:
                        break;
                }

                com.ixnefen.app.ui.item.Intent intent = new com.ixnefen.app.ui.item.Intent();
                intent.setAction(mAction);

                Entry entry = new Entry();
                entry.setIntent(intent);
                mListener.onSelectionChanged(entry, true);
            }
        }
    };

    public DialogShare(Context context) {
        this(context, null);
    }

    public DialogShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Must follow initView, which assigns mBtnCancel.
        InitListener();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.square_details_share, null);
        // Field initializers run before the constructor body, so mOnClickListener and
        // mSelectionListener already exist when initView wires them.
        contentView.findViewById(R.id.rl_share).setOnClickListener(mOnClickListener);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_renyuxian);
        mGvShareType = (ListView) contentView.findViewById(R.id.gv_share_type);
        mEntryAdapter = new EntryAdapter(getContext());
        mEntryAdapter.setSelectionListener(mSelectionListener);
        mGvShareType.setAdapter(mEntryAdapter);

        addView(contentView);
    }

    private void setData(ListEntry listEntry) {
        for (Entry entry : listEntry.getEntries()) {
            // Sets the view name on each entry in place, so the caller's entries are changed too.
            entry.setViewName(ItemShareAndOperate.class.getName());
            mEntryAdapter.add(entry);
        }

        // Notified once after all entries are added rather than once per entry.
        mEntryAdapter.notifyDataSetChanged();
    }

    private void InitListener() {
        mBtnCancel.setOnClickListener(mOnClickListener);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // Cleared first so repeated populate calls replace the list instead of appending to
            // it; an entry that is not a ListEntry throws ClassCastException after the clear,
            // which leaves the list empty.
            mEntryAdapter.clear();
            mData = (ListEntry) data;
            setData(mData);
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
        mListener = listener;
    }
}
