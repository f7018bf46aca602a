/*
 * Lets the user drag a separately supplied header view and the scroll view's first child downward
 * while the list is at its top, then animates both back when the finger lifts.
 * onInterceptTouchEvent passes every event through onTouchEvent. onTouchEvent records the start
 * point, hands vertical moves to handleMove, and on release calls resetPosition. handleMove picks
 * the direction and lays the views out at new offsets. onScrollChanged sets wasAtTop, which lets
 * handleMove measure the pull from the moment the top was reached. setHeader must be called before
 * the first touch, because ACTION_DOWN reads the header's bounds.
 */
package com.ixnefen.app.ui.view.usercenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.fenriro.R;

/**
 * 可下拉的ScrollView，下拉时header和内容一起偏移。
 */
public class PullScrollView extends ScrollView {

    /**
     * Called from resetPosition only when a release ends with the header more than 100 pixels
     * below its original top; may stay null.
     */
    private OnTurnListener turnListener;

    /**
     * Read on every ACTION_DOWN whenever content exists, so it has to be set through setHeader
     * before any touch.
     */
    private View header;
    /**
     * While this is null, onTouchEvent skips all pull handling and pulling stays false, so the
     * view acts as a plain ScrollView.
     */
    private View content;

    //header的尺寸和位置
    private int originTop, originBottom, currentTop, currentBottom;
    //最大下拉距离，以及内容相对header底部的偏移
    private int maxPullDistance, bottomOffset;

    //用来记录Content原来的尺寸和位置
    private Rect contentRect = new Rect();

    //是否在移动
    private boolean pulling = false;

    //是否在顶部
    private boolean wasAtTop = false;
    /**
     * Start of the gesture; handleMove moves its y to the finger when the view comes back to the
     * top, so the pull distance counts from there.
     */
    private PointF downPoint = new PointF();
    /**
     * Set again on every move made at scroll position zero; while scrolled down, the last
     * direction is kept.
     */
    private PullState state = PullState.NORMAL;

    /**
     * Every constructor ends in initAttributes, so over-scroll is turned off however the view is
     * created.
     */
    public PullScrollView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }




    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener turnListener) {
        this.turnListener = turnListener;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child counts as content; with no child, content stays null.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each event reaches onTouchEvent here, before the children see it, so the pull state
        // keeps up; a false result intercepts, and a true one leaves the choice to ScrollView.
        return !onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    /**
     * 实现效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downPoint.set(ev.getX(), ev.getY());
                    currentTop = originTop = header.getTop();
                    currentBottom = originBottom = header.getBottom();
                    return super.onTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:

                    // A move counts only once it is more than 10 pixels from the down point and
                    // more vertical than horizontal; for example dy 12, dx 5 passes, while dy 12,
                    // dx 15 does not.
                    float dy = Math.abs(ev.getY() - downPoint.y);
                    float dx = Math.abs(ev.getX() - downPoint.x);

                    if(dy > 10 && dy > dx) {
                        //Clear animation
                        header.clearAnimation();
                        content.clearAnimation();
                        // Stops any running reset animation first, so the new layout takes effect
                        // without a leftover offset.
                        handleMove(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a release after views were actually moved (content bounds saved and
                    // pulling set) animates them back.
                    if (isPulledOver()) {
                        resetPosition();
                    }

                    // Back at the top, the next gesture starts with no direction chosen.
                    if (getScrollY() == 0) {
                        state = PullState.NORMAL;
                    }

                    pulling = false;

                    break;
            }
        }

        // While pulling, the event is consumed here and ScrollView's own touch handling is
        // skipped, so the list does not scroll during a pull.
        boolean result = pulling;
        if (!pulling) {
            try {
                result = super.onTouchEvent(ev);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Resets Header/Content position after a release, using animations.
     */
    private void resetPosition() {

        // Layout goes back to the original bounds at once, while the animation starts the drawing
        // at the pulled offset and slides it to zero over 200 ms; a header pulled from top 0 to 40
        // is drawn moving from 40 down to 0.
        TranslateAnimation hAnim = new TranslateAnimation(0, 0,
                Math.abs(originTop - currentTop), 0);
        hAnim.setDuration(200);

        header.startAnimation(hAnim);
        header.layout(header.getLeft(), originTop, header.getRight(),
                originBottom);

        // The content gets the same treatment: its distance from the saved top becomes the
        // animation start before the saved bounds are restored.
        TranslateAnimation cAnim = new TranslateAnimation(0, 0,
                content.getTop() - contentRect.top, 0);
        cAnim.setDuration(200);

        content.startAnimation(cAnim);
        content.layout(contentRect.left, contentRect.top, contentRect.right,
                contentRect.bottom);
        // Clearing the saved bounds makes the next pull capture fresh ones and keeps isPulledOver
        // false until then.
        contentRect.setEmpty();

        // With the header following a quarter of the drag, this needs a finger pull beyond 400
        // pixels, and so a maxPullDistance above 400.
        if (currentTop > originTop + 100 && turnListener != null)
            turnListener.onTurn();

    }

    /**
     * Reads maxPullDistance and bottomOffset from the PullScrollView styleable at indices 1 and 2,
     * each -1 when the attribute is absent; without attrs both stay 0, and a downward pull is then
     * clamped to zero.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        //Disable over-scrolling
        setOverScrollMode(OVER_SCROLL_NEVER);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PullScrollView);

            if (typedArray != null) {
                this.maxPullDistance = (int) typedArray
                        .getDimension(1, -1);
                this.bottomOffset = (int) typedArray
                        .getDimension(2, -1);

                typedArray.recycle();
            }
        }
    }

    /**
     * Handles the movement. The header moves by a quarter of the pull distance,
     * the content by half of it.
     */
    private void handleMove(MotionEvent ev) {

        // If the scroll reached the top in the middle of a gesture, the start point moves to the
        // current finger y, so the distance counts from that moment and not from the original
        // touch.
        if (getScrollY() == 0) {
            state = PullState.NORMAL;

            if (wasAtTop) {
                wasAtTop = false;
                downPoint.y = ev.getY();
            }
        }

        // Positive when the finger is below the start point.
        float distance = ev.getY() - downPoint.y;

        if (distance < 0 && state == PullState.NORMAL) {
            state = PullState.UP;
        } else if (distance > 0 && state == PullState.NORMAL) {
            state = PullState.DOWN;
        }

        // An upward gesture never moves the views and leaves pulling false, so ScrollView scrolls
        // as usual.
        if (state == PullState.UP) {

            // 手指上滑时，不可偏移内容
            // 即上滑原有滑动处理不变
            if (!(distance < 0)) {
                distance = 0;
            }

            pulling = false;
        } else if (state == PullState.DOWN) {

            // 手指下滑时，分两种
            if (getScrollY() <= distance) {

                // 如果滑动距离大于当前偏移量（顶部），可偏移内容
                
                pulling = true;
            }

            // 下拉距离限制在0到maxPullDistance之间
        	if ( 0 > distance) {
                // A finger that goes back above its start point during a downward pull leaves the
                // views at their original place instead of moving them up.
                distance = 0;
            } else if (distance > maxPullDistance) {
                // For example, with maxPullDistance 300, a 500 pixel drag is treated as 300.
                distance = maxPullDistance;
            }
        }

        // Once pulling is set in a gesture it stays true until release, so moves back toward the
        // start keep repositioning the views.
        if (pulling) {
            // Saved once per pull, on the first pulling move; these bounds are the base for every
            // later offset and for the reset.
            if (contentRect.isEmpty()) {
                contentRect.set(content.getLeft(), content.getTop(),
                        content.getRight(), content.getBottom());
            }

            // The header follows a quarter of the drag and the content half: a 200 pixel drag
            // moves the header by 50 and the content by 100.
            float headerMove = distance * 0.5f * 0.5f;

            currentTop = (int) (originTop + headerMove);
            currentBottom = (int) (originBottom + headerMove);

            float contentMove = distance * 0.5f;

            int newTop = (int) (contentRect.top + contentMove);
            int newBottom = (int) (contentRect.bottom + contentMove);

            //内容顶部不能超过header底部减去bottomOffset
            if (newTop > currentBottom - bottomOffset) {
                // The move is dropped and the views keep their last layout, but currentTop has
                // already been updated and is used for the turn check.
                return;
            }

            content.layout(contentRect.left, newTop, contentRect.right,
                    newBottom);
            header.layout(header.getLeft(), currentTop, header.getRight(),
                    currentBottom);

        }
    }

    /**
     * True only after handleMove has saved the content bounds and set pulling in the current
     * gesture.
     */
    private boolean isPulledOver() {

        // 判断方式为Content尺寸有修改
        // 此代码可以判断是否已拉下

        if (!contentRect.isEmpty() && pulling) {
            return true;
        }

        return false;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Records that the top was reached, so the next handleMove call moves the start point.
        if (getScrollY() == 0) {
            wasAtTop = true;
        }
    }

    /**
     * Direction of the current gesture as chosen in handleMove.
     */
    private enum PullState {
        NORMAL, UP, DOWN
    }

    /**
     * Raised by resetPosition after a deep enough pull.
     */
    public interface OnTurnListener {
        void onTurn();
    }
}
