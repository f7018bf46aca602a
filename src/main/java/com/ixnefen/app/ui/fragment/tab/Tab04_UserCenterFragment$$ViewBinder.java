package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class Tab04_UserCenterFragment$$ViewBinder<T extends Tab04_UserCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_realname, "field 'mTvRealname'");
        // castView checks the view against the field's type. The description string names the
        // field in the error it raises.
        target.mTvRealname = finder.castView(view, R.id.tv_realname, "field 'mTvRealname'");
        view = finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
        target.mIvLevel = finder.castView(view, R.id.iv_level, "field 'mIvLevel'");
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
        target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances.
        // After any bound click, further clicks on every bound view are ignored until the flag is
        // reset on the main thread. The fragment then applies ClickUtils.isFastClick on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_course, "field 'mFunctionCourse' and method 'onClick'");
        target.mFunctionCourse = finder.castView(view, R.id.function_course, "field 'mFunctionCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_mimi, "field 'mFunctionMessage' and method 'onClick'");
        target.mFunctionMessage = finder.castView(view, R.id.function_mimi, "field 'mFunctionMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_cash, "field 'mFunctionCash' and method 'onClick'");
        target.mFunctionCash = finder.castView(view, R.id.function_cash, "field 'mFunctionCash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_message, "field 'systemMessage' and method 'onClick'");
        target.systemMessage = finder.castView(view, R.id.function_message, "field 'systemMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_rebate, "field 'functionRebate' and method 'onClick'");
        target.functionRebate = finder.castView(view, R.id.function_rebate, "field 'functionRebate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_redpackage, "field 'rlRedpackage' and method 'onClick'");
        target.rlRedpackage = finder.castView(view, R.id.rl_redpackage, "field 'rlRedpackage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_youdou, "field 'functionYoudou' and method 'onClick'");
        target.functionYoudou = finder.castView(view, R.id.function_youdou, "field 'functionYoudou'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        // The field is a plain View, so no cast is needed.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.textPersonalSpace, "field 'textPersonalSpace' and method 'onClick'");
        target.textPersonalSpace = finder.castView(view, R.id.textPersonalSpace, "field 'textPersonalSpace'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These ids only get a listener. No field is kept for them, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_close_msg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ordertypeview_unpaid, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ordertypeview_paid, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ordertypeview_delivered, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_collect, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.function_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textPersonalInfo, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references set in bind. The click listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.mTvRealname = null;
        target.mIvLevel = null;
        target.mIvUserAvatar = null;
        target.mFunctionCourse = null;
        target.mFunctionMessage = null;
        target.mFunctionCash = null;
        target.systemMessage = null;
        target.functionRebate = null;
        target.rlRedpackage = null;
        target.functionYoudou = null;
        target.viewLine = null;
        target.textPersonalSpace = null;
    }
}
