/*
 * Wraps a caller-supplied view in a full-screen, cancelable dialog with a dimmed backdrop, and
 * passes listener and data calls on to that view. The view is attached only in onCreate, where its
 * background is also replaced. setSelectionListener and populate forward a call only when the view
 * implements the matching item interface, and otherwise do nothing.
 */
package com.ixnefen.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class CustomDialog extends Dialog {
    private View mView = null;

    public CustomDialog(Context context, View view) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setCancelable(true);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of -1 is MATCH_PARENT, so the window fills the screen in both directions and the
        // content sits centred.
        lp.width = -1;
        lp.height = -1;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        mView.setBackgroundColor(Color.BLACK);
        // An alpha of 160 out of 255 turns the black fill into a partly transparent shade over
        // whatever lies behind the translucent window.
        mView.getBackground().setAlpha(160);
        this.setContentView(mView);
    }

    @SuppressWarnings("unchecked")
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        if (mView instanceof Selectable) {
            Selectable<Entry> mSelect = (Selectable<Entry>) mView;
            mSelect.setSelectionListener(mListener);
        }
    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void populate(Entry data) {
        if (mView instanceof Populatable) {
            Populatable mPopulatable = (Populatable) mView;
            mPopulatable.populate(data);
        }
    }
}
