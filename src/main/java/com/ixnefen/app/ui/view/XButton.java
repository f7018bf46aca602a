package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that dims itself while pressed or disabled, so image buttons without a selector still
 * show feedback.
 */
public class XButton extends Button {

    public XButton(Context context) {
        super(context);
    }

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() || !isEnabled() ? 0.5f : 1f);
    }
}
