package com.ixnefen.app.ui.item;

import com.ixnefen.app.model.Entry;

/**
 * Item views report clicks to their container through this; the listener is always typed on Entry,
 * whatever E is.
 */
public interface Selectable<E> {
	// container will call this method to set the mode
	public void setSelectable(boolean selectable);

	// tell container whether this item is selected
	public void setXSelected(boolean isSelected);

	// set selection listener, this container is interested much
	public void setSelectionListener(SelectionListener<Entry> mListener);
}
