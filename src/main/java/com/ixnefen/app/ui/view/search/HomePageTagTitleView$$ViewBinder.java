/*
 * Connects the title text and underline views of HomePageTagTitleView to its fields when
 * ButterKnife.bind runs on its inflated layout, and clears both fields again in unbind.
 */
package com.ixnefen.app.ui.view.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class HomePageTagTitleView$$ViewBinder<T extends HomePageTagTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, if the id is not found
    // inside source.
    view = finder.findRequiredView(source, R.id.tv_tag_title, "field 'mTvTagTitle'");
    target.mTvTagTitle = finder.castView(view, R.id.tv_tag_title, "field 'mTvTagTitle'");
    view = finder.findRequiredView(source, R.id.v_tag_line, "field 'mVTagLine'");
    target.mVTagLine = view;
  }

  @Override public void unbind(T target) {
    target.mTvTagTitle = null;
    target.mVTagLine = null;
  }
}
