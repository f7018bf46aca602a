package com.ixnefen.app.module.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Joins the points of each series with straight lines; with drawNum set, each point's value is
 * written above it.
 */
public class LineGraphView extends GraphView {

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	public void drawSeries(Canvas canvas, GraphPoint[] values,
			float graphwidth, float graphheight, float border,
			double minX, double minY, double diffX, double diffY, float horstart,
			SeriesStyle style) {
		paint.setStrokeWidth(style.thickness);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(style.color);
		float lastX = 0, lastY = 0;
		for (int i = 0; i < values.length; i++) {
			float x = (float) ((values[i].getX() - minX) / diffX * graphwidth) + horstart;
			float y = border + graphheight - (float) ((values[i].getY() - minY) / diffY * graphheight);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			if (drawNum) {
				canvas.drawText(formatLabel(values[i].getY()), x, y - style.thickness * 2, paint);
			}
			lastX = x;
			lastY = y;
		}
	}
}
