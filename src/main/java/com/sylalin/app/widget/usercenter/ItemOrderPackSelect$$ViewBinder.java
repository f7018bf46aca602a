/*
 * Butter Knife binder for ItemOrderPackSelect. bind assigns the four indicator views to their
 * fields. It then gives each of the four tab containers a debouncing click listener that forwards
 * the tapped view to target.onClick, where the view's id picks the tab. Every lookup uses
 * findRequiredView, so a layout without one of these ids fails binding with an error that names
 * the field or method. unbind clears only the four indicator fields; the click listeners stay on
 * the views.
 */
package com.sylalin.app.widget.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sylalin.app.R;

public class ItemOrderPackSelect$$ViewBinder<T extends ItemOrderPackSelect> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Reused for each tab container, because only the listener needs it.
    View view;
    target.mLineAll = (View) finder.findRequiredView(source, R.id.rl_all, "field 'mLineAll'");
    target.mLineNot = (View) finder.findRequiredView(source, R.id.rl_not, "field 'mLineNot'");
    target.mLineAlready = (View) finder.findRequiredView(source, R.id.rl_already, "field 'mLineAlready'");
    target.mLineSend = (View) finder.findRequiredView(source, R.id.rl_send_back, "field 'mLineSend'");
    // The "method 'onClick'" text is only the description used in the missing-view error.
    view = (View) finder.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four containers share one handler, so the tab is told apart only by the clicked view's
      // id.
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_not, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_already, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_send_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mLineAll = null;
    target.mLineNot = null;
    target.mLineAlready = null;
    target.mLineSend = null;
  }
}
