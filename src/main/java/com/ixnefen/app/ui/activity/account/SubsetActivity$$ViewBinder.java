/*
 * Binds three views of SubsetActivity's layout to its fields. bind looks up the search bar, the
 * pull-to-refresh grid and the empty-state layout by id, and ButterKnife's required lookup fails
 * if any of them is missing. unbind clears the same three fields, which lets SubsetActivity's
 * callbacks tell that its views are gone.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnefen.app.ui.item.search.ItemTabSearchBar;

public class SubsetActivity$$ViewBinder<T extends SubsetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is only used in the error message when the id is not in the layout or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.item_subset, "field 'mItemSubset'");
    target.mItemSubset = finder.<ItemTabSearchBar>castView(view, R.id.item_subset, "field 'mItemSubset'");
    view = finder.findRequiredView(source, R.id.lv_brand, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.<PullToRefreshGridView>castView(view, R.id.lv_brand, "field 'mPullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
    target.mLlNull = finder.<LinearLayout>castView(view, R.id.ll_null, "field 'mLlNull'");
  }

  @Override public void unbind(T target) {
    target.mItemSubset = null;
    target.mPullToRefreshGridView = null;
    target.mLlNull = null;
  }
}
