/*
 * Wires a PublishBlogLabelActivity to its inflated layout for ButterKnife. bind looks up five
 * views by id and stores them in the target's fields, then attaches click listeners to three more
 * views. Every listener forwards to the same target.onClick, which tells the views apart by id.
 * unbind sets the five fields back to null, so code that runs after unbind and reads them must
 * check for null.
 */
package com.ixnefen.app.ui.activity.publish;

import android.view.View;

import com.fenriro.R;

public class PublishBlogLabelActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.publish.PublishBlogLabelActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so each
    // of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.layoutSelected, "field 'layoutSelected'");
    target.layoutSelected = finder.castView(view, R.id.layoutSelected, "field 'layoutSelected'");
    view = finder.findRequiredView(source, R.id.layoutSystemSelected, "field 'layoutSystemSelected'");
    target.layoutSystemSelected = finder.castView(view, R.id.layoutSystemSelected, "field 'layoutSystemSelected'");
    view = finder.findRequiredView(source, R.id.textLabelNum, "field 'textLabelNum'");
    target.textLabelNum = finder.castView(view, R.id.textLabelNum, "field 'textLabelNum'");
    view = finder.findRequiredView(source, R.id.textInputTag, "field 'textInputTag'");
    target.textInputTag = finder.castView(view, R.id.textInputTag, "field 'textInputTag'");
    view = finder.findRequiredView(source, R.id.layoutAddNewTag, "field 'layoutAddNewTag'");
    target.layoutAddNewTag = finder.castView(view, R.id.layoutAddNewTag, "field 'layoutAddNewTag'");
    view = finder.findRequiredView(source, R.id.textCancel, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // cancel or finish runs onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.textFinish, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutbottombar, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.layoutSelected = null;
    target.layoutSystemSelected = null;
    target.textLabelNum = null;
    target.textInputTag = null;
    target.layoutAddNewTag = null;
  }
}
