/*
 * Binds the home page header. The ad banner and the three tag title views (video, blogger, topic)
 * are stored on the target. Each tag title gets a debounced click listener that calls the target's
 * onClick, while the banner gets no click handler here. unbind nulls the four fields only.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemHomePageHeader$$ViewBinder<T extends ItemHomePageHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description if the id is missing from the source, so the
    // header layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.ad_banner, "field 'mAdBanner'");
    target.mAdBanner = finder.castView(view, R.id.ad_banner, "field 'mAdBanner'");
    view = finder.findRequiredView(source, R.id.tag_title_video, "field 'mTagTitleVideo' and method 'onClick'");
    target.mTagTitleVideo = finder.castView(view, R.id.tag_title_video, "field 'mTagTitleVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_title_blogger, "field 'mTagTitleBlogger' and method 'onClick'");
    target.mTagTitleBlogger = finder.castView(view, R.id.tag_title_blogger, "field 'mTagTitleBlogger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_title_topic, "field 'mTagTitleTopic' and method 'onClick'");
    target.mTagTitleTopic = finder.castView(view, R.id.tag_title_topic, "field 'mTagTitleTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAdBanner = null;
    target.mTagTitleVideo = null;
    target.mTagTitleBlogger = null;
    target.mTagTitleTopic = null;
  }
}
