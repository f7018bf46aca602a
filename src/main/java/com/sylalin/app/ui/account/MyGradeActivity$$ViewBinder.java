/*
 * Copies the views of a MyGradeActivity layout into its fields and clears them again. bind looks
 * up each required view by integer id in source, casts it to the field's type and stores it on
 * target. unbind sets the same twenty-one fields back to null. A field added to one method needs
 * the matching line in the other.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Generic over subclasses of MyGradeActivity, so one binder also serves them; the fields it writes
 * cannot be private, since this class assigns them directly from the same package.
 */
public class MyGradeActivity$$ViewBinder<T extends MyGradeActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when source has no view of that id,
   * and castView converts the view to the declared field type, failing with the same description
   * on a type mismatch. Both calls of a pair take the same id, and a failing lookup stops binding
   * with the earlier fields already set.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558689, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, 2131558689, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, 2131558628, "field 'mIvCrown'");
    target.mIvCrown = finder.castView(view, 2131558628, "field 'mIvCrown'");
    view = finder.findRequiredView(source, 2131558697, "field 'mIvLineDefending'");
    target.mIvLineDefending = finder.castView(view, 2131558697, "field 'mIvLineDefending'");
    view = finder.findRequiredView(source, 2131558706, "field 'mLlDefending'");
    target.mLlDefending = finder.castView(view, 2131558706, "field 'mLlDefending'");
    view = finder.findRequiredView(source, 2131558702, "field 'mLlGoldFriend'");
    target.mLlGoldFriend = finder.castView(view, 2131558702, "field 'mLlGoldFriend'");
    // The three round progress bars bound here are later filled by showGradeInfo with ratios
    // worked out from the grade data.
    view = finder.findRequiredView(source, 2131558691, "field 'mRpbExperience'");
    target.mRpbExperience = finder.castView(view, 2131558691, "field 'mRpbExperience'");
    view = finder.findRequiredView(source, 2131558694, "field 'mRpbAllianceConsumption'");
    target.mRpbAllianceConsumption = finder.castView(view, 2131558694, "field 'mRpbAllianceConsumption'");
    view = finder.findRequiredView(source, 2131558707, "field 'mRpbWinConsumtion'");
    target.mRpbWinConsumtion = finder.castView(view, 2131558707, "field 'mRpbWinConsumtion'");
    view = finder.findRequiredView(source, 2131558594, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131558594, "field 'mBtnBack'");
    view = finder.findRequiredView(source, 2131558688, "field 'mBtnGradeRule'");
    target.mBtnGradeRule = finder.castView(view, 2131558688, "field 'mBtnGradeRule'");
    view = finder.findRequiredView(source, 2131558692, "field 'mTvExperience'");
    target.mTvExperience = finder.castView(view, 2131558692, "field 'mTvExperience'");
    view = finder.findRequiredView(source, 2131558695, "field 'mTvAllianceConsumption'");
    target.mTvAllianceConsumption = finder.castView(view, 2131558695, "field 'mTvAllianceConsumption'");
    view = finder.findRequiredView(source, 2131558699, "field 'mTvPersonalConsumption'");
    target.mTvPersonalConsumption = finder.castView(view, 2131558699, "field 'mTvPersonalConsumption'");
    view = finder.findRequiredView(source, 2131558701, "field 'mTvFriendCount'");
    target.mTvFriendCount = finder.castView(view, 2131558701, "field 'mTvFriendCount'");
    view = finder.findRequiredView(source, 2131558704, "field 'mTvGoldFriendCount'");
    target.mTvGoldFriendCount = finder.castView(view, 2131558704, "field 'mTvGoldFriendCount'");
    view = finder.findRequiredView(source, 2131558708, "field 'mTvWinConsumption'");
    target.mTvWinConsumption = finder.castView(view, 2131558708, "field 'mTvWinConsumption'");
    view = finder.findRequiredView(source, 2131558693, "field 'mTvNeedExperience'");
    target.mTvNeedExperience = finder.castView(view, 2131558693, "field 'mTvNeedExperience'");
    view = finder.findRequiredView(source, 2131558696, "field 'mTvNeedConsumpt'");
    target.mTvNeedConsumpt = finder.castView(view, 2131558696, "field 'mTvNeedConsumpt'");
    view = finder.findRequiredView(source, 2131558705, "field 'mTvNeedMonthConsumption'");
    target.mTvNeedMonthConsumption = finder.castView(view, 2131558705, "field 'mTvNeedMonthConsumption'");
    view = finder.findRequiredView(source, 2131558703, "field 'mTvNeedFriend'");
    target.mTvNeedFriend = finder.castView(view, 2131558703, "field 'mTvNeedFriend'");
    view = finder.findRequiredView(source, 2131558709, "field 'mTvNeedWinConsumption'");
    target.mTvNeedWinConsumption = finder.castView(view, 2131558709, "field 'mTvNeedWinConsumption'");
  }

  /**
   * Nulls every field that bind set so the activity stops holding view references; the fields must
   * not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mSdvAvatar = null;
    target.mIvCrown = null;
    target.mIvLineDefending = null;
    target.mLlDefending = null;
    target.mLlGoldFriend = null;
    target.mRpbExperience = null;
    target.mRpbAllianceConsumption = null;
    target.mRpbWinConsumtion = null;
    target.mBtnBack = null;
    target.mBtnGradeRule = null;
    target.mTvExperience = null;
    target.mTvAllianceConsumption = null;
    target.mTvPersonalConsumption = null;
    target.mTvFriendCount = null;
    target.mTvGoldFriendCount = null;
    target.mTvWinConsumption = null;
    target.mTvNeedExperience = null;
    target.mTvNeedConsumpt = null;
    target.mTvNeedMonthConsumption = null;
    target.mTvNeedFriend = null;
    target.mTvNeedWinConsumption = null;
  }
}
