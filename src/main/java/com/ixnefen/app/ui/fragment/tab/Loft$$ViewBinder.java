/*
 * Generated ButterKnife binder that copies views from the Loft layout into Loft's package-private
 * fields and clears them again. bind looks up each id through the Finder and casts it to the
 * field's declared type. unbind sets the same eleven fields back to null, so a field added to one
 * method must also be added to the other.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class Loft$$ViewBinder<T extends Loft> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from the source.
   * castView fails the same way when the view is of another class. The layout must therefore
   * contain every id listed here, each with the widget type its field expects.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tab_red_point, "field 'mIvShoppingCartRedPoint'");
    target.mIvShoppingCartRedPoint = (TextView) finder.castView(view, R.id.iv_tab_red_point, "field 'mIvShoppingCartRedPoint'");
    view = finder.findRequiredView(source, R.id.tab_host, "field 'tabHost'");
    target.tabHost = (RelativeLayout) finder.castView(view, R.id.tab_host, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.tab_host_icons, "field 'mTabHosts'");
    target.mTabHosts = (LinearLayout) finder.castView(view, R.id.tab_host_icons, "field 'mTabHosts'");
    view = finder.findRequiredView(source, R.id.rl_tab01, "field 'tab01'");
    target.tab01 = (RelativeLayout) finder.castView(view, R.id.rl_tab01, "field 'tab01'");
    view = finder.findRequiredView(source, R.id.rl_tab02, "field 'tab02'");
    target.tab02 = (RelativeLayout) finder.castView(view, R.id.rl_tab02, "field 'tab02'");
    view = finder.findRequiredView(source, R.id.iv_icon_1, "field 'ivIcon1'");
    target.ivIcon1 = (ImageView) finder.castView(view, R.id.iv_icon_1, "field 'ivIcon1'");
    view = finder.findRequiredView(source, R.id.iv_icon_2, "field 'ivIcon2'");
    target.ivIcon2 = (ImageView) finder.castView(view, R.id.iv_icon_2, "field 'ivIcon2'");
    view = finder.findRequiredView(source, R.id.iv_icon_3, "field 'ivIcon3'");
    target.ivIcon3 = (ImageView) finder.castView(view, R.id.iv_icon_3, "field 'ivIcon3'");
    view = finder.findRequiredView(source, R.id.iv_icon_4, "field 'ivIcon4'");
    target.ivIcon4 = (ImageView) finder.castView(view, R.id.iv_icon_4, "field 'ivIcon4'");
    view = finder.findRequiredView(source, R.id.tab_host_bg, "field 'tabHostBg'");
    target.tabHostBg = (ImageView) finder.castView(view, R.id.tab_host_bg, "field 'tabHostBg'");
    view = finder.findRequiredView(source, R.id.tv_pyramidNew, "field 'tv_pyramidNew'");
    target.tv_pyramidNew = (TextView) finder.castView(view, R.id.tv_pyramidNew, "field 'tv_pyramidNew'");
  }

  /**
   * Only drops the references so the views can be garbage-collected; the views themselves are not
   * changed, and any of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.mIvShoppingCartRedPoint = null;
    target.tabHost = null;
    target.mTabHosts = null;
    target.tab01 = null;
    target.tab02 = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.ivIcon4 = null;
    target.tabHostBg = null;
    target.tv_pyramidNew = null;
  }
}
