/*
 * Callback that SearchScrollView invokes when scrolling reaches the bottom of its content.
 */
package com.ixnefen.app.ui.view.search;

public interface SearchScrollViewListener {
    public void onRefresh();
}
