/*
 * Binds the animation image and count text of an ItemUdouDialog from the given source into the
 * target's fields, and clears both fields on unbind.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemUdouDialog$$ViewBinder<T extends ItemUdouDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; if one is missing from the source layout, binding fails with an error
    // naming the field.
    view = (View) finder.findRequiredView(source, R.id.iv_udou_dh, "field 'ivUdouDh'");
    target.ivUdouDh = (ImageView) finder.castView(view, R.id.iv_udou_dh, "field 'ivUdouDh'");
    view = (View) finder.findRequiredView(source, R.id.tv_udou_num, "field 'tvUdouNum'");
    target.tvUdouNum = (TextView) finder.castView(view, R.id.tv_udou_num, "field 'tvUdouNum'");
  }

  @Override public void unbind(T target) {
    target.ivUdouDh = null;
    target.tvUdouNum = null;
  }
}
