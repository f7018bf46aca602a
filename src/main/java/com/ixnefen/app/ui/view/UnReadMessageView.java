package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;

/**
 * Tip telling how many messages were unread when the chat room opened. Its container handles the
 * tap (jump to the first unread message) and then hides it.
 */
public class UnReadMessageView extends RelativeLayout {
    private TextView mTvTip;

    public UnReadMessageView(Context context) {
        this(context, null);
    }

    public UnReadMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvTip = new TextView(context);
        mTvTip.setGravity(Gravity.CENTER);
        mTvTip.setTextColor(getResources().getColorStateList(android.R.color.white));
        mTvTip.setBackgroundColor(getResources().getColor(R.color.utan_renyuxian_new_message_tip));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTvTip.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mTvTip, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showTipView(int unreadNumber) {
        mTvTip.setText(String.format(getResources().getString(R.string.message_unread), unreadNumber));
        setVisibility(View.VISIBLE);
    }

    public void hideTipView() {
        setVisibility(View.GONE);
    }
}
