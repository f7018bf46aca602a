/*
 * Connects OrderPackListActivity's bound fields and its back-button handler to the inflated
 * layout. bind looks each id up in the source view hierarchy, casts the view to the field's
 * declared type and stores it on the target. unbind clears those six fields so the activity no
 * longer holds the views. bind needs the layout to be set first, because every lookup expects the
 * view to exist.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.item.usercenter.ItemOrderPackSelect;

public class OrderPackListActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.usercenter.OrderPackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every view bound here must be present in activity_orderpack_list.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.usercenterheader, "field 'mItemUserCenterHeader'");
    target.mItemUserCenterHeader = (ItemOrderPackSelect) finder.castView(view, R.id.usercenterheader, "field 'mItemUserCenterHeader'");
    view = finder.findRequiredView(source, R.id.lv_user_center, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.lv_user_center, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.ll_order_null, "field 'mLlOrderNull'");
    target.mLlOrderNull = (LinearLayout) finder.castView(view, R.id.ll_order_null, "field 'mLlOrderNull'");
    view = finder.findRequiredView(source, R.id.tv_order_null, "field 'mTvOrderNull'");
    target.mTvOrderNull = (TextView) finder.castView(view, R.id.tv_order_null, "field 'mTvOrderNull'");
    view = finder.findRequiredView(source, R.id.rl_progressbar, "field 'mRlProgressbar'");
    target.mRlProgressbar = (RelativeLayout) finder.castView(view, R.id.rl_progressbar, "field 'mRlProgressbar'");
    // The back button has no field of its own; its click only forwards to target.onClick, and
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener that bind set stays attached to the back
   * button.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mItemUserCenterHeader = null;
    target.mPullToRefreshListView = null;
    target.mLlOrderNull = null;
    target.mTvOrderNull = null;
    target.mRlProgressbar = null;
  }
}
