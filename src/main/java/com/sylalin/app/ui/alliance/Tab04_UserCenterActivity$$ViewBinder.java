/*
 * Binds Tab04_UserCenterActivity's annotated fields to views in its layout for ButterKnife and
 * sends clicks on the bound views to the fragment's onClick. bind must run once the layout is
 * inflated, and unbind clears the field references when the views go away.
 */
package com.sylalin.app.ui.alliance;

import android.view.View;

import butterknife.ButterKnife;

public class Tab04_UserCenterActivity$$ViewBinder<T extends com.sylalin.app.ui.alliance.Tab04_UserCenterActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView fails with an error naming the field or method if the view is absent, so
   * the layout must contain every id listed here; the description strings appear only in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header view is only stored in a field; it gets no click listener here.
    view = finder.findRequiredView(source, 2131558863, "field 'mItemHeader'");
    target.mItemHeader = finder.castView(view, 2131558863, "field 'mItemHeader'");
    view = finder.findRequiredView(source, 2131558864, "field 'mOrdertypeviewUnpaid' and method 'onClick'");
    target.mOrdertypeviewUnpaid = finder.castView(view, 2131558864, "field 'mOrdertypeviewUnpaid'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // then forwards the view to target.onClick, which dispatches on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558865, "field 'mOrdertypeviewPaid' and method 'onClick'");
    target.mOrdertypeviewPaid = finder.castView(view, 2131558865, "field 'mOrdertypeviewPaid'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558866, "field 'mOrdertypeviewDelivered' and method 'onClick'");
    target.mOrdertypeviewDelivered = finder.castView(view, 2131558866, "field 'mOrdertypeviewDelivered'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558868, "field 'mFunctionMessage' and method 'onClick'");
    target.mFunctionMessage = finder.castView(view, 2131558868, "field 'mFunctionMessage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558869, "field 'mFunctionCash' and method 'onClick'");
    target.mFunctionCash = finder.castView(view, 2131558869, "field 'mFunctionCash'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // These three views get only the click listener; the fragment keeps no field for them.
    view = finder.findRequiredView(source, 2131558867, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558870, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, 2131558871, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls the six view fields so the fragment stops holding the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mItemHeader = null;
    target.mOrdertypeviewUnpaid = null;
    target.mOrdertypeviewPaid = null;
    target.mOrdertypeviewDelivered = null;
    target.mFunctionMessage = null;
    target.mFunctionCash = null;
  }
}
