/*
 * Binds PointBoard's mIvHide to the iv_hide view found in the given source, and clears it on
 * unbind.
 */
package com.ixnefen.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class PointBoard$$ViewBinder<T extends PointBoard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and its message names the quoted field.
    view = finder.findRequiredView(source, R.id.iv_hide, "field 'mIvHide'");
    target.mIvHide = finder.castView(view, R.id.iv_hide, "field 'mIvHide'");
  }

  @Override public void unbind(T target) {
    target.mIvHide = null;
  }
}
