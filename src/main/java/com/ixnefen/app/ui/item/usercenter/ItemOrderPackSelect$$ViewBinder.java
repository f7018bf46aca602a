/*
 * Assigns the four underline views of ItemOrderPackSelect and attaches a debounced click listener
 * to each of the four tab rows. All four listeners forward to the same target.onClick, which tells
 * the tabs apart by view id.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemOrderPackSelect$$ViewBinder<T extends ItemOrderPackSelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The underline fields are plain Views, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.line_all, "field 'mLineAll'");
    target.mLineAll = view;
    view = finder.findRequiredView(source, R.id.line_not, "field 'mLineNot'");
    target.mLineNot = view;
    view = finder.findRequiredView(source, R.id.line_already, "field 'mLineAlready'");
    target.mLineAlready = view;
    view = finder.findRequiredView(source, R.id.line_send, "field 'mLineSend'");
    target.mLineSend = view;
    // The tab rows themselves are not kept in fields. They are only looked up so a listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.ll_order_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_not, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_already, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four underline fields are cleared. The listeners on the tab rows remain.
   */
  @Override public void unbind(T target) {
    target.mLineAll = null;
    target.mLineNot = null;
    target.mLineAlready = null;
    target.mLineSend = null;
  }
}
