/*
 * Wires the album-picker layout to a PublishAlbumActivity. bind looks up each required view in the
 * source by id and casts it into the matching field. The title-bar right button, the confirm and
 * preview texts, and the title-bar left button each get a debouncing click listener that forwards
 * to the target's single onClick, which tells them apart by view id. unbind sets the five fields
 * back to null, while the click listeners already set on the views stay in place.
 */
package com.bravario.album;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class PublishAlbumActivity$$ViewBinder<T extends PublishAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvAlbumList, "field 'gvAlbumList'");
    target.gvAlbumList = finder.castView(view, R.id.gvAlbumList, "field 'gvAlbumList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_right, "field 'btnTopbarRight' and method 'onClick'");
    target.btnTopbarRight = finder.castView(view, R.id.tv_top_bar_right, "field 'btnTopbarRight'");
    // DebouncingOnClickListener hands the click on through doClick and filters out rapid repeat
    // taps, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textSure, "field 'textSure' and method 'onClick'");
    target.textSure = finder.castView(view, R.id.textSure, "field 'textSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textYulan, "field 'textYulan' and method 'onClick'");
    target.textYulan = finder.castView(view, R.id.textYulan, "field 'textYulan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left title-bar button is bound only for its click and has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gvAlbumList = null;
    target.tvTitle = null;
    target.btnTopbarRight = null;
    target.textSure = null;
    target.textYulan = null;
  }
}
