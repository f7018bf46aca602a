/*
 * Wires the address list screen's views to its activity. It finds the title, the right top-bar
 * view and the pull-to-refresh list by id, casts them into the activity's fields, and sends clicks
 * on the right and left top-bar views to the activity's onClick through debouncing listeners.
 * unbind clears only the three fields; the left view is never stored, so there is nothing of it to
 * clear.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AddressListActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.usercenter.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight' and method 'onClick'");
    target.mTopBarRight = (TextView) finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_listview, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.address_listview, "field 'mPullToRefreshListView'");
    // The left view is looked up only to attach its click listener, so no field is filled for it.
    view = finder.findRequiredView(source, R.id.top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRight = null;
    target.mPullToRefreshListView = null;
  }
}
