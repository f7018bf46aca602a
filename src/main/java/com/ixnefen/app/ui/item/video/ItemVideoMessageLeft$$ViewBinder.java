/*
 * Fills the avatar, avatar container, name and content fields of an ItemVideoMessageLeft from its
 * layout. It also routes avatar taps to the target's onClick. Unbind nulls the fields.
 */
package com.ixnefen.app.ui.item.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;

public class ItemVideoMessageLeft$$ViewBinder<T extends ItemVideoMessageLeft> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar_left_video, "field 'mIvAvatar' and method 'onClick'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar_left_video, "field 'mIvAvatar'");
        // ButterKnife's debouncing listener drops a second tap that arrives before the first one
        // has been handled, so onClick runs once per burst of quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_avatar, "field 'mRlAvatar'");
        target.mRlAvatar = finder.castView(view, R.id.rl_avatar, "field 'mRlAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    }

    /**
     * Only the field references are cleared; the click listener stays attached to the avatar view.
     */
    @Override public void unbind(T target) {
        target.mIvAvatar = null;
        target.mRlAvatar = null;
        target.mTvName = null;
        target.mTvContent = null;
    }
}
