package com.ixnefen.app.module.jjoe64.graphview;

/**
 * A series of points and the style it is drawn with.
 */
public class GraphViewSeries {
	final SeriesStyle style;
	final GraphPoint[] values;

	public static class GraphViewSeriesStyle extends SeriesStyle {
		public GraphViewSeriesStyle(int color, int thickness) {
			super(color, thickness);
		}
	}

	/**
	 * The description is the series' legend text; this graph draws no legend.
	 */
	public GraphViewSeries(String description, SeriesStyle style, GraphPoint[] values) {
		this.style = style;
		this.values = values;
	}
}
