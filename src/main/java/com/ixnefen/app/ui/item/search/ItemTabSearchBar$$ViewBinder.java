/*
 * Connects the views of the inflated search bar layout to an ItemTabSearchBar. bind looks up each
 * required view id in the source and casts three of them into the target's image fields. It also
 * attaches a debouncing click listener to five views, and each listener forwards to the target's
 * single onClick. unbind clears only the three fields; the click listeners stay on the views.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemTabSearchBar$$ViewBinder<T extends com.ixnefen.app.ui.item.search.ItemTabSearchBar>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout,
        // and the description string names the field and method so the failure says what was
        // missing.
        view = finder.findRequiredView(source, R.id.iv_goods_category, "field 'mIvGoodsCategory' and method 'onClick'");
        target.mIvGoodsCategory = finder.castView(view, R.id.iv_goods_category, "field 'mIvGoodsCategory'");
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_goods_share, "field 'mIvGoodsShare' and method 'onClick'");
        target.mIvGoodsShare = finder.castView(view, R.id.iv_goods_share, "field 'mIvGoodsShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This image is only stored, with no listener, because the target uses it just to change
        // its visibility.
        view = finder.findRequiredView(source, R.id.iv_tag_share, "field 'mIvTagShare'");
        target.mIvTagShare = finder.castView(view, R.id.iv_tag_share, "field 'mIvTagShare'");
        // The three containers are looked up only to attach listeners, and no field keeps them.
        view = finder.findRequiredView(source, R.id.rl_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_tab_search_bar, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled here, so the listeners set in bind still point at the
     * target.
     */
    @Override public void unbind(T target) {
        target.mIvGoodsCategory = null;
        target.mIvGoodsShare = null;
        target.mIvTagShare = null;
    }
}
