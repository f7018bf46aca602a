/*
 * Fills the footer's layoutLabel field from the required view with that id in source, cast to the
 * field's type. unbind sets the field back to null.
 */
package com.bravario.album;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemPubslishArticleFooter$$ViewBinder<T extends com.bravario.album.ItemPubslishArticleFooter> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layoutLabel, "field 'layoutLabel'");
        target.layoutLabel = finder.castView(view, R.id.layoutLabel, "field 'layoutLabel'");
    }

    @Override public void unbind(T target) {
        target.layoutLabel = null;
    }
}
