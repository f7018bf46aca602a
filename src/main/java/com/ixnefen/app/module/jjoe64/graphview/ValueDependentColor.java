package com.ixnefen.app.module.jjoe64.graphview;

/** custom class to implement individual color for a single point */
public interface ValueDependentColor {

	/**
	 * Returns the color int to draw this one point with.
	 */
	int get(GraphViewDataInterface data);
}
