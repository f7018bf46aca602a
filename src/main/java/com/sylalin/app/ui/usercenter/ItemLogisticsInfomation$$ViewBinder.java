/*
 * Binds the views of an inflated ItemLogisticsInfomation layout to its fields and wires two
 * handlers. bind looks up each view by numeric id in source and casts it into the target's field.
 * It attaches a debounced click listener to the delivered row and a long-click listener to the
 * message row, and both forward to the target. unbind clears the same eight fields, so it only
 * makes sense after bind.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class ItemLogisticsInfomation$$ViewBinder<T extends com.sylalin.app.ui.usercenter.ItemLogisticsInfomation> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent from source.
        // Every lookup must succeed before the next runs, so a missing view stops binding with the
        // earlier fields already set.
        view = finder.findRequiredView(source, 2131559057, "field 'tvLogisticsPackageName'");
        target.tvLogisticsPackageName = finder.castView(view, 2131559057, "field 'tvLogisticsPackageName'");
        view = finder.findRequiredView(source, 2131559058, "field 'llLogisticsDelivered' and method 'onClick'");
        target.llLogisticsDelivered = finder.castView(view, 2131559058, "field 'llLogisticsDelivered'");
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a rapid double tap calls target.onClick only once.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, 2131559059, "field 'tvPicking'");
        target.tvPicking = finder.castView(view, 2131559059, "field 'tvPicking'");
        view = finder.findRequiredView(source, 2131559055, "field 'rlLogisticsPackage'");
        target.rlLogisticsPackage = finder.castView(view, 2131559055, "field 'rlLogisticsPackage'");
        view = finder.findRequiredView(source, 2131559063, "field 'tvLogisticsSource'");
        target.tvLogisticsSource = finder.castView(view, 2131559063, "field 'tvLogisticsSource'");
        view = finder.findRequiredView(source, 2131559054, "field 'tvLogisticsNum'");
        target.tvLogisticsNum = finder.castView(view, 2131559054, "field 'tvLogisticsNum'");
        view = finder.findRequiredView(source, 2131559064, "field 'tvLogisticsDelivered'");
        target.tvLogisticsDelivered = finder.castView(view, 2131559064, "field 'tvLogisticsDelivered'");
        view = finder.findRequiredView(source, 2131559060, "field 'rlLogisticsMsg' and method 'onLongClick'");
        target.rlLogisticsMsg = finder.castView(view, 2131559060, "field 'rlLogisticsMsg'");
        view.setOnLongClickListener(
          new android.view.View.OnLongClickListener() {
            @Override public boolean onLongClick(
              android.view.View p0
            ) {
              // The target's return value is passed straight through, so its true marks the long
              // press as consumed.
              return target.onLongClick(p0);
            }
          });
      }

    /**
     * Nulls each field bound above; the listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvLogisticsPackageName = null;
        target.llLogisticsDelivered = null;
        target.tvPicking = null;
        target.rlLogisticsPackage = null;
        target.tvLogisticsSource = null;
        target.tvLogisticsNum = null;
        target.tvLogisticsDelivered = null;
        target.rlLogisticsMsg = null;
      }
  }
