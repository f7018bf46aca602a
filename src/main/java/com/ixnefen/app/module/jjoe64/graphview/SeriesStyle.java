package com.ixnefen.app.module.jjoe64.graphview;

/**
 * How a series is drawn: its color, its line or bar thickness in pixels, and optionally a
 * per-point color provider that overrides the color.
 */
public class SeriesStyle {
	public int color;
	public int thickness;
	private ValueDependentColor colorProvider;

	public SeriesStyle(int color, int thickness) {
		this.color = color;
		this.thickness = thickness;
	}

	public ValueDependentColor getColorProvider() {
		return colorProvider;
	}
}
