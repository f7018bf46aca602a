/*
 * Frame layout that measures as a square: its width comes from the width spec, and its height and
 * the specs passed to its children both take that width exactly.
 */
package com.sylalin.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EmojiFrameLayout extends FrameLayout {

    public EmojiFrameLayout(Context context) {
        super(context);

    }

    public EmojiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public EmojiFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with minimum 0 takes the spec size under EXACTLY or AT_MOST and 0 under
        // UNSPECIFIED, so an unconstrained width measures as 0.
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(widthSize, getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        // square: the height follows the measured width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
