/*
 * Wires the personal center header's views. It looks up the avatar, name and publish views in the
 * given source and stores them on the target. Clicks on publish, back and share are routed to the
 * target's onClick through one debounced listener per view. unbind clears only the three stored
 * fields, and the click listeners stay on the views.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemBlogerPersonalCenterHeader$$ViewBinder<T extends ItemBlogerPersonalCenterHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the quoted description in its error when the id is absent, so a layout
    // lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.sdv_blog_avater, "field 'mSdvBlogAvater'");
    target.mSdvBlogAvater = finder.castView(view, R.id.sdv_blog_avater, "field 'mSdvBlogAvater'");
    view = finder.findRequiredView(source, R.id.tv_blog_name, "field 'mTvBlogName'");
    target.mTvBlogName = finder.castView(view, R.id.tv_blog_name, "field 'mTvBlogName'");
    view = finder.findRequiredView(source, R.id.imgPublish, "field 'imgPublish' and method 'onClick'");
    target.imgPublish = finder.castView(view, R.id.imgPublish, "field 'imgPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and share are not stored in fields; they only get a click handler that shares the
    // target's onClick.
    view = finder.findRequiredView(source, R.id.iv_back_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgShare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSdvBlogAvater = null;
    target.mTvBlogName = null;
    target.imgPublish = null;
  }
}
