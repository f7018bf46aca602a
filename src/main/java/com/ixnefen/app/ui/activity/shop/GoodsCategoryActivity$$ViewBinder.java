/*
 * Attaches the category screen's search bar and its three LinearLayout containers to the activity
 * fields, looking up each view by id in the given source and casting it to the field's type.
 * unbind sets the same four fields back to null.
 */
package com.ixnefen.app.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class GoodsCategoryActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.shop.GoodsCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view goes through the required lookup, so the layout must contain all four ids before
    // any field is assigned.
    view = finder.findRequiredView(source, R.id.item_searchbar_home, "field 'mItemHomeSearchbar'");
    target.mItemHomeSearchbar = finder.castView(view, R.id.item_searchbar_home, "field 'mItemHomeSearchbar'");
    view = finder.findRequiredView(source, R.id.ll_category_one, "field 'mLlCategoryOne'");
    target.mLlCategoryOne = finder.castView(view, R.id.ll_category_one, "field 'mLlCategoryOne'");
    view = finder.findRequiredView(source, R.id.ll_category_two, "field 'mLlCategoryTwo'");
    target.mLlCategoryTwo = finder.castView(view, R.id.ll_category_two, "field 'mLlCategoryTwo'");
    view = finder.findRequiredView(source, R.id.ll_category_none, "field 'mLlCategoryNone'");
    target.mLlCategoryNone = finder.castView(view, R.id.ll_category_none, "field 'mLlCategoryNone'");
  }

  @Override
  public void unbind(T target) {
    // This runs when the activity calls ButterKnife.unbind in onDestroy, so the activity stops
    // holding the views.
    target.mItemHomeSearchbar = null;
    target.mLlCategoryOne = null;
    target.mLlCategoryTwo = null;
    target.mLlCategoryNone = null;
  }
}
