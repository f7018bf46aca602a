/*
 * Binds three views from the activity's layout onto its fields by resource id and clears them on
 * unbind. bind looks each view up as required through the Finder and casts it to the field's type,
 * with the field name as the description for that lookup.
 */
package com.ixnefen.app.ui.activity.league;

import android.view.View;

import com.fenriro.R;

public class InputInvitePeopleAssociationActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.league.InputInvitePeopleAssociationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_invite, "field 'mEtInputInvite'");
    target.mEtInputInvite = finder.castView(view, R.id.et_input_invite, "field 'mEtInputInvite'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, R.id.tv_title, "field 'mTvTopbarTitle'");
  }

  /**
   * Nulls the same three fields that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mEtInputInvite = null;
    target.mBtnSubmit = null;
    target.mTvTopbarTitle = null;
  }
}
