/*
 * Supplies the message row layout to ItemMessageMainView, which receives it through setView and
 * shows each message through setData.
 */
package com.sylalin.app.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sylalin.app.R;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.chatroom.doubleclick.OnDoubleClickListener;

import message.ChatMessage;

public class ItemMessageLeftView extends ItemMessageMainView implements View.OnClickListener, View.OnLongClickListener,
        Populatable<SelectableData>, Selectable<SelectableData>, OnDoubleClickListener {

    public ItemMessageLeftView(Context context) {
        this(context, null);
    }

    public ItemMessageLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so each instance inflates and attaches its layout
     * exactly once.
     */
    public ItemMessageLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room_message_left, null);
        // The inflated root goes to the superclass before being added as this view's child.
        setView(view);
        addView(view);
    }

    @Override
    public void populate(SelectableData data) {
        // A null item is ignored, and any other item must be a ChatMessage or the cast throws.
        if (data != null) {
            setData((ChatMessage)data);
        }
    }

}
