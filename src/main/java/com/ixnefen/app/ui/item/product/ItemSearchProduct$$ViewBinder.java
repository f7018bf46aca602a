/*
 * Connects ItemSearchProduct's four annotated fields to views inside the given source and routes
 * clicks on each of them to target.onClick(). bind looks up each id as a required view, casts it
 * into the matching field and sets a DebouncingOnClickListener. unbind clears the four fields
 * again.
 */
package com.ixnefen.app.ui.item.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemSearchProduct$$ViewBinder<T extends ItemSearchProduct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view; it is used in the
    // error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct' and method 'onClick'");
    target.ivProduct = finder.castView(view, R.id.iv_product, "field 'ivProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_detail, "field 'tvProductDetail' and method 'onClick'");
    target.tvProductDetail = finder.castView(view, R.id.tv_product_detail, "field 'tvProductDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_agent, "field 'tvPriceAgent' and method 'onClick'");
    target.tvPriceAgent = finder.castView(view, R.id.tv_price_agent, "field 'tvPriceAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_market, "field 'tvPriceMarket' and method 'onClick'");
    target.tvPriceMarket = finder.castView(view, R.id.tv_price_market, "field 'tvPriceMarket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; the click listeners set in
    // bind stay on the views.
    target.ivProduct = null;
    target.tvProductDetail = null;
    target.tvPriceAgent = null;
    target.tvPriceMarket = null;
  }
}
