/*
 * Declares a single read-only int offset id for implementing objects.
 */
package com.ixnefen.app.model;

public interface Offsetable {
    public int getOffSetId();
}
