/*
 * Binds the eight child views that JumpFunctionView uses to its fields, casting each one to its
 * field's type, and sets all eight back to null in unbind.
 */
package com.ixnefen.app.ui.view.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class JumpFunctionView$$ViewBinder<T extends JumpFunctionView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view_jumpfunction view inflated in initView, so ids are looked up inside that
   * child and not in the outer LinearLayout. findRequiredView fails, naming the quoted field, if
   * an id is missing. castView fails if the view's class does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_jumpfunction_icon, "field 'mIvJumpfunctionIcon'");
    target.mIvJumpfunctionIcon = finder.castView(view, R.id.iv_jumpfunction_icon, "field 'mIvJumpfunctionIcon'");
    view = finder.findRequiredView(source, R.id.tv_jumpfunction_name, "field 'mTvJumpfunctionName'");
    target.mTvJumpfunctionName = finder.castView(view, R.id.tv_jumpfunction_name, "field 'mTvJumpfunctionName'");
    view = finder.findRequiredView(source, R.id.tv_jumpfunction_remind, "field 'mTvJumpfunctionRemind'");
    target.mTvJumpfunctionRemind = finder.castView(view, R.id.tv_jumpfunction_remind, "field 'mTvJumpfunctionRemind'");
    // mVLine is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mVLine = view;
    view = finder.findRequiredView(source, R.id.tv_jumpfunction_new, "field 'mTvJumpfunctionNew'");
    target.mTvJumpfunctionNew = finder.castView(view, R.id.tv_jumpfunction_new, "field 'mTvJumpfunctionNew'");
    view = finder.findRequiredView(source, R.id.ll_rebate_count, "field 'llRebateCount'");
    target.llRebateCount = finder.castView(view, R.id.ll_rebate_count, "field 'llRebateCount'");
    view = finder.findRequiredView(source, R.id.tv_rebate_count, "field 'tvRebateCount'");
    target.tvRebateCount = finder.castView(view, R.id.tv_rebate_count, "field 'tvRebateCount'");
    view = finder.findRequiredView(source, R.id.tv_jumpfunction_youdou, "field 'tvJumpfunctionYoudou'");
    target.tvJumpfunctionYoudou = finder.castView(view, R.id.tv_jumpfunction_youdou, "field 'tvJumpfunctionYoudou'");
  }

  /**
   * After this, calling any setter on the target reaches a null field. Bind must run again before
   * the setters are used.
   */
  @Override public void unbind(T target) {
    target.mIvJumpfunctionIcon = null;
    target.mTvJumpfunctionName = null;
    target.mTvJumpfunctionRemind = null;
    target.mVLine = null;
    target.mTvJumpfunctionNew = null;
    target.llRebateCount = null;
    target.tvRebateCount = null;
    target.tvJumpfunctionYoudou = null;
  }
}
