/*
 * Shows a chat message received from someone else by inflating the left-hand bubble layout and
 * handing it to setView in ItemMessageMainView, which binds the child views and wires the click
 * handling. populate casts the entry to SnsMessage and renders it through the shared setData; a
 * null entry leaves the view as it was.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.view.chatroom.OnDoubleClickListener;

import message.SnsMessage;

public class ItemMessageLeftView extends ItemMessageMainView implements Populatable<Entry>,
        View.OnLongClickListener, Selectable<Entry>, View.OnClickListener,
        OnDoubleClickListener {

    public ItemMessageLeftView(Context context) {
        this(context, null);
    }

    public ItemMessageLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // setView has to run before populate, because setData in the base class writes to the
        // fields that setView fills.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_left_view, null);
        setView(convertView);
        this.addView(convertView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData((SnsMessage) data);
        }
    }
}
