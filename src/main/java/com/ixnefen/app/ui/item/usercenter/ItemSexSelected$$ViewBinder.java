/*
 * Binds the four sex-choice views of an ItemSexSelected to its fields from the inflated layout,
 * and clears those fields again on unbind.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemSexSelected$$ViewBinder<T extends ItemSexSelected> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's type. ButterKnife throws an
   * exception when the view is missing or of the wrong type, and the quoted field description
   * appears in its message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man'");
    target.iv_sex_man = finder.castView(view, R.id.iv_sex_man, "field 'iv_sex_man'");
    view = finder.findRequiredView(source, R.id.tv_sex_man, "field 'tv_sex_man'");
    target.tv_sex_man = finder.castView(view, R.id.tv_sex_man, "field 'tv_sex_man'");
    view = finder.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman'");
    target.iv_sex_woman = finder.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'");
    view = finder.findRequiredView(source, R.id.tv_sex_woman, "field 'tv_sex_woman'");
    target.tv_sex_woman = finder.castView(view, R.id.tv_sex_woman, "field 'tv_sex_woman'");
  }

  @Override public void unbind(T target) {
    target.iv_sex_man = null;
    target.tv_sex_man = null;
    target.iv_sex_woman = null;
    target.tv_sex_woman = null;
  }
}
