/*
 * Binds the five views of one logistics record row into the target's fields. No listeners are set
 * here; the row reacts to taps only through a span added later to its message text. A missing id
 * fails the lookup with the quoted field name, and unbind clears the five references.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemLogisticsMessage$$ViewBinder<T extends com.ixnefen.app.ui.item.usercenter.ItemLogisticsMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The current and non-current markers are two separate containers, and the item toggles
    // between them rather than restyling one.
    view = finder.findRequiredView(source, R.id.rl_uncurrent_logistics, "field 'rlUncurrentLogistics'");
    target.rlUncurrentLogistics = finder.castView(view, R.id.rl_uncurrent_logistics, "field 'rlUncurrentLogistics'");
    view = finder.findRequiredView(source, R.id.rl_current_logistics, "field 'rlCurrentLogistics'");
    target.rlCurrentLogistics = finder.castView(view, R.id.rl_current_logistics, "field 'rlCurrentLogistics'");
    view = finder.findRequiredView(source, R.id.icon_current_logistics, "field 'iconCurrentLogistics'");
    target.iconCurrentLogistics = finder.castView(view, R.id.icon_current_logistics, "field 'iconCurrentLogistics'");
    view = finder.findRequiredView(source, R.id.tv_logistics_msg, "field 'tvLogisticsMsg'");
    target.tvLogisticsMsg = finder.castView(view, R.id.tv_logistics_msg, "field 'tvLogisticsMsg'");
    view = finder.findRequiredView(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'");
    target.tvLogisticsTime = finder.castView(view, R.id.tv_logistics_time, "field 'tvLogisticsTime'");
  }

  @Override public void unbind(T target) {
    target.rlUncurrentLogistics = null;
    target.rlCurrentLogistics = null;
    target.iconCurrentLogistics = null;
    target.tvLogisticsMsg = null;
    target.tvLogisticsTime = null;
  }
}
