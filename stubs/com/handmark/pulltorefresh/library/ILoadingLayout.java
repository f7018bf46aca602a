// Replacement for Android-PullToRefresh (working, written from its callers): the header/footer labels a caller may set.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
