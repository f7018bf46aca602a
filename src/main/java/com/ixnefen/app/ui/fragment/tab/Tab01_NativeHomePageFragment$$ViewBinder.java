/*
 * Connects the fragment's two bound fields to views found by id in the inflated layout and clears
 * them again. ButterKnife.bind and ButterKnife.unbind call these two methods.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;

public class Tab01_NativeHomePageFragment$$ViewBinder<T extends Tab01_NativeHomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout, so both
    // views must exist.
    view = finder.findRequiredView(source, R.id.item_searchbar_home, "field 'mItemHomeSearchbar'");
    target.mItemHomeSearchbar = finder.castView(view, R.id.item_searchbar_home, "field 'mItemHomeSearchbar'");
    view = finder.findRequiredView(source, R.id.lv_homepage_tag, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.lv_homepage_tag, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    // After unbind both fields are null, which is why later posted work in the fragment checks the
    // list view for null.
    target.mItemHomeSearchbar = null;
    target.mPullToRefreshListView = null;
  }
}
