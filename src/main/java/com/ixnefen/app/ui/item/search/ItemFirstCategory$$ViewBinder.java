/*
 * Binds the first-category row. The container layout and the category text view are stored on the
 * target, and the text view gets a debounced click listener that calls the target's onClick.
 * unbind nulls both fields but leaves the listener on the view.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemFirstCategory$$ViewBinder<T extends ItemFirstCategory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_firstcategory, "field 'mRlFirstcategory'");
    target.mRlFirstcategory = finder.castView(view, R.id.rl_firstcategory, "field 'mRlFirstcategory'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onClick'");
    target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRlFirstcategory = null;
    target.mTvCategory = null;
  }
}
