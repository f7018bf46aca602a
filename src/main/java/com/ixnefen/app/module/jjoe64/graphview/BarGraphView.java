/*
 * Bar variant of GraphView. Each point becomes one filled column; all columns share an equal width
 * across the drawable area and rise from its bottom edge, and an optional provider can set each
 * bar's color.
 */
package com.ixnefen.app.module.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class BarGraphView extends GraphView {

	public BarGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void drawSeries(Canvas canvas, GraphPoint[] values,
			float graphwidth, float graphheight, float border,
			double minX, double minY, double diffX, double diffY, float horstart,
			SeriesStyle style) {
		// width of bar
		float colwidth = (graphwidth - 2 * border) / values.length;

		paint.setStrokeWidth(style.thickness);
		paint.setColor(style.color);
		for (int i=0;i<values.length;i++) {
			// height of col
			float colheight = (float) ((float) (values[i].getY()-minY)/diffY)*graphheight;
			if (style.getColorProvider() != null) {
				paint.setColor(style.getColorProvider().get(values[i]));
			}
			// Example: graphwidth 300, border 10 and 4 points give colwidth 70; y 5, minY 0, diffY
			// 10 and graphheight 200 give a height of 100. Bar i then spans x from 70i+horstart to
			// 69 beyond that, and y from 110 to 209, which leaves a one-pixel gap between bars.
			canvas.drawRect(colwidth*i+horstart, border - colheight + graphheight, colwidth-1+(colwidth*i+horstart), border + graphheight -1, paint);
		}
	}

}
