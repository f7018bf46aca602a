/*
 * Butter Knife binder for ItemLogisticsMessage. bind looks up five views in source by numeric id,
 * using findRequiredView so a missing view raises an error naming the field, and castView to
 * convert each view to its field's type before assigning it. unbind clears the same five fields so
 * the item no longer holds the views.
 */
package com.sylalin.app.widget.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ItemLogisticsMessage$$ViewBinder<T extends ItemLogisticsMessage> implements ViewBinder<T> {
  /**
   * Each lookup passes a description like "field 'tvLogisticsMsg'" that is used in the error
   * raised when the id is absent.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.rlUncurrentLogistics = finder.castView((View) finder.findRequiredView(source, 2131559065, "field 'rlUncurrentLogistics'"), 2131559065, "field 'rlUncurrentLogistics'");
    target.rlCurrentLogistics = finder.castView((View) finder.findRequiredView(source, 2131559066, "field 'rlCurrentLogistics'"), 2131559066, "field 'rlCurrentLogistics'");
    target.iconCurrentLogistics = finder.castView((View) finder.findRequiredView(source, 2131559067, "field 'iconCurrentLogistics'"), 2131559067, "field 'iconCurrentLogistics'");
    target.tvLogisticsMsg = finder.castView((View) finder.findRequiredView(source, 2131559068, "field 'tvLogisticsMsg'"), 2131559068, "field 'tvLogisticsMsg'");
    target.tvLogisticsTime = finder.castView((View) finder.findRequiredView(source, 2131559069, "field 'tvLogisticsTime'"), 2131559069, "field 'tvLogisticsTime'");
  }

  /**
   * Sets to null only the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.rlUncurrentLogistics = null;
    target.rlCurrentLogistics = null;
    target.iconCurrentLogistics = null;
    target.tvLogisticsMsg = null;
    target.tvLogisticsTime = null;
  }
}
