/*
 * Looks up each view the video item needs in the inflated layout, casts it into the matching field
 * of the target, and routes taps on the content area and the watch button to the target's onClick
 * through a debouncing listener. bind must run before the item reads any field, and unbind drops
 * the seven field references afterwards.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemTagVideo$$ViewBinder<T extends com.ixnefen.app.ui.item.search.ItemTagVideo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id looked up here must exist in the item layout.
    view = finder.findRequiredView(source, R.id.sdv_video_bg, "field 'mSdvVideoBg'");
    target.mSdvVideoBg = finder.castView(view, R.id.sdv_video_bg, "field 'mSdvVideoBg'");
    view = finder.findRequiredView(source, R.id.iv_video_status, "field 'mIvVideoStatus'");
    target.mIvVideoStatus = finder.castView(view, R.id.iv_video_status, "field 'mIvVideoStatus'");
    view = finder.findRequiredView(source, R.id.iv_video_live, "field 'mIvVideoLive'");
    target.mIvVideoLive = finder.castView(view, R.id.iv_video_live, "field 'mIvVideoLive'");
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'mTvVideoName'");
    target.mTvVideoName = finder.castView(view, R.id.tv_video_name, "field 'mTvVideoName'");
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'mTvVideoTime'");
    target.mTvVideoTime = finder.castView(view, R.id.tv_video_time, "field 'mTvVideoTime'");
    view = finder.findRequiredView(source, R.id.tv_video_see, "field 'mTvVideoSee' and method 'onClick'");
    target.mTvVideoSee = finder.castView(view, R.id.tv_video_see, "field 'mTvVideoSee'");
    // The same view is both stored as mTvVideoSee and given a click listener, so the button's taps
    // reach onClick carrying its own id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video_num, "field 'mTvVideoNum'");
    target.mTvVideoNum = finder.castView(view, R.id.tv_video_num, "field 'mTvVideoNum'");
    // The content container is not kept in a field; only its clicks are forwarded, arriving in
    // onClick with the rl_content id.
    view = finder.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSdvVideoBg = null;
    target.mIvVideoStatus = null;
    target.mIvVideoLive = null;
    target.mTvVideoName = null;
    target.mTvVideoTime = null;
    target.mTvVideoSee = null;
    target.mTvVideoNum = null;
  }
}
