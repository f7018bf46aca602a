/*
 * Connects the share code field, submit button and title of an InputYourShareCodeActivity layout
 * to its fields, and clears them again. bind finds and casts each of the three views by id; unbind
 * nulls the same three fields.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class InputYourShareCodeActivity$$ViewBinder<T extends InputYourShareCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent, so binding stops at
   * the first missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_share_code, "field 'mEtShareCode'");
    target.mEtShareCode = finder.castView(view, R.id.et_share_code, "field 'mEtShareCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, R.id.tv_title, "field 'mTvTopbarTitle'");
  }

  /**
   * Drops all three view references taken in bind.
   */
  @Override public void unbind(T target) {
    target.mEtShareCode = null;
    target.mBtnSubmit = null;
    target.mTvTopbarTitle = null;
  }
}
