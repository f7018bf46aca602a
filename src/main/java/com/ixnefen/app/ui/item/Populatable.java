/*
 * Contract for a view that fills itself from one data object.
 */
package com.ixnefen.app.ui.item;

public interface Populatable<E> {
	public void populate(E data);
}
