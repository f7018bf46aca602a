/*
 * Shows a title and optional body text from a DialogRemindModel with a single confirm button, and
 * reports the confirm tap as a dismiss action. populate fills the texts and then wires the button
 * to this class's onClick. onClick sends a new, otherwise empty Entry carrying only the action
 * Intent, so the listener receives no reference to the populated model.
 */
package com.ixnefen.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.grade.DialogRemindModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class DialogRemind extends RelativeLayout implements Selectable<Entry>, Populatable<Entry>,
        View.OnClickListener {
    private Button mBtnConfirm;

    private TextView mTvTitle;
    private TextView mTvContent;

    private DialogRemindModel mData;

    private SelectionListener<Entry> mListener;

    public DialogRemind(Context context) {
        this(context, null);
    }

    public DialogRemind(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_remind, null);

        mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvContent = (TextView) contentView.findViewById(R.id.tv_content);

        addView(contentView);
    }

    /**
     * The title is always overwritten, but the body is only touched when non-empty. With null or
     * empty content its view keeps the visibility from the layout, and a repopulated view keeps
     * its earlier text and visibility.
     */
    private void setData(DialogRemindModel data) {
        mTvTitle.setText(data.getTitle());

        if (!TextUtils.isEmpty(data.getContent())) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(data.getContent());
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (DialogRemindModel) data;
            setData(mData);

            // Wired on each non-null populate; before the first one, the confirm button does
            // nothing.
            mBtnConfirm.setOnClickListener(this);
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


    @Override
    public void onClick(View v) {
        // For ids other than btn_confirm the action stays an empty string, and it is still sent.
        String action = "";
        switch (v.getId()) {
            case R.id.btn_confirm:
                action = "com.sylalin.app.intent.action.alliance.withdrawals.dismiss";
                break;
            default:
                break;
        }

        if (mListener != null) {
            // A new Entry is made for every tap, so nothing is written to mData.
            Entry entry = new Entry();
            Intent intent = new Intent();
            intent.setAction(action);
            entry.setIntent(intent);
            mListener.onSelectionChanged(entry, true);
        }
    }
}
