package com.ixnefen.app.adapter;

import com.ixnefen.app.ui.item.Selectable;

import java.util.ArrayList;

/**
 * Interface implemented by adapters to support multiple
 * item selection.
 */
public interface MultiSelectable<E> extends Selectable<E> {

    /**
     * Set an item selected or not.
     *
     * @param item       The item to be selected or not.
     * @param isSelected Whether the item is selected or not.
     */
    void setSelected(E item, boolean isSelected);

    /**
     * Sets a whole list of items at once; the flag here is isUpdate, not isSelected.
     */
    void setSelected(ArrayList<E> items, boolean isUpdate);

    ArrayList<E> getSelections();
}
