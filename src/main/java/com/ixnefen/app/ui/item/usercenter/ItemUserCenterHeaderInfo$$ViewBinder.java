/*
 * Binds an ItemUserCenterHeaderInfo to views found in a source. bind looks up nine required views
 * by id, casts each to its field's type and stores it. Only the head portrait also gets a click
 * listener, which forwards each debounced click to the target's onClick. unbind nulls all nine
 * fields.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.R;
import com.ixnefen.app.ui.view.CircularImage;
import butterknife.internal.DebouncingOnClickListener;

public class ItemUserCenterHeaderInfo$$ViewBinder<T extends ItemUserCenterHeaderInfo> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // The circular background is looked up by the same numeric id the target's @Bind uses for
        // ciBgCircular. The other lookups go through R.id constants.
        View view = (View) finder.findRequiredView(source, 2131559214, "field 'ciBgCircular'");
        target.ciBgCircular = (CircularImage) finder.castView(view, 2131559214, "field 'ciBgCircular'");
        // The message names both the field and onClick, because this view is stored and also
        // listened to.
        view = (View) finder.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'onClick'");
        target.ivHeadPortrait = (SimpleDraweeView) finder.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
        // The listener must be set here, since the next line reuses view for another lookup.
        view.setOnClickListener(new ItemUserCenterHeaderInfo$$ViewBinder$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.rl_head_portrait, "field 'rlHeadPortrait'");
        target.rlHeadPortrait = (RelativeLayout) finder.castView(view, R.id.rl_head_portrait, "field 'rlHeadPortrait'");
        view = (View) finder.findRequiredView(source, R.id.iv_user_crown, "field 'ivCrown'");
        target.ivCrown = (ImageView) finder.castView(view, R.id.iv_user_crown, "field 'ivCrown'");
        view = (View) finder.findRequiredView(source, R.id.rl_shopcart, "field 'rlShopcart'");
        target.rlShopcart = (RelativeLayout) finder.castView(view, R.id.rl_shopcart, "field 'rlShopcart'");
        view = (View) finder.findRequiredView(source, R.id.iv_redpoint, "field 'ivRedpoint'");
        target.ivRedpoint = (ImageView) finder.castView(view, R.id.iv_redpoint, "field 'ivRedpoint'");
        view = (View) finder.findRequiredView(source, R.id.iv_goto_more, "field 'ivGotoMore'");
        target.ivGotoMore = (ImageView) finder.castView(view, R.id.iv_goto_more, "field 'ivGotoMore'");
        view = (View) finder.findRequiredView(source, R.id.tv_realname, "field 'tvRealname'");
        target.tvRealname = (TextView) finder.castView(view, R.id.tv_realname, "field 'tvRealname'");
        view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    }

    @Override
    public void unbind(T target) {
        // After this the target's fields are null, so setData or setShoppingPoint would throw
        // NullPointerException. The head portrait keeps its listener.
        target.ciBgCircular = null;
        target.ivHeadPortrait = null;
        target.rlHeadPortrait = null;
        target.ivCrown = null;
        target.rlShopcart = null;
        target.ivRedpoint = null;
        target.ivGotoMore = null;
        target.tvRealname = null;
        target.ivSex = null;
    }
}

/**
 * Keeps the target so that a debounced click on the head portrait reaches its onClick.
 */
class ItemUserCenterHeaderInfo$$ViewBinder$1 extends DebouncingOnClickListener {
    final ItemUserCenterHeaderInfo$$ViewBinder binder;
    final ItemUserCenterHeaderInfo target;

    ItemUserCenterHeaderInfo$$ViewBinder$1(ItemUserCenterHeaderInfo$$ViewBinder binder, ItemUserCenterHeaderInfo itemUserCenterHeaderInfo) {
        this.binder = binder;
        this.target = itemUserCenterHeaderInfo;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
