/*
 * Overlays a list with a tappable banner that counts messages which arrived while the user was
 * scrolled away from the bottom. init registers the tip as the list's scroll listener and builds
 * the banner text view. nowAddData adds to the count only when the list is not at the bottom, and
 * the scroll callbacks track the top and bottom and hide the banner once the last item is visible.
 * Tapping clears the count and scrolls the list to its end through MessageUtils.
 */
package com.ixnefen.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.socket.MessageUtils;

public class NewMessageTip extends RelativeLayout implements AbsListView.OnScrollListener {
    private TextView mTvTip;
    private Adapter mAdapter;
    private int mUnreadMessageCount = 0;
    /**
     * Starts true, so data added before the first idle scroll state is treated as already read.
     */
    private Boolean mIsScrollToBottom = true;
    private Boolean mIsScrollToTop = false;
    private AbsListView mListView;

    public NewMessageTip(Context context) {
        super(context);
    }

    public NewMessageTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMessageTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the list's scroll listener; call once, because each call adds another banner view.
     */
    public void init(RefreshListView listView, Adapter adapter) {
        this.mListView = listView;
        this.mAdapter = adapter;
        this.mListView.setOnScrollListener(this);

        mTvTip = new TextView(getContext());
        mTvTip.setGravity(Gravity.CENTER);
        mTvTip.setTextColor(getResources().getColorStateList(android.R.color.white));
        // Dividing the pixel dimension by density gives a number that setTextSize, which takes
        // scaled pixels, turns back into about the resource's size.
        float textSize = getResources().getDimension(R.dimen.text_size_better_large) / UtanApplication.getInstance().getDisplayMetrics().density;
        mTvTip.setTextSize(textSize);
        mTvTip.setBackgroundColor(getResources().getColor(R.color.utan_renyuxian_new_message_tip));
        mTvTip.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                messageBeenRead();
                MessageUtils.smoothListViewBottom(NewMessageTip.this.mListView);
            }
        });

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(mTvTip, rlp);
    }

    @Override
    public void onScroll(AbsListView views, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll frame, so the banner hides as soon as the last item shows, before
        // the scroll settles.
        if (views.getLastVisiblePosition() == views.getCount() - 1) {
            setVisibility(View.GONE);
        }
    }

    public Boolean isScrollToBottom() {
        return mIsScrollToBottom;
    }

    public Boolean isScrollToTop() {
        return mIsScrollToTop;
    }

    private void messageBeenRead() {
        mUnreadMessageCount = 0;
        showUnreadMessage();
    }

    public void hideUnreadMessage() {
        mUnreadMessageCount = 0;
        setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView views, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // True only when the first visible position is 0.
                mIsScrollToTop = views.getFirstVisiblePosition() == 0;
                // Only the idle state updates the bottom flag that nowAddData and
                // showUnreadMessage read.
                if (views.getLastVisiblePosition() == views.getCount() - 1) {
                    mIsScrollToBottom = true;
                    messageBeenRead();
                } else {
                    mIsScrollToBottom = false;
                }
                if (mIsScrollToBottom) {
                    setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (views.getLastVisiblePosition() == views.getCount() - 1) {
                    setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showUnreadMessage() {
        // The banner shows only with a nonzero count while away from the bottom; for example, 3
        // unread fills the new_message_tip format with 3.
        if (mUnreadMessageCount != 0 && !mIsScrollToBottom) {
            mTvTip.setText(String.format(getResources().getString(R.string.new_message_tip), mUnreadMessageCount));
            // The show animation plays only on the change from GONE, not on every count update.
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
                clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.new_message_tip_show);
                setAnimation(animation);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * size is the number of new items; for example, 2 new items while scrolled up raise a count of
     * 3 to 5.
     */
    public void nowAddData(int size) {
        if (!mIsScrollToBottom) {
            mUnreadMessageCount += size;
        }
        showUnreadMessage();
        // At the bottom, the count is reset and the banner hidden.
        if (mIsScrollToBottom) {
            messageBeenRead();
        }
    }
}
