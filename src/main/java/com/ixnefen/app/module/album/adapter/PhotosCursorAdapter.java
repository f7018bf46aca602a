/*
 * Binds photo rows from a cursor to ItemPhotos grid cells and keeps the photos the user has picked
 * in mListEntry. Each bind turns the current row into a PhotosModel through
 * MediaStoreCursorHelper, ticks the cell if that model is already in mListEntry, then fills it.
 * Selection changes come back from outside through updateEntry, which reads the model's own
 * selected flag to add or remove it, so the list and the tick state agree on the next bind.
 */
package com.ixnefen.app.module.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.AbsListView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.module.album.cursor.MediaStoreCursorHelper;
import com.ixnefen.app.module.album.model.PhotosModel;
import com.ixnefen.app.module.album.view.ItemPhotos;
import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class PhotosCursorAdapter extends ResourceCursorAdapter implements Selectable<Entry> {

    private SelectionListener<Entry> mListener;

    /**
     * 已经添加到选择项的数据源。
     */
    private ListEntry mListEntry = new ListEntry();

    public PhotosCursorAdapter(Context context, Cursor cursor) {
        super(context, R.layout.album_select_photo_gridview, cursor, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemPhotos item = (ItemPhotos) view;
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Setting.getInstance().getScreenWidth() / 3));
        // Each cell takes the listener current at bind time, so cells bound before
        // setSelectionListener keep the old one until they are rebound.
        item.setSelectionListener(mListener);

        PhotosModel selection = MediaStoreCursorHelper.photosCursorToSelection(
                MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, cursor);
        // A row that cannot be converted leaves the recycled cell showing whatever it held before.
        if (selection != null) {
            if (mListEntry != null) {
                item.setCheck(mListEntry.getEntries().contains(selection));
            }
            item.populate(selection);
        }
    }

    public int getSelectedCount() {
        return mListEntry.getEntries().size();
    }

    public int indexOf(PhotosModel selection) {
        return mListEntry.getEntries().indexOf(selection);
    }

    public boolean contains(PhotosModel selection) {
        return mListEntry.getEntries().contains(selection);
    }

    public ListEntry getListEntry() {
        return mListEntry;
    }

    public Entry getEntry(int index) {
        return mListEntry.getEntries().get(index);
    }

    /**
     * Call after toggling the model's flag: true adds it to the picked list, false removes it.
     */
    public void updateEntry(PhotosModel selection) {
        if (mListEntry != null) {
            if (selection.isSelected()) {
                addEntry(selection);
            } else {
                removeEntry(selection);
            }
        }
    }

    private void addEntry(PhotosModel selection) {
        // The contains check keeps a photo from being added twice when updateEntry runs repeatedly
        // for the same selection.
        if (mListEntry != null && !mListEntry.getEntries().contains(selection)) {
            mListEntry.add(selection);
        }
    }

    public void removeEntry(PhotosModel selection) {
        if (mListEntry != null && mListEntry.getEntries().contains(selection)) {
            mListEntry.remove(selection);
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
