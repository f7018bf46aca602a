package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * Asks to confirm a delete. It reports a fresh Entry carrying "action.item.common.dialog.sure" for
 * the confirm button and "action.item.common.dialog.cancel" for the cancel button or a tap beside
 * the box.
 */
public class BlogDeleteDialog extends RelativeLayout implements Selectable<Entry>, View.OnClickListener {

    private SelectionListener<Entry> mListener;

    public BlogDeleteDialog(Context context) {
        this(context, null);
    }

    public BlogDeleteDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blog_delete, this, false);
        contentView.findViewById(R.id.btn_blog_delete_sure).setOnClickListener(this);
        contentView.findViewById(R.id.btn_blog_delete_cancel).setOnClickListener(this);
        setOnClickListener(this);
        addView(contentView);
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
        String action = v.getId() == R.id.btn_blog_delete_sure ? "action.item.common.dialog.sure"
                : "action.item.common.dialog.cancel";
        if (mListener != null) {
            Entry entry = new Entry();
            Intent intent = new Intent();
            intent.setAction(action);
            entry.setIntent(intent);
            mListener.onSelectionChanged(entry, true);
        }
    }
}
