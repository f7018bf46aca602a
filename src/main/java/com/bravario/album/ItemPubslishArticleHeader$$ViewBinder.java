/*
 * Fills the header's two EditText fields, title and description, from views with matching ids in
 * source. unbind sets both fields back to null.
 */
package com.bravario.album;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemPubslishArticleHeader$$ViewBinder<T extends com.bravario.album.ItemPubslishArticleHeader> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if an id is missing, so the inflated layout must contain both
        // ids.
        view = finder.findRequiredView(source, R.id.textArticleTitle, "field 'textArticleTitle'");
        target.textArticleTitle = finder.castView(view, R.id.textArticleTitle, "field 'textArticleTitle'");
        view = finder.findRequiredView(source, R.id.textArticleDescription, "field 'textArticleDescription'");
        target.textArticleDescription = finder.castView(view, R.id.textArticleDescription, "field 'textArticleDescription'");
    }

    @Override public void unbind(T target) {
        target.textArticleTitle = null;
        target.textArticleDescription = null;
    }
}
