/*
 * Fills the two message-view fields of an ItemVideoChat from the inflated layout. Unbind sets both
 * fields back to null so the target stops referring to the views.
 */
package com.ixnefen.app.ui.item.video;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemVideoChat$$ViewBinder<T extends ItemVideoChat> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error that ButterKnife raises when the id is
        // missing from the source view.
        view = finder.findRequiredView(source, R.id.message_left, "field 'mMessageLeft'");
        target.mMessageLeft = finder.castView(view, R.id.message_left, "field 'mMessageLeft'");
        view = finder.findRequiredView(source, R.id.message_right, "field 'mMessageRight'");
        target.mMessageRight = finder.castView(view, R.id.message_right, "field 'mMessageRight'");
    }

    @Override public void unbind(T target) {
        target.mMessageLeft = null;
        target.mMessageRight = null;
    }
}
