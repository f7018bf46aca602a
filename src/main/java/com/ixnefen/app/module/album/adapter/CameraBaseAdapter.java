/*
 * Supplies a grid with one fixed cell that stands for taking a photo with the camera. The cell is
 * inflated once and listens for its own clicks. A click opens nothing itself: it builds an Entry
 * carrying an Intent with a camera action string and reports it to the SelectionListener as
 * selected, so setSelectionListener must be called before the cell can be tapped.
 */
package com.ixnefen.app.module.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.album.model.AlbumModel;
import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * 用于处理相机拍照
 */
public class CameraBaseAdapter extends BaseAdapter implements Selectable<Entry>, View.OnClickListener {

    private final LayoutInflater mLayoutInflater;

    private SelectionListener<Entry> mListener;

    public CameraBaseAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Exactly one cell, so position is always 0 and getItem has no model to return.
        return 1;
    }

    @Override
    public AlbumModel getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_grid_camera, parent, false);
            // Height is a third of the screen width, so on a 1080-pixel-wide screen the cell is
            // 360 pixels tall.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    Setting.getInstance().getScreenWidth() / 3));
            // The click listener is attached only when inflating; a recycled convertView already
            // has it.
            convertView.setOnClickListener(this);
        }
        return convertView;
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

    @Override
    public void onClick(View v) {
        Entry entry = new Entry();
        Intent intent = new Intent();
        intent.setAction("com.sylalin.app.intent.action.camera");
        entry.setIntent(intent);
        mListener.onSelectionChanged(entry, true);
    }
}
