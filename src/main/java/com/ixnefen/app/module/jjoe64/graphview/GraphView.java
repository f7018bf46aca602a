package com.ixnefen.app.module.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Graph with a grid, vertical labels on the left, horizontal labels at the bottom and a title at
 * the top; subclasses draw the series inside the grid. Labels not set by hand are spread evenly
 * over the value range.
 */
public abstract class GraphView extends View {

	private static final float BORDER = 20;

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected boolean drawNum;
	private final GraphViewStyle graphViewStyle = new GraphViewStyle();
	private final List<GraphViewSeries> graphSeries = new ArrayList<GraphViewSeries>();
	private final DecimalFormat numberFormat = new DecimalFormat("#.##");
	private String title = "";
	private String[] horlabels;
	private String[] verlabels;
	private boolean manualYAxis;
	private double manualMaxYValue;
	private double manualMinYValue;

	public static class GraphViewData extends GraphPoint {
		public GraphViewData(double x, double y) {
			super(x, y);
		}
	}

	/**
	 * Colors, sizes and label counts of the graph.
	 */
	public static class GraphViewStyle {
		private int gridColor = Color.DKGRAY;
		private int horizontalLabelsColor = Color.WHITE;
		private int verticalLabelsColor = Color.WHITE;
		private float textSize = 30;
		private int verticalLabelsWidth = 100;
		private int numHorizontalLabels = 5;
		private int numVerticalLabels = 5;

		public void setGridColor(int gridColor) {
			this.gridColor = gridColor;
		}

		public void setHorizontalLabelsColor(int horizontalLabelsColor) {
			this.horizontalLabelsColor = horizontalLabelsColor;
		}

		public void setVerticalLabelsColor(int verticalLabelsColor) {
			this.verticalLabelsColor = verticalLabelsColor;
		}

		public void setTextSize(float textSize) {
			this.textSize = textSize;
		}

		public void setVerticalLabelsWidth(int verticalLabelsWidth) {
			this.verticalLabelsWidth = verticalLabelsWidth;
		}

		public void setNumHorizontalLabels(int numHorizontalLabels) {
			this.numHorizontalLabels = numHorizontalLabels;
		}

		public void setNumVerticalLabels(int numVerticalLabels) {
			this.numVerticalLabels = numVerticalLabels;
		}
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GraphView(Context context, String title) {
		super(context);
		this.title = title == null ? "" : title;
	}

	public GraphViewStyle getGraphViewStyle() {
		return graphViewStyle;
	}

	/**
	 * Fixed labels, left to right; null lets the graph make them from the x range.
	 */
	public void setHorizontalLabels(String[] horlabels) {
		this.horlabels = horlabels;
	}

	/**
	 * Fixed labels, top to bottom; null lets the graph make them from the y range.
	 */
	public void setVerticalLabels(String[] verlabels) {
		this.verlabels = verlabels;
	}

	/**
	 * Fixes the y axis to min..max instead of the range of the values.
	 */
	public void setManualYAxisBounds(double max, double min) {
		manualMaxYValue = max;
		manualMinYValue = min;
		manualYAxis = true;
	}

	public void setDrawNum(boolean drawNum) {
		this.drawNum = drawNum;
	}

	public void addSeries(GraphViewSeries series) {
		graphSeries.add(series);
		invalidate();
	}

	public abstract void drawSeries(Canvas canvas, GraphPoint[] values,
			float graphwidth, float graphheight, float border,
			double minX, double minY, double diffX, double diffY, float horstart,
			SeriesStyle style);

	protected String formatLabel(double value) {
		return numberFormat.format(value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float horstart = graphViewStyle.verticalLabelsWidth;
		float graphwidth = getWidth() - 1 - horstart;
		float graphheight = getHeight() - 2 * BORDER;
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries series : graphSeries) {
			for (GraphPoint point : series.values) {
				minX = Math.min(minX, point.getX());
				maxX = Math.max(maxX, point.getX());
				minY = Math.min(minY, point.getY());
				maxY = Math.max(maxY, point.getY());
			}
		}
		if (minX > maxX) {
			minX = maxX = minY = maxY = 0;
		}
		if (manualYAxis) {
			minY = manualMinYValue;
			maxY = manualMaxYValue;
		}
		paint.setTextSize(graphViewStyle.textSize);
		paint.setStrokeWidth(1);

		String[] ver = verlabels != null ? verlabels : makeLabels(graphViewStyle.numVerticalLabels, maxY, minY);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < ver.length; i++) {
			float y = ver.length > 1 ? BORDER + graphheight * i / (ver.length - 1) : BORDER;
			paint.setColor(graphViewStyle.gridColor);
			canvas.drawLine(horstart, y, horstart + graphwidth, y, paint);
			paint.setColor(graphViewStyle.verticalLabelsColor);
			canvas.drawText(ver[i], 0, y + graphViewStyle.textSize / 3, paint);
		}

		String[] hor = horlabels != null ? horlabels : makeLabels(graphViewStyle.numHorizontalLabels, minX, maxX);
		for (int i = 0; i < hor.length; i++) {
			float x = hor.length > 1 ? horstart + graphwidth * i / (hor.length - 1) : horstart;
			paint.setColor(graphViewStyle.gridColor);
			canvas.drawLine(x, BORDER, x, BORDER + graphheight, paint);
			paint.setTextAlign(i == 0 ? Paint.Align.LEFT
					: i == hor.length - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
			paint.setColor(graphViewStyle.horizontalLabelsColor);
			canvas.drawText(hor[i], x, getHeight() - 4, paint);
		}

		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title, horstart + graphwidth / 2, BORDER - 4, paint);

		if (maxY != minY) {
			for (GraphViewSeries series : graphSeries) {
				drawSeries(canvas, series.values, graphwidth, graphheight, BORDER,
						minX, minY, maxX - minX, maxY - minY, horstart, series.style);
			}
		}
	}

	/**
	 * count labels evenly spaced from first to last (at least two).
	 */
	private String[] makeLabels(int count, double first, double last) {
		count = Math.max(count, 2);
		String[] labels = new String[count];
		for (int i = 0; i < count; i++) {
			labels[i] = formatLabel(first + (last - first) * i / (count - 1));
		}
		return labels;
	}
}
