/*
 * Binds the second-category title text view and the third-category grid onto the target by id,
 * failing with the quoted description if either is missing. unbind sets both fields back to null,
 * and no click handlers are attached.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemSecondAndThirdCategory$$ViewBinder<T extends ItemSecondAndThirdCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_second_category, "field 'mTvSecondCategory'");
    target.mTvSecondCategory = finder.castView(view, R.id.tv_second_category, "field 'mTvSecondCategory'");
    view = finder.findRequiredView(source, R.id.gv_third_category, "field 'mGvThirdCategory'");
    target.mGvThirdCategory = finder.castView(view, R.id.gv_third_category, "field 'mGvThirdCategory'");
  }

  @Override public void unbind(T target) {
    target.mTvSecondCategory = null;
    target.mGvThirdCategory = null;
  }
}
