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
 * Menu of an article: share, edit or delete it. Each choice is reported as a fresh Entry whose
 * action is "action.item.blog.dialog." followed by share, edit, detele or cancel; a tap beside the
 * menu counts as cancel.
 */
public class BlogEditDialog extends RelativeLayout implements Selectable<Entry>, View.OnClickListener {

    private SelectionListener<Entry> mListener;

    public BlogEditDialog(Context context) {
        this(context, null);
    }

    public BlogEditDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blog_edit, this, false);
        contentView.findViewById(R.id.btn_blog_share).setOnClickListener(this);
        contentView.findViewById(R.id.btn_blog_edit).setOnClickListener(this);
        contentView.findViewById(R.id.btn_blog_delete).setOnClickListener(this);
        contentView.findViewById(R.id.btn_blog_cancel).setOnClickListener(this);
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
        String action;
        switch (v.getId()) {
            case R.id.btn_blog_share:
                action = "action.item.blog.dialog.share";
                break;
            case R.id.btn_blog_edit:
                action = "action.item.blog.dialog.edit";
                break;
            case R.id.btn_blog_delete:
                action = "action.item.blog.dialog.detele";
                break;
            default:
                action = "action.item.blog.dialog.cancel";
                break;
        }
        if (mListener != null) {
            Entry entry = new Entry();
            Intent intent = new Intent();
            intent.setAction(action);
            entry.setIntent(intent);
            mListener.onSelectionChanged(entry, true);
        }
    }
}
