package com.ixnefen.app.model;

import android.util.Log;

import com.ixnefen.app.ui.item.Intent;

import java.io.Serializable;

/**
 * Base of the models: carries the name of the item view that shows it, the Intent that view
 * hands back when the user acts on it, a name and its position in the shown list.
 */
public class Entry implements Serializable, Viewable, Actionable, EntryComparable {

    private static final long serialVersionUID = 4213397384531460791L;

    private String mViewName;
    private Intent mIntent;
    private String mName;
    private int mPosition;

    @Override
    public String getViewName() {
        return mViewName;
    }

    @Override
    public void setViewName(String viewName) {
        this.mViewName = viewName;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Index of this entry in the list it was shown in, as the screen set it.
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int entryCompare() {
        return 0;
    }

    public void print() {
        Log.d(getClass().getSimpleName(), toString());
    }
}
