/*
 * Connects a PublishPhotosDetailActivity to its preview layout. bind finds the page counter, the
 * confirm text and the ViewPager by id and stores them in the target's fields. The confirm text
 * and the close image get debouncing click listeners that call the target's onClick. unbind sets
 * the three fields back to null, and the close image has no field, so there is nothing to clear
 * for it.
 */
package com.bravario.album;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class PublishPhotosDetailActivity$$ViewBinder<T extends PublishPhotosDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textImageNum, "field 'textImageNum'");
    target.textImageNum = finder.castView(view, R.id.textImageNum, "field 'textImageNum'");
    view = finder.findRequiredView(source, R.id.textSure, "field 'textSure' and method 'onClick'");
    target.textSure = finder.castView(view, R.id.textSure, "field 'textSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.imgFinish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textImageNum = null;
    target.textSure = null;
    target.pager = null;
  }
}
