/*
 * A delete-confirmation view for a cart order. Once populate hands it a CartItem, both the delete
 * button and the whole view send their clicks to one shared handler. That handler writes an Intent
 * onto the stored item, with an action chosen by which view was clicked, and reports the item
 * through the SelectionListener given to setSelectionListener. populate must run before any click
 * is seen, because the click handlers are attached only there.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.CartItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogOrderDelete extends RelativeLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    private Button mBtnDel;

    SelectionListener<SelectableData> mListener;
    /**
     * The item the chosen action is written onto. populate sets it by casting its argument, so a
     * non-CartItem input throws ClassCastException.
     */
    CartItem mData;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String action = "";
            // The delete button yields the delete action. Any other view, here the whole view
            // registered in populate, yields the dismiss action, so a tap outside the button
            // closes the dialog.
            switch (v.getId()) {
            case R.id.btn_del:
                action = "com.sylalin.app.intent.action.order.delete";
                break;
            default:
                action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
                break;
            }
            // With no listener set, the click is dropped and mData keeps its earlier intent.
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction(action);
                // The same CartItem instance is reused on every click, so each click overwrites
                // its intent.
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };

    public DialogOrderDelete(Context context) {
        this(context, null);
    }

    public DialogOrderDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootViewView = LayoutInflater.from(getContext()).inflate(2130903139, null);
        mBtnDel = (Button) rootViewView.findViewById(R.id.btn_del);
        addView(rootViewView);
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (CartItem) data;
            // Handlers are attached only for non-null data; a null populate leaves the view
            // unclickable and keeps any earlier item.
            mBtnDel.setOnClickListener(mOnClickListener);
            this.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public void setSelectable(boolean enable) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setXSelected(boolean value) {

    }

}
