/*
 * Draws a 120-degree arc across the view's bounds and spins the view to act as a loading
 * indicator.
 */
package com.ixnefen.app.sdk.utanphotopicker.utils.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // A start angle of -60 with a sweep of 120 runs from 60 degrees above to 60 degrees below
        // the 3 o'clock position, drawn as an open arc.
        canvas.drawArc(rectF, -60,120,false,paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotate.setDuration(600);
        // A repeat count of -1 repeats without end; the animator is already started before it is
        // returned.
        rotate.setRepeatCount(-1);
        rotate.start();
        animators.add(rotate);
        return animators;
    }
}
