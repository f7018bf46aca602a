package com.ixnefen.app.ui.item;

/**
 * Callback through which an item view hands one of its data objects to its container.
 */
public interface SelectionListener<E> {

	/**
	 * Called when an item is selected/unselected.
	 * 
	 * @param result
	 *            The selected/unselected item.
	 * @param isSelected
	 *            if it's selected, then isSelected is true; otherwise isSelected
	 *            = false
	 */
	public void onSelectionChanged(E result, boolean isSelected);
}
