/*
 * An ArrayList of Entry objects that also carries a view name, which is read and written through
 * the Viewable methods.
 */
package com.ixnefen.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryList extends ArrayList<Entry> implements Serializable, Viewable {

    private static final long serialVersionUID = -1797215192050958113L;
    private String mViewName;

    @Override
    public String getViewName() {
        return mViewName;
    }

    @Override
    public void setViewName(String viewName) {
        this.mViewName = viewName;
    }
}
