// Replacement for cwac-merge (working, written from its callers): shows several adapters one after another as one list.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/** Add the pieces before the adapter is set on a list: their view type counts are summed then. */
public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> mPieces = new ArrayList<ListAdapter>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        mPieces.add(adapter);
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : mPieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return piece.getItem(position);
            }
            position -= piece.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return piece.getItemId(position);
            }
            position -= piece.getCount();
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : mPieces) {
            total += piece.getViewTypeCount();
        }
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                int type = piece.getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= piece.getCount();
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return piece.isEnabled(position);
            }
            position -= piece.getCount();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return piece.getView(position, convertView, parent);
            }
            position -= piece.getCount();
        }
        return null;
    }
}
