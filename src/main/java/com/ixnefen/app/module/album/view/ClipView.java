/*
 * Darkens the whole view with a translucent mask except for a crop window, then outlines that
 * window, choosing the window's shape at draw time from the string held in sourceType. onDraw
 * dispatches to one draw method per known type. The rectangular types all keep a margin of
 * width/30 at left and right and differ only in how tall the window is, while the default "avatar"
 * type cuts a circle. All draw methods share one Paint and set its style and color before using
 * it, and an unrecognised type draws no mask at all.
 */
package com.ixnefen.app.module.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenriro.R;

public class ClipView extends View {
	/**
	 * Shared by every draw method; each one sets style and color itself, but the antialiasing that
	 * drawCircle switches on stays on for later draws.
	 */
	private Paint mPaint;
	/**
	 * Selects the crop shape and must not be null, because onDraw calls equals on it; it starts as
	 * "avatar", the circular window.
	 */
	private String sourceType = "avatar";

	/**
	 * The other two constructors chain here, so the Paint exists however the view is created.
	 */
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
	}

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Circle margin used only by drawCircle: with a width of 1000 it is 200, leaving a circle 600
	 * across.
	 */
	private int getBorderDistance() {
		return getWidth() / 5;
	}

	/**
	 * The new type is used at the next onDraw; this method does not request a redraw itself.
	 */
	public void setSourceType(String type) {
		this.sourceType = type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each branch matches one exact string; an unknown type falls through so that only
		// super.onDraw runs.
		if (sourceType.equals("avatar")) {
			drawCircle(canvas);
		} else if (sourceType.equals("rec")) {
			drawRec(canvas);
		} else if (sourceType.equals("square")) {
			drawSquare(canvas);
		} else if (sourceType.equals("wide")) {
			drawRecWide(canvas);
		} else if (sourceType
				.equals("long")) {
			drawRecLongWide(canvas);
		} else if (sourceType.equals("bg")) {
			drawRecBg(canvas);
		}
		super.onDraw(canvas);
	}

	/**
	 * Same geometry and colors as drawRecLongWide: a window 4/5 of the width tall, centred
	 * vertically.
	 */
	private void drawRecBg(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// With width 1000 and height 1200: border 33, heightBorder 100, toplength 800, so the
		// window spans x 33..967 and y 200..1000.
		int border = width / 30;
		int heightBorder = getWidth() / 10;
		int toplength = width - heightBorder * 2;
		int leftlength = width - border * 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		// Full-width dark bands go above and below the window, then side strips only between them,
		// so no area is painted twice.
		canvas.drawRect(0, 0, width, (height - toplength) / 2, mPaint);
		canvas.drawRect(0, (height + toplength) / 2, width, height, mPaint);
		canvas.drawRect(0, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawRect(leftlength + border, (height - toplength) / 2, width,
				(height + toplength) / 2, mPaint);

		// White 2-pixel lines trace the window's four edges on top of the mask.
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(border, (height - toplength) / 2, width - border,
				(height - toplength) / 2, mPaint);
		canvas.drawLine(border, (height + toplength) / 2, width - border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(border, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(width - border, (height - toplength) / 2, width
				- border, (height + toplength) / 2, mPaint);
	}

	private void drawRecLongWide(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int border = width / 30;
		int heightBorder = getWidth() / 10;
		int toplength = width - heightBorder * 2;
		int leftlength = width - border * 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, (height - toplength) / 2, mPaint);
		canvas.drawRect(0, (height + toplength) / 2, width, height, mPaint);
		canvas.drawRect(0, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawRect(leftlength + border, (height - toplength) / 2, width,
				(height + toplength) / 2, mPaint);

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(border, (height - toplength) / 2, width - border,
				(height - toplength) / 2, mPaint);
		canvas.drawLine(border, (height + toplength) / 2, width - border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(border, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(width - border, (height - toplength) / 2, width
				- border, (height + toplength) / 2, mPaint);
	}

	/**
	 * heightBorder is width/5 here, so the window is 3/5 of the width tall: with width 1000 and
	 * height 1200 it spans y 300..900.
	 */
	private void drawRecWide(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int border = width / 30;
		int heightBorder = getWidth() / 5;
		int toplength = width - heightBorder * 2;
		int leftlength = width - border * 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, (height - toplength) / 2, mPaint);
		canvas.drawRect(0, (height + toplength) / 2, width, height, mPaint);
		canvas.drawRect(0, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawRect(leftlength + border, (height - toplength) / 2, width,
				(height + toplength) / 2, mPaint);

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(border, (height - toplength) / 2, width - border,
				(height - toplength) / 2, mPaint);
		canvas.drawLine(border, (height + toplength) / 2, width - border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(border, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(width - border, (height - toplength) / 2, width
				- border, (height + toplength) / 2, mPaint);
	}

	private void drawRec(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int border = width / 30;
		// The window height comes from the view's height, not its width, so all four margins equal
		// border: with 1000x1200 the window spans y 33..1167.
		int toplength = height - border * 2;
		int leftlength = width - border * 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, (height - toplength) / 2, mPaint);
		canvas.drawRect(0, (height + toplength) / 2, width, height, mPaint);
		canvas.drawRect(0, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawRect(leftlength + border, (height - toplength) / 2, width,
				(height + toplength) / 2, mPaint);

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(border, (height - toplength) / 2, width - border,
				(height - toplength) / 2, mPaint);
		canvas.drawLine(border, (height + toplength) / 2, width - border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(border, (height - toplength) / 2, border,
				(height + toplength) / 2, mPaint);
		canvas.drawLine(width - border, (height - toplength) / 2, width
				- border, (height + toplength) / 2, mPaint);
	}

	private void drawSquare(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int border = width / 30;
		// The window is borderlength on each side and centred vertically: with 1000x1200,
		// borderlength 934 gives x 33..967 and y 133..1067.
		int borderlength = width - border * 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, (height - borderlength) / 2, mPaint);
		canvas.drawRect(0, (height + borderlength) / 2, width, height, mPaint);
		canvas.drawRect(0, (height - borderlength) / 2, border,
				(height + borderlength) / 2, mPaint);
		// borderlength + border equals width - border, the window's right edge.
		canvas.drawRect(borderlength + border, (height - borderlength) / 2,
				width, (height + borderlength) / 2, mPaint);

		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(border, (height - borderlength) / 2, width - border,
				(height - borderlength) / 2, mPaint);
		canvas.drawLine(border, (height + borderlength) / 2, width - border,
				(height + borderlength) / 2, mPaint);
		canvas.drawLine(border, (height - borderlength) / 2, border,
				(height + borderlength) / 2, mPaint);
		canvas.drawLine(width - border, (height - borderlength) / 2, width
				- border, (height + borderlength) / 2, mPaint);
	}

	/**
	 * The first circle's radius equals its stroke width and the stroke straddles the radius, so
	 * the dark ring covers distances from 0.3 to 0.9 of the width from the centre and leaves a
	 * clear disc of radius 0.3 width. With width 1000: stroke 600, radius 600, ring from 300 to
	 * 900.
	 */
	private void drawCircle(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		mPaint.setColor(Color.parseColor("#aa000000"));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(width - getBorderDistance() * 2);
		canvas.drawCircle(width / 2, height / 2, width - getBorderDistance()
				* 2, mPaint);
		// 画一个圆圈边框
		mPaint.setStyle(Paint.Style.STROKE);
		// The radius is the clear disc's radius plus 2 with a 4-pixel stroke, so the outline runs
		// from the disc's edge outward and does not cover the image inside.
		mPaint.setColor(getResources().getColor(R.color.allinace_text_main));
		mPaint.setStrokeWidth(4);
		canvas.drawCircle(width / 2, height / 2, (width - getBorderDistance()
				* 2)
				/ 2 + 2, mPaint);
	}

}
