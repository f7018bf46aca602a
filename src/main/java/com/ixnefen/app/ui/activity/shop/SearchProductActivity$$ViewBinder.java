/*
 * Connects SearchProductActivity's annotated fields to the views of its layout and wires click
 * handling, with bind run once the content view exists and unbind undoing it. bind looks up each
 * id in source through the finder and casts the view into the matching field. For the three
 * top-bar controls it also routes clicks to the activity's single onClick. unbind clears the same
 * fourteen fields so the activity no longer holds the views.
 */
package com.ixnefen.app.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class SearchProductActivity$$ViewBinder<T extends SearchProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is fetched once and then cast into its
    // field.
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so every
    // view bound here must exist.
    view = finder.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onClick'");
    target.ivTopbarLeft = finder.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'");
    // DebouncingOnClickListener filters rapid repeat taps before delegating; all three clickable
    // views share target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topbar_right, "field 'tvTopbarRight' and method 'onClick'");
    target.tvTopbarRight = finder.castView(view, R.id.tv_topbar_right, "field 'tvTopbarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_key_words, "field 'ivDeleteKeyWords' and method 'onClick'");
    target.ivDeleteKeyWords = finder.castView(view, R.id.iv_delete_key_words, "field 'ivDeleteKeyWords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only assigned to fields; any listeners they need are attached by
    // the activity itself.
    view = finder.findRequiredView(source, R.id.et_search_product, "field 'etSearchProduct'");
    target.etSearchProduct = finder.castView(view, R.id.et_search_product, "field 'etSearchProduct'");
    view = finder.findRequiredView(source, R.id.rl_search_topbar, "field 'rlSearchTopbar'");
    target.rlSearchTopbar = finder.castView(view, R.id.rl_search_topbar, "field 'rlSearchTopbar'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_result, "field 'tvSearchResult'");
    target.tvSearchResult = finder.castView(view, R.id.tv_search_result, "field 'tvSearchResult'");
    view = finder.findRequiredView(source, R.id.gv_search_result, "field 'gvSearchResult'");
    target.gvSearchResult = finder.castView(view, R.id.gv_search_result, "field 'gvSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_hot_brand, "field 'llHotBrand'");
    target.llHotBrand = finder.castView(view, R.id.ll_hot_brand, "field 'llHotBrand'");
    view = finder.findRequiredView(source, R.id.gv_hot_brand, "field 'gvHotBrand'");
    target.gvHotBrand = finder.castView(view, R.id.gv_hot_brand, "field 'gvHotBrand'");
    view = finder.findRequiredView(source, R.id.ll_hot_product, "field 'llHotProduct'");
    target.llHotProduct = finder.castView(view, R.id.ll_hot_product, "field 'llHotProduct'");
    view = finder.findRequiredView(source, R.id.gv_hot_product, "field 'gvHotProduct'");
    target.gvHotProduct = finder.castView(view, R.id.gv_hot_product, "field 'gvHotProduct'");
    view = finder.findRequiredView(source, R.id.ll_keyword, "field 'llKeyword'");
    target.llKeyword = finder.castView(view, R.id.ll_keyword, "field 'llKeyword'");
    view = finder.findRequiredView(source, R.id.lv_keyword, "field 'lvKeyword'");
    target.lvKeyword = finder.castView(view, R.id.lv_keyword, "field 'lvKeyword'");
  }

  /**
   * Nulls every field that bind set. The activity's network callbacks test some of these fields
   * for null, so responses that arrive after this runs skip their UI work.
   */
  @Override
  public void unbind(T target) {
    target.ivTopbarLeft = null;
    target.tvTopbarRight = null;
    target.ivDeleteKeyWords = null;
    target.etSearchProduct = null;
    target.rlSearchTopbar = null;
    target.svSearch = null;
    target.tvSearchResult = null;
    target.gvSearchResult = null;
    target.llHotBrand = null;
    target.gvHotBrand = null;
    target.llHotProduct = null;
    target.gvHotProduct = null;
    target.llKeyword = null;
    target.lvKeyword = null;
  }
}
