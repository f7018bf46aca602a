// Stand-in for React Native (not the real library): makes the native views JavaScript lays out.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
