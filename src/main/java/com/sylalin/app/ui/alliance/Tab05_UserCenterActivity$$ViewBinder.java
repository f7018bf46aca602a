/*
 * Binds the user-center fragment's views from a source by resource id and attaches click handlers,
 * then clears the stored fields on unbind. findRequiredView throws when an id is absent rather
 * than leaving a field null, and castView converts each view to its field's declared type. Eight
 * views are stored in fields, five of which also get a click listener. Three more ids get only a
 * listener and no field.
 */
package com.sylalin.app.ui.alliance;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class Tab05_UserCenterActivity$$ViewBinder<T extends Tab05_UserCenterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused as scratch for each lookup, and every lookup stands
    // alone, so the order of the pairs carries no meaning.
    view = finder.findRequiredView(source, 2131558870, "field 'mIvBgHeader'");
    target.mIvBgHeader = finder.castView(view, 2131558870, "field 'mIvBgHeader'");
    view = finder.findRequiredView(source, 2131558871, "field 'mScrollviewContent'");
    target.mScrollviewContent = finder.castView(view, 2131558871, "field 'mScrollviewContent'");
    view = finder.findRequiredView(source, 2131558872, "field 'mItemHeader'");
    target.mItemHeader = finder.castView(view, 2131558872, "field 'mItemHeader'");
    // Each of the next five views is both stored on the target and given its own listener, and
    // each listener is built with this binder and the target.
    view = finder.findRequiredView(source, 2131558873, "field 'mOrdertypeviewUnpaid' and method 'onClick'");
    target.mOrdertypeviewUnpaid = finder.castView(view, 2131558873, "field 'mOrdertypeviewUnpaid'");
    view.setOnClickListener(
      new UnpaidOrderClickListener(this, target));
    view = finder.findRequiredView(source, 2131558874, "field 'mOrdertypeviewPaid' and method 'onClick'");
    target.mOrdertypeviewPaid = finder.castView(view, 2131558874, "field 'mOrdertypeviewPaid'");
    view.setOnClickListener(
      new PaidOrderClickListener(this, target));
    view = finder.findRequiredView(source, 2131558875, "field 'mOrdertypeviewDelivered' and method 'onClick'");
    target.mOrdertypeviewDelivered = finder.castView(view, 2131558875, "field 'mOrdertypeviewDelivered'");
    view.setOnClickListener(
      new DeliveredOrderClickListener(this, target));
    view = finder.findRequiredView(source, 2131558877, "field 'mFunctionMessage' and method 'onClick'");
    target.mFunctionMessage = finder.castView(view, 2131558877, "field 'mFunctionMessage'");
    view.setOnClickListener(
      new MessageClickListener(this, target));
    view = finder.findRequiredView(source, 2131558878, "field 'mFunctionCash' and method 'onClick'");
    target.mFunctionCash = finder.castView(view, 2131558878, "field 'mFunctionCash'");
    view.setOnClickListener(
      new CashClickListener(this, target));
    // The all-orders, address and service entries are only wired for clicks, so the target keeps
    // no field for them.
    view = finder.findRequiredView(source, 2131558876, "method 'onClick'");
    view.setOnClickListener(
      new AllOrderClickListener(this, target));
    view = finder.findRequiredView(source, 2131558879, "method 'onClick'");
    view.setOnClickListener(
      new AddressClickListener(this, target));
    view = finder.findRequiredView(source, 2131558880, "method 'onClick'");
    view.setOnClickListener(
      new ServiceClickListener(this, target));
  }

  /**
   * Only the eight stored fields are cleared; the listeners set in bind stay on their views.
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
  }
}
