/*
 * Exposes a data point's x and y coordinates as doubles.
 */
package com.ixnefen.app.module.jjoe64.graphview;

public interface GraphViewDataInterface {
    public double getX();
    public double getY();
}
