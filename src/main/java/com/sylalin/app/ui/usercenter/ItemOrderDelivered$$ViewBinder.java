/*
 * Binds the package container, the expand arrow and the show-more row of an ItemOrderDelivered
 * layout by numeric id, failing if any is missing. Debounced clicks on the show-more row are
 * forwarded to the target's onClick. unbind nulls the three fields.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class ItemOrderDelivered$$ViewBinder<T extends com.sylalin.app.ui.usercenter.ItemOrderDelivered> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131559136, "field 'llSinglePackage'");
        target.llSinglePackage = finder.castView(view, 2131559136, "field 'llSinglePackage'");
        view = finder.findRequiredView(source, 2131559139, "field 'ivShowMore'");
        target.ivShowMore = finder.castView(view, 2131559139, "field 'ivShowMore'");
        view = finder.findRequiredView(source, 2131559137, "field 'llShowMore' and method 'onClick'");
        target.llShowMore = finder.castView(view, 2131559137, "field 'llShowMore'");
        // Debouncing keeps a rapid double tap from toggling the list twice.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
      }

    /**
     * Only the fields are cleared; the click listener stays on the view.
     */
    @Override public void unbind(T target) {
        target.llSinglePackage = null;
        target.ivShowMore = null;
        target.llShowMore = null;
      }
  }
