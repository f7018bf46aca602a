/*
 * Fills the avatar, avatar container, name, send-failed button, sending spinner and content fields
 * of an ItemVideoMessageRight. The avatar and the send-failed button both get debounced click
 * listeners that call the same target onClick. Unbind nulls all six fields.
 */
package com.ixnefen.app.ui.item.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.ui.view.XButton;

public class ItemVideoMessageRight$$ViewBinder<T extends ItemVideoMessageRight> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar_video, "field 'mIvAvatar' and method 'onClick'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar_video, "field 'mIvAvatar'");
        // Quick repeated taps are dropped by the debouncing listener, so onClick runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_avatar_video, "field 'mRlAvatar'");
        target.mRlAvatar = finder.castView(view, R.id.rl_avatar_video, "field 'mRlAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.btn_send_fail, "field 'mBtnSendFail' and method 'onClick'");
        target.mBtnSendFail = finder.castView(view, R.id.btn_send_fail, "field 'mBtnSendFail'");
        // This listener calls the same onClick as the avatar, and onClick tells the two apart by
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pb_sending, "field 'mPbSending'");
        target.mPbSending = finder.castView(view, R.id.pb_sending, "field 'mPbSending'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    }

    /**
     * Only the fields are cleared; both click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mIvAvatar = null;
        target.mRlAvatar = null;
        target.mTvName = null;
        target.mBtnSendFail = null;
        target.mPbSending = null;
        target.mTvContent = null;
    }
}
