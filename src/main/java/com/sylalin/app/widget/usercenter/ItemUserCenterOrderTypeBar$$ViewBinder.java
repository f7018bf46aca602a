/*
 * Connects ItemUserCenterOrderTypeBar to its layout through ButterKnife. bind takes each of the
 * four order-type views from the source, stores it in the target's field and sets a debouncing
 * click listener that forwards to target.onClick. After that it loads the four label strings from
 * the source context's resources. unbind clears only the four view fields and leaves the strings
 * in place.
 */
package com.sylalin.app.widget.usercenter;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.sylalin.app.R;

public class ItemUserCenterOrderTypeBar$$ViewBinder<T extends ItemUserCenterOrderTypeBar> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every one of the four views must exist in the layout.
    view = finder.findRequiredView(source, R.id.custom_ordertype_all, "field 'customOrdertypeAll' and method 'onClick'");
    target.customOrdertypeAll = finder.castView(view, R.id.custom_ordertype_all, "field 'customOrdertypeAll'");
    // DebouncingOnClickListener ignores clicks that follow too soon after an accepted one, so
    // rapid taps do not call onClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_ordertype_unpay, "field 'customOrdertypeUnpay' and method 'onClick'");
    target.customOrdertypeUnpay = finder.castView(view, R.id.custom_ordertype_unpay, "field 'customOrdertypeUnpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_ordertype_payed, "field 'customOrdertypePayed' and method 'onClick'");
    target.customOrdertypePayed = finder.castView(view, R.id.custom_ordertype_payed, "field 'customOrdertypePayed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_ordertype_sended, "field 'customOrdertypeSended' and method 'onClick'");
    target.customOrdertypeSended = finder.castView(view, R.id.custom_ordertype_sended, "field 'customOrdertypeSended'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Strings come from the source's context, so the labels follow that context's resource
    // configuration.
    Resources res = finder.getContext(source).getResources();
    target.orderTypeAll = res.getString(R.string.order_type_all);
    target.orderTypeUnpay = res.getString(R.string.order_type_unpay);
    target.orderTypePayed = res.getString(R.string.order_type_payed);
    target.orderTypeSended = res.getString(R.string.order_type_sended);
  }

  @Override public void unbind(T target) {
    target.customOrdertypeAll = null;
    target.customOrdertypeUnpay = null;
    target.customOrdertypePayed = null;
    target.customOrdertypeSended = null;
  }
}
