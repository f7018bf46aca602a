package com.ixnefen.app.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

import java.util.ArrayList;

/**
 * List adapter over entries of any kind. Each row is the item view named by the entry's view name,
 * built through its (Context, AttributeSet) constructor and filled by populate; item views that
 * are Selectable get this adapter's selection mode and listener.
 */
public class EntryAdapter extends ArrayAdapter<Entry> implements MultiSelectable<Entry> {

    private SelectionListener<Entry> mListener;
    private boolean mSelectable;

    public EntryAdapter(Context context) {
        super(context, 0, new ArrayList<Entry>());
    }

    /** The entry at position, or null outside the list (callers ask for the last entry of an empty list). */
    @Override
    public Entry getItem(int position) {
        return position >= 0 && position < getCount() ? super.getItem(position) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Entry entry = getItem(position);
        View view = convertView;
        // A recycled row is reused only when it is the view class this entry asks for.
        if (view == null || !view.getClass().getName().equals(entry.getViewName())) {
            try {
                view = (View) Class.forName(entry.getViewName())
                        .getConstructor(Context.class, AttributeSet.class)
                        .newInstance(getContext(), null);
            } catch (Exception e) {
                throw new RuntimeException("cannot create item view " + entry.getViewName(), e);
            }
        }
        if (view instanceof Selectable) {
            ((Selectable<Entry>) view).setSelectable(mSelectable);
            ((Selectable<Entry>) view).setSelectionListener(mListener);
        }
        if (view instanceof Populatable) {
            ((Populatable<Entry>) view).populate(entry);
        }
        return view;
    }

    @Override
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * The adapter is a container, never a selected row itself.
     */
    @Override
    public void setXSelected(boolean isSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /**
     * The adapter's selections are the entries it holds: selecting adds an entry once, unselecting
     * removes it.
     */
    @Override
    public void setSelected(Entry item, boolean isSelected) {
        if (isSelected && getPosition(item) < 0) {
            add(item);
        } else if (!isSelected) {
            remove(item);
        }
    }

    /**
     * With isUpdate the held entries are replaced by items; otherwise items are appended.
     */
    @Override
    public void setSelected(ArrayList<Entry> items, boolean isUpdate) {
        if (isUpdate) {
            clear();
        }
        addAll(items);
    }

    /**
     * A copy of the entries in list order, so callers may remove from the adapter while iterating.
     */
    @Override
    public ArrayList<Entry> getSelections() {
        ArrayList<Entry> entries = new ArrayList<Entry>(getCount());
        for (int i = 0; i < getCount(); i++) {
            entries.add(getItem(i));
        }
        return entries;
    }
}
