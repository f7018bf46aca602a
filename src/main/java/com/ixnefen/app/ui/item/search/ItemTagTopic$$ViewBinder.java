/*
 * Connects the views of an inflated topic layout to an ItemTagTopic. bind resolves each required
 * id in the source and stores six views in the target's fields. It also attaches debouncing click
 * listeners to three views, and each forwards to the target's single onClick. unbind clears only
 * the six fields.
 */
package com.ixnefen.app.ui.item.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemTagTopic$$ViewBinder<T extends com.ixnefen.app.ui.item.search.ItemTagTopic>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sdv_topic_pic, "field 'mSdvTopicPic'");
        target.mSdvTopicPic = finder.castView(view, R.id.sdv_topic_pic, "field 'mSdvTopicPic'");
        view = finder.findRequiredView(source, R.id.tv_topic_content, "field 'mTvTopicContent'");
        target.mTvTopicContent = finder.castView(view, R.id.tv_topic_content, "field 'mTvTopicContent'");
        // The id tv_topic_message_num is stored in mTvMessageNum, and the description string uses
        // the field name so a failed lookup names the field.
        view = finder.findRequiredView(source, R.id.tv_topic_message_num, "field 'mTvMessageNum'");
        target.mTvMessageNum = finder.castView(view, R.id.tv_topic_message_num, "field 'mTvMessageNum'");
        // The favorite icon is both a field and a click source, and its ll_fav container also gets
        // a listener that onClick maps to the same action.
        view = finder.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
        target.mIvZan = finder.castView(view, R.id.iv_zan, "field 'mIvZan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'mTvZanNum'");
        target.mTvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'");
        view = finder.findRequiredView(source, R.id.tv_read_num, "field 'mTvReadNum'");
        target.mTvReadNum = finder.castView(view, R.id.tv_read_num, "field 'mTvReadNum'");
        view = finder.findRequiredView(source, R.id.ll_fav, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The topic container is bound only for clicks, so no field keeps it.
        view = finder.findRequiredView(source, R.id.ll_tag_theme, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The listeners set in bind are not removed; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.mSdvTopicPic = null;
        target.mTvTopicContent = null;
        target.mTvMessageNum = null;
        target.mIvZan = null;
        target.mTvZanNum = null;
        target.mTvReadNum = null;
    }
}
