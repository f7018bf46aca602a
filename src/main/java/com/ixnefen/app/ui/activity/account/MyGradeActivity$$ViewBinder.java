/*
 * Connects each of the 21 annotated view fields of MyGradeActivity to its view in the inflated
 * layout, and later clears them. ButterKnife.bind on the activity reaches bind, which looks each
 * id up in source and assigns the cast result straight to the target's field. ButterKnife.unbind
 * reaches unbind, which sets the same 21 fields back to null. Both methods must list the same
 * fields, so a view added to the activity needs a lookup pair in bind and a null line in unbind.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.ui.view.RoundProgressBar;

/**
 * The type parameter accepts MyGradeActivity or a subclass, and the fields are written directly.
 * Those fields must therefore stay non-private and in this package.
 */
public class MyGradeActivity$$ViewBinder<T extends MyGradeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves every id inside source. The quoted text names the field in the error
   * raised when an id is missing or its view has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // A single local is reused for all lookups, and each lookup overwrites it just before its
    // cast.
    View view;
    // findRequiredView does not hand back null: a missing id stops binding with an exception.
    // Every id listed here must therefore exist in the layout inflated before bind runs.
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'mSdvAvatar'");
    // castView converts to the field's declared type, here SimpleDraweeView. If the layout
    // declares another widget class at this id, the cast fails with a message naming this field.
    target.mSdvAvatar = finder.castView(view, R.id.sdv_avatar, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.iv_crown, "field 'mIvCrown'");
    target.mIvCrown = finder.castView(view, R.id.iv_crown, "field 'mIvCrown'");
    view = finder.findRequiredView(source, R.id.iv_line_defending, "field 'mIvLineDefending'");
    target.mIvLineDefending = finder.castView(view, R.id.iv_line_defending, "field 'mIvLineDefending'");
    view = finder.findRequiredView(source, R.id.ll_defending, "field 'mLlDefending'");
    target.mLlDefending = finder.castView(view, R.id.ll_defending, "field 'mLlDefending'");
    view = finder.findRequiredView(source, R.id.ll_gold_friend, "field 'mLlGoldFriend'");
    target.mLlGoldFriend = finder.castView(view, R.id.ll_gold_friend, "field 'mLlGoldFriend'");
    // The three progress rings are of the custom RoundProgressBar type, so their layout entries
    // must use that class or castView fails.
    view = finder.findRequiredView(source, R.id.rpb_experience, "field 'mRpbExperience'");
    target.mRpbExperience = finder.castView(view, R.id.rpb_experience, "field 'mRpbExperience'");
    view = finder.findRequiredView(source, R.id.rpb_alliance_consumption, "field 'mRpbAllianceConsumption'");
    target.mRpbAllianceConsumption = finder.castView(view, R.id.rpb_alliance_consumption, "field 'mRpbAllianceConsumption'");
    view = finder.findRequiredView(source, R.id.rpb_win_consumtion, "field 'mRpbWinConsumtion'");
    target.mRpbWinConsumtion = finder.castView(view, R.id.rpb_win_consumtion, "field 'mRpbWinConsumtion'");
    // The two buttons are bound like the other views. Their click listeners are attached later by
    // the activity itself, not here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.btn_grade_rule, "field 'mBtnGradeRule'");
    target.mBtnGradeRule = finder.castView(view, R.id.btn_grade_rule, "field 'mBtnGradeRule'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'mTvExperience'");
    target.mTvExperience = finder.castView(view, R.id.tv_experience, "field 'mTvExperience'");
    view = finder.findRequiredView(source, R.id.tv_alliance_consumption, "field 'mTvAllianceConsumption'");
    target.mTvAllianceConsumption = finder.castView(view, R.id.tv_alliance_consumption, "field 'mTvAllianceConsumption'");
    view = finder.findRequiredView(source, R.id.tv_personal_consumption, "field 'mTvPersonalConsumption'");
    target.mTvPersonalConsumption = finder.castView(view, R.id.tv_personal_consumption, "field 'mTvPersonalConsumption'");
    view = finder.findRequiredView(source, R.id.tv_friend_count, "field 'mTvFriendCount'");
    target.mTvFriendCount = finder.castView(view, R.id.tv_friend_count, "field 'mTvFriendCount'");
    view = finder.findRequiredView(source, R.id.tv_gold_friend_count, "field 'mTvGoldFriendCount'");
    target.mTvGoldFriendCount = finder.castView(view, R.id.tv_gold_friend_count, "field 'mTvGoldFriendCount'");
    view = finder.findRequiredView(source, R.id.tv_win_consumption, "field 'mTvWinConsumption'");
    target.mTvWinConsumption = finder.castView(view, R.id.tv_win_consumption, "field 'mTvWinConsumption'");
    view = finder.findRequiredView(source, R.id.tv_need_experience, "field 'mTvNeedExperience'");
    target.mTvNeedExperience = finder.castView(view, R.id.tv_need_experience, "field 'mTvNeedExperience'");
    view = finder.findRequiredView(source, R.id.tv_need_consumpt, "field 'mTvNeedConsumpt'");
    target.mTvNeedConsumpt = finder.castView(view, R.id.tv_need_consumpt, "field 'mTvNeedConsumpt'");
    view = finder.findRequiredView(source, R.id.tv_need_month_consumption, "field 'mTvNeedMonthConsumption'");
    target.mTvNeedMonthConsumption = finder.castView(view, R.id.tv_need_month_consumption, "field 'mTvNeedMonthConsumption'");
    view = finder.findRequiredView(source, R.id.tv_need_friend, "field 'mTvNeedFriend'");
    target.mTvNeedFriend = finder.castView(view, R.id.tv_need_friend, "field 'mTvNeedFriend'");
    view = finder.findRequiredView(source, R.id.tv_need_win_consumption, "field 'mTvNeedWinConsumption'");
    target.mTvNeedWinConsumption = finder.castView(view, R.id.tv_need_win_consumption, "field 'mTvNeedWinConsumption'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the activity stops referring to
   * its views. Any code that reads these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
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
