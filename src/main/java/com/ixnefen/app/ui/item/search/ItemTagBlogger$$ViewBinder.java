/*
 * Connects the views of an inflated blogger post layout to an ItemTagBlogger. bind resolves each
 * required id in the source and stores nine of them in the target's fields. It also attaches a
 * debouncing click listener to four views, and all of them forward to the target's one onClick.
 * Each id must exist in the layout or binding fails. unbind nulls the nine fields and leaves the
 * listeners in place.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemTagBlogger$$ViewBinder<T extends com.ixnefen.app.ui.item.search.ItemTagBlogger>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar is both stored and clickable, so one lookup serves both the field and the
        // listener.
        view = finder.findRequiredView(source, R.id.sdv_avatar_image, "field 'mSdvAvatarImage' and method 'onClick'");
        target.mSdvAvatarImage = finder.castView(view, R.id.sdv_avatar_image, "field 'mSdvAvatarImage'");
        // Every listener routes to the same onClick, which tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_blog_time, "field 'mTvBlogTime'");
        target.mTvBlogTime = finder.castView(view, R.id.tv_blog_time, "field 'mTvBlogTime'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tv_blog_content, "field 'mTvBlogContent'");
        target.mTvBlogContent = finder.castView(view, R.id.tv_blog_content, "field 'mTvBlogContent'");
        view = finder.findRequiredView(source, R.id.sdv_blog_image, "field 'mSdvBlogImage'");
        target.mSdvBlogImage = finder.castView(view, R.id.sdv_blog_image, "field 'mSdvBlogImage'");
        view = finder.findRequiredView(source, R.id.tv_blog_message_num, "field 'mTvBlogMessageNum'");
        target.mTvBlogMessageNum = finder.castView(view, R.id.tv_blog_message_num, "field 'mTvBlogMessageNum'");
        // Both the like icon and its ll_zan container get listeners, and onClick maps both of them
        // to the same action.
        view = finder.findRequiredView(source, R.id.iv_blog_zan, "field 'mIvBlogZan' and method 'onClick'");
        target.mIvBlogZan = finder.castView(view, R.id.iv_blog_zan, "field 'mIvBlogZan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_blog_zan_num, "field 'mTvBlogZanNum'");
        target.mTvBlogZanNum = finder.castView(view, R.id.tv_blog_zan_num, "field 'mTvBlogZanNum'");
        view = finder.findRequiredView(source, R.id.tv_blog_read_num, "field 'mTvBlogReadNum'");
        target.mTvBlogReadNum = finder.castView(view, R.id.tv_blog_read_num, "field 'mTvBlogReadNum'");
        // Views bound only for clicks, like this container and ll_tag_blog, get no field.
        view = finder.findRequiredView(source, R.id.ll_zan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_tag_blog, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the nine fields are cleared; the four click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.mSdvAvatarImage = null;
        target.mTvBlogTime = null;
        target.mTvUserName = null;
        target.mTvBlogContent = null;
        target.mSdvBlogImage = null;
        target.mTvBlogMessageNum = null;
        target.mIvBlogZan = null;
        target.mTvBlogZanNum = null;
        target.mTvBlogReadNum = null;
    }
}
