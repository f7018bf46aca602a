package com.ixnefen.app.module.jjoe64.graphview;

/**
 * One plotted point with its x and y values.
 */
public class GraphPoint implements GraphViewDataInterface {
	private final double x;
	private final double y;

	public GraphPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}
}
