/*
 * Binds the publish-article screen's views to its fields and routes four clickable views to its
 * single onClick method. bind looks each view up by id in the given source, casts it to the
 * field's type and assigns it; unbind clears those fields again.
 */
package com.ixnefen.app.ui.activity.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravario.album.ItemPubslishArticleFooter;
import com.bravario.album.ItemPubslishArticleHeader;
import com.fenriro.R;

public class PublishBlogArticleActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.publish.PublishBlogArticleActivity> implements ButterKnife.ViewBinder<T> {
    public PublishBlogArticleActivity$$ViewBinder() {
    }

    /**
     * Each required lookup fails with an error naming the description string if the view is
     * absent, so a layout lacking any of these ids cannot be bound.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.layoutImageInfos, "field \'layoutImageInfos\'");
        target.layoutImageInfos = (LinearLayout)finder.castView(view, R.id.layoutImageInfos, "field \'layoutImageInfos\'");
        view = (View)finder.findRequiredView(source, R.id.itemPubslishArticleHeader, "field \'itemPubslishArticleHeader\'");
        target.itemPubslishArticleHeader = (ItemPubslishArticleHeader)finder.castView(view, R.id.itemPubslishArticleHeader, "field \'itemPubslishArticleHeader\'");
        view = (View)finder.findRequiredView(source, R.id.itemPubslishArticleFooter, "field \'itemPubslishArticleFooter\'");
        target.itemPubslishArticleFooter = (ItemPubslishArticleFooter)finder.castView(view, R.id.itemPubslishArticleFooter, "field \'itemPubslishArticleFooter\'");
        view = (View)finder.findRequiredView(source, R.id.textTitle, "field \'textTitle\'");
        target.textTitle = (TextView)finder.castView(view, R.id.textTitle, "field \'textTitle\'");
        // The same view serves a field and a click handler, so its description names both for the
        // error message.
        view = (View)finder.findRequiredView(source, R.id.textFinish, "field \'textFinish\' and method \'onClick\'");
        target.textFinish = (TextView)finder.castView(view, R.id.textFinish, "field \'textFinish\'");
        // The debouncing listener drops a rapid repeat click before it reaches onClick, on top of
        // the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The cancel, upload and tag views only get a listener and no field, so unbind has nothing
        // to clear for them.
        View clickView = (View)finder.findRequiredView(source, R.id.textCancel, "method \'onClick\'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        clickView = (View)finder.findRequiredView(source, R.id.layoutUpload, "method \'onClick\'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        clickView = (View)finder.findRequiredView(source, R.id.layoutSelectTag, "method \'onClick\'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the five bound fields are nulled; the click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.layoutImageInfos = null;
        target.itemPubslishArticleHeader = null;
        target.itemPubslishArticleFooter = null;
        target.textTitle = null;
        target.textFinish = null;
    }
}
