/*
 * Draws a translucent mask over the whole view with a clear crop window and its outline, whose
 * shape and size come from the source type string; the view draws no image itself. onDraw picks
 * one draw method from sourceType, and each method works out the window from the current width and
 * height, so the window scales with the view. Every draw method shares one Paint: it sets the
 * colour before each pass, and any style, stroke width or anti-alias setting stays on the Paint
 * for later draws. Changing the type takes effect on the next redraw.
 */
package com.sylalin.app.ui.album.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sylalin.app.R;

public class ClipView extends View {
	private String sourceType = "avatar";
	/**
	 * Shared by all draw methods, so settings made by one (such as STROKE style and anti-alias in
	 * the avatar case) are still set when another runs.
	 */
	private Paint paint = new Paint();

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Masks everything outside a window that is inset by linePadding on the left and right and is
	 * clipsize tall, centred vertically. For width 300: linePadding 10 and clipsize 300 - 30 * 2 =
	 * 240, so the window runs from x 10 to 290 and spans 240 pixels around the vertical centre.
	 */
	private void drawBackground(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();
		int linePadding = width / 30;
		int clipsize = width - getWidth() / 10 * 2; // 裁剪框边长
		// 绘制阴影
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height - clipsize) / 2, paint);
		canvas.drawRect(0, (height + clipsize) / 2, width, height, paint);
		canvas.drawRect(0, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		// width - linePadding * 2 + linePadding is width - linePadding, so the right strip starts
		// where the white right edge is drawn.
		canvas.drawRect(width - linePadding * 2 + linePadding,
				(height - clipsize) / 2, width, (height + clipsize) / 2, paint);
		// 绘制白色边框
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(linePadding, (height - clipsize) / 2, width
				- linePadding, (height - clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height + clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawLine(width - linePadding, (height - clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
	}

	/**
	 * Uses the same geometry as drawBackground: a window width - 2 * linePadding wide and width -
	 * width / 10 * 2 tall.
	 */
	private void drawLongClip(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();
		int linePadding = width / 30;
		int clipsize = width - getWidth() / 10 * 2; // 裁剪框边长
		// 绘制阴影
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height - clipsize) / 2, paint);
		canvas.drawRect(0, (height + clipsize) / 2, width, height, paint);
		canvas.drawRect(0, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawRect(width - linePadding * 2 + linePadding,
				(height - clipsize) / 2, width, (height + clipsize) / 2, paint);
		// 绘制白色边框
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(linePadding, (height - clipsize) / 2, width
				- linePadding, (height - clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height + clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawLine(width - linePadding, (height - clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
	}

	/**
	 * Makes a shorter window than the long clip. For width 300, width / 5 * 2 is 120, so clipsize
	 * is 180 and the window is 280 wide by 180 tall.
	 */
	private void drawWideClip(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int linePadding = width / 30;
		int clipsize = width - width / 5 * 2; // 裁剪框边长
		// 绘制阴影
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height - clipsize) / 2, paint);
		canvas.drawRect(0, (height + clipsize) / 2, width, height, paint);
		canvas.drawRect(0, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawRect(width - linePadding * 2 + linePadding,
				(height - clipsize) / 2, width, (height + clipsize) / 2, paint);
		// 绘制白色边框
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(linePadding, (height - clipsize) / 2, width
				- linePadding, (height - clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height + clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawLine(width - linePadding, (height - clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
	}

	/**
	 * Makes the window height depend on the view height instead of the width, so the window is
	 * inset by linePadding on all four sides. For 300 by 400 it spans x 10 to 290 and y 10 to 390.
	 */
	private void drawRecClip(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int linePadding = width / 30;
		int clipsizeHeight = height - linePadding * 2;
		// 绘制阴影
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height - clipsizeHeight) / 2, paint);
		canvas.drawRect(0, (height + clipsizeHeight) / 2, width, height, paint);
		canvas.drawRect(0, (height - clipsizeHeight) / 2, linePadding,
				(height + clipsizeHeight) / 2, paint);
		canvas.drawRect(width - linePadding * 2 + linePadding,
				(height - clipsizeHeight) / 2, width,
				(height + clipsizeHeight) / 2, paint);
		// 绘制白色边框
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(linePadding, (height - clipsizeHeight) / 2, width
				- linePadding, (height - clipsizeHeight) / 2, paint);
		canvas.drawLine(linePadding, (height + clipsizeHeight) / 2, width
				- linePadding, (height + clipsizeHeight) / 2, paint);
		canvas.drawLine(linePadding, (height - clipsizeHeight) / 2, linePadding,
				(height + clipsizeHeight) / 2, paint);
		canvas.drawLine(width - linePadding, (height - clipsizeHeight) / 2,
				width - linePadding, (height + clipsizeHeight) / 2, paint);
	}

	/**
	 * The window is a square with side width - 2 * linePadding, centred vertically. For width 300
	 * it is 280 by 280, and the right shadow strip starts at clipsize + linePadding = 290.
	 */
	private void drawSquareClip(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();
		int linePadding = width / 30;
		int clipsize = width - linePadding * 2; // 裁剪框边长
		// 绘制阴影
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height - clipsize) / 2, paint);
		canvas.drawRect(0, (height + clipsize) / 2, width, height, paint);
		canvas.drawRect(0, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawRect(clipsize + linePadding, (height - clipsize) / 2, width,
				(height + clipsize) / 2, paint);
		// 绘制白色边框
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawLine(linePadding, (height - clipsize) / 2, width
				- linePadding, (height - clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height + clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
		canvas.drawLine(linePadding, (height - clipsize) / 2, linePadding,
				(height + clipsize) / 2, paint);
		canvas.drawLine(width - linePadding, (height - clipsize) / 2, width
				- linePadding, (height + clipsize) / 2, paint);
	}

	/**
	 * Masks the view outside a circle by stroking a very wide ring. For width 300,
	 * getBorderDistance is 60, so the stroke width and radius are both 180. The ring then covers
	 * radii 90 to 270 and leaves a clear hole of radius 90. The outline circle has radius 180 / 2
	 * + 2 = 92 and stroke 4, so it covers radii 90 to 94 and sits on the hole's edge.
	 */
	private void drawAvatarClip(Canvas canvas) {
		// 绘制阴影
		int width = getWidth();
		int height = getHeight();
		paint.setColor(0xaa000000);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width - getBorderDistance() * 2);
		canvas.drawCircle(width / 2, height / 2, width - getBorderDistance()
				* 2, paint);
		// 绘制边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.bt_bg_yellow_deep));
		paint.setStrokeWidth(4);
		canvas.drawCircle(width / 2, height / 2, (width - getBorderDistance()
				* 2)
				/ 2 + 2, paint);
	}

	/**
	 * Integer division, so for widths below 5 this is 0.
	 */
	private int getBorderDistance() {
		return getWidth() / 5;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// sourceType must not be null, since equals is called on it. A value that matches none of
		// these strings draws no mask.
		if (sourceType.equals("avatar")) {
			drawAvatarClip(canvas);
		} else if (sourceType.equals("rec")) {
			drawRecClip(canvas);
		} else if (sourceType.equals("square")) {
			drawSquareClip(canvas);
		} else if (sourceType.equals("wide")) {
			drawWideClip(canvas);
		} else if (sourceType.equals("long")) {
			drawLongClip(canvas);
		}else if (sourceType.equals("bg")) {
			drawBackground(canvas);
		}
		super.onDraw(canvas);
	}

	/**
	 * Does not invalidate the view, so the new shape shows only on the next redraw.
	 */
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
