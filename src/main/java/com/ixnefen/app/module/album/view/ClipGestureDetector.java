package com.ixnefen.app.module.album.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Touch handling of ClipImageView: drag to move the picture, pinch to zoom between its minimum and
 * maximum scale, double tap to zoom in to the middle scale or back out. After each step the picture
 * is pulled back so it still covers the crop frame.
 */
class ClipGestureDetector {
	private static final long ZOOM_DURATION = 200;

	private final ClipImageView view;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	ClipGestureDetector(ClipImageView view, Context context) {
		this.view = view;
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = view.getScale() < view.midScale ? view.midScale : view.minScale;
				animateZoom(target, e.getX(), e.getY());
				return true;
			}
		});
	}

	boolean handleTouch(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		// Dragging follows the middle of all fingers, restarting whenever a finger comes or goes.
		float x = 0, y = 0;
		int count = event.getPointerCount();
		boolean lifting = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
		int used = 0;
		for (int i = 0; i < count; i++) {
			if (lifting && i == event.getActionIndex()) {
				continue;
			}
			x += event.getX(i);
			y += event.getY(i);
			used++;
		}
		x /= used == 0 ? 1 : used;
		y /= used == 0 ? 1 : used;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && used == lastPointerCount
				&& !scaleDetector.isInProgress()) {
			view.suppMatrix.postTranslate(x - lastX, y - lastY);
			view.recenter();
		}
		lastX = x;
		lastY = y;
		lastPointerCount = used;
		return true;
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = view.getScale();
		float target = Math.max(view.minScale, Math.min(view.maxScale, scale * factor));
		view.suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		view.recenter();
	}

	private void animateZoom(final float target, final float focusX, final float focusY) {
		final float start = view.getScale();
		final long startTime = System.currentTimeMillis();
		view.postCompat(view, new Runnable() {
			@Override
			public void run() {
				float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
				float scale = start + (target - start) * t;
				zoomBy(scale / view.getScale(), focusX, focusY);
				if (t < 1f) {
					view.postCompat(view, this);
				}
			}
		});
	}
}
