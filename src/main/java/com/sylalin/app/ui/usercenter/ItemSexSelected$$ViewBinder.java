/*
 * Finds the man and woman icon and label views of an ItemSexSelected layout by numeric id, failing
 * if any is missing, and casts each into its target field. No listeners are attached here; the
 * target sets its own click listener after binding. unbind nulls the four fields.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class ItemSexSelected$$ViewBinder<T extends com.sylalin.app.ui.usercenter.ItemSexSelected> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558846, "field 'iv_sex_man'");
        target.iv_sex_man = finder.castView(view, 2131558846, "field 'iv_sex_man'");
        view = finder.findRequiredView(source, 2131558847, "field 'tv_sex_man'");
        target.tv_sex_man = finder.castView(view, 2131558847, "field 'tv_sex_man'");
        view = finder.findRequiredView(source, 2131558848, "field 'iv_sex_woman'");
        target.iv_sex_woman = finder.castView(view, 2131558848, "field 'iv_sex_woman'");
        view = finder.findRequiredView(source, 2131558849, "field 'tv_sex_woman'");
        target.tv_sex_woman = finder.castView(view, 2131558849, "field 'tv_sex_woman'");
      }

    /**
     * Clearing these fields leaves the listeners the target set on the views untouched.
     */
    @Override public void unbind(T target) {
        target.iv_sex_man = null;
        target.tv_sex_man = null;
        target.iv_sex_woman = null;
        target.tv_sex_woman = null;
      }
  }
