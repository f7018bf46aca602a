/*
 * Binds the user-center fragment's fields and click handling to views found in a source. bind
 * looks up each view by its id, casts it into the matching field of the target, and attaches click
 * listeners. unbind clears the same fields afterwards. bind must run before the target touches any
 * of these fields. After unbind, the fields are null until bind runs again.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class Tab05_UserCenterActivity$$ViewBinder<T extends com.ixnefen.app.ui.fragment.tab.Tab05_UserCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Nine lookups use findRequiredView, so a layout that lacks any of these ids fails here, and the
   * quoted description names the field or method involved. Six views are both stored in a field
   * and given a click listener. Three views are only given a listener and are not kept. Every
   * listener forwards to the same target.onClick, which tells the views apart by id.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558867, "field 'mIvBgHeader'");
    // castView converts the found View to the declared type of mIvBgHeader, and the same
    // description string reports a cast that does not fit.
    target.mIvBgHeader = finder.castView(view, 2131558867, "field 'mIvBgHeader'");
    view = finder.findRequiredView(source, 2131558868, "field 'mScrollviewContent'");
    target.mScrollviewContent = finder.castView(view, 2131558868, "field 'mScrollviewContent'");
    view = finder.findRequiredView(source, 2131558869, "field 'mItemHeader'");
    target.mItemHeader = finder.castView(view, 2131558869, "field 'mItemHeader'");
    view = finder.findRequiredView(source, 2131558870, "field 'mOrdertypeviewUnpaid' and method 'onClick'");
    target.mOrdertypeviewUnpaid = finder.castView(view, 2131558870, "field 'mOrdertypeviewUnpaid'");
    // DebouncingOnClickListener drops clicks that arrive right after a previous one before passing
    // the view to doClick. onClick then applies its own fast-click check on top of this.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558871, "field 'mOrdertypeviewPaid' and method 'onClick'");
    target.mOrdertypeviewPaid = finder.castView(view, 2131558871, "field 'mOrdertypeviewPaid'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558872, "field 'mOrdertypeviewDelivered' and method 'onClick'");
    target.mOrdertypeviewDelivered = finder.castView(view, 2131558872, "field 'mOrdertypeviewDelivered'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558877, "field 'mFunctionMessage' and method 'onClick'");
    target.mFunctionMessage = finder.castView(view, 2131558877, "field 'mFunctionMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558875, "field 'mFunctionCash' and method 'onClick'");
    target.mFunctionCash = finder.castView(view, 2131558875, "field 'mFunctionCash'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558874, "field 'systemMessage' and method 'onClick'");
    target.systemMessage = finder.castView(view, 2131558874, "field 'systemMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // This view has no field, so the local variable is the only reference the binder keeps while
    // it attaches the listener.
    view = finder.findRequiredView(source, 2131558873, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558876, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558878, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the nine fields are set to null here. The click listeners stay on the views, and each
   * still holds the target captured in bind.
   */
  @Override public void unbind(T target) {
    target.mIvBgHeader = null;
    target.mScrollviewContent = null;
    target.mItemHeader = null;
    target.mOrdertypeviewUnpaid = null;
    target.mOrdertypeviewPaid = null;
    target.mOrdertypeviewDelivered = null;
    target.mFunctionMessage = null;
    target.mFunctionCash = null;
    target.systemMessage = null;
  }
}
