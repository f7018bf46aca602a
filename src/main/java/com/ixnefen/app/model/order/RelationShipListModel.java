/*
 * Adds an integer offset id to ListEntry and returns it through getOffSetId, which overrides a
 * member declared above this class through ListEntry or Offsetable. The offset reads 0 until
 * setOffSetId is called. toString prints only the offset and none of the inherited state.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.Offsetable;

public class RelationShipListModel extends ListEntry implements Offsetable {

    private static final long serialVersionUID = 1L;

    private int offsetid;

    @Override
    public int getOffSetId() {
        return offsetid;
    }

    public void setOffSetId(int id) {
        this.offsetid = id;
    }

    @Override
    public String toString() {
        return "RelationShipList{" +
                "offsetid=" + offsetid +
                '}';
    }
}
