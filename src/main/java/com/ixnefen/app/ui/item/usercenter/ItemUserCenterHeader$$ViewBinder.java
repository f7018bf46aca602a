/*
 * Wires an ItemUserCenterHeader to the views inside a given source. bind looks up each required
 * view by id and stores it in the target's matching field. For the avatar, crown, setting and
 * shopping views it also attaches a click listener. Each of the four listener classes keeps the
 * target and forwards doClick to its single onClick, which tells the views apart by id. unbind
 * clears the six view fields, and the listeners stay attached to their views.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import com.ixnefen.app.R;
import butterknife.internal.DebouncingOnClickListener;

public class ItemUserCenterHeader$$ViewBinder<T extends com.ixnefen.app.ui.item.usercenter.ItemUserCenterHeader> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field and method in that failure message.
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
    target.mIvUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'mIvUserAvatar'");
    // One view object serves both the field and the listener, so the listener must be set before
    // the next lookup reassigns view.
    view.setOnClickListener(new ItemUserCenterHeader$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.cl_bg_circular, "field 'mClBgCircular'");
    target.mClBgCircular = finder.castView(view, R.id.cl_bg_circular, "field 'mClBgCircular'");
    view = finder.findRequiredView(source, R.id.iv_user_sex, "field 'mIvUserSex'");
    target.mIvUserSex = finder.castView(view, R.id.iv_user_sex, "field 'mIvUserSex'");
    view = finder.findRequiredView(source, R.id.redpoint_user, "field 'mRedpointUser'");
    target.mRedpointUser = finder.castView(view, R.id.redpoint_user, "field 'mRedpointUser'");
    view = finder.findRequiredView(source, R.id.tv_user_realname, "field 'mTvUserRealname'");
    target.mTvUserRealname = finder.castView(view, R.id.tv_user_realname, "field 'mTvUserRealname'");
    view = finder.findRequiredView(source, R.id.iv_user_crown, "field 'mIvCrown' and method 'onClick'");
    target.mIvCrown = finder.castView(view, R.id.iv_user_crown, "field 'mIvCrown'");
    view.setOnClickListener(new ItemUserCenterHeader$$ViewBinder$2(this, target));
    // The setting and shopping views get listeners but no fields, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view.setOnClickListener(new ItemUserCenterHeader$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.iv_shopping, "method 'onClick'");
    view.setOnClickListener(new ItemUserCenterHeader$$ViewBinder$4(this, target));
  }

  @Override public void unbind(T target) {
    // Once these fields are null, a later setData or setShoppingPoint on the target would throw
    // NullPointerException.
    target.mIvUserAvatar = null;
    target.mClBgCircular = null;
    target.mIvUserSex = null;
    target.mRedpointUser = null;
    target.mTvUserRealname = null;
    target.mIvCrown = null;
  }
}

/**
 * Debounced click handler for the avatar. The crown, setting and shopping listeners below have the
 * same shape.
 */
class ItemUserCenterHeader$$ViewBinder$1 extends DebouncingOnClickListener {
    final ItemUserCenterHeader$$ViewBinder binder;
    final ItemUserCenterHeader target;

    ItemUserCenterHeader$$ViewBinder$1(ItemUserCenterHeader$$ViewBinder binder, ItemUserCenterHeader itemUserCenterHeader) {
        this.binder = binder;
        this.target = itemUserCenterHeader;
    }

    @Override
    public void doClick(View view) {
        // Every click, whichever view it came from, ends in the one onClick, which sorts it by
        // view id.
        this.target.onClick(view);
    }
}

class ItemUserCenterHeader$$ViewBinder$2 extends DebouncingOnClickListener {
    final ItemUserCenterHeader$$ViewBinder binder;
    final ItemUserCenterHeader target;

    ItemUserCenterHeader$$ViewBinder$2(ItemUserCenterHeader$$ViewBinder binder, ItemUserCenterHeader itemUserCenterHeader) {
        this.binder = binder;
        this.target = itemUserCenterHeader;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}

class ItemUserCenterHeader$$ViewBinder$3 extends DebouncingOnClickListener {
    final ItemUserCenterHeader$$ViewBinder binder;
    final ItemUserCenterHeader target;

    ItemUserCenterHeader$$ViewBinder$3(ItemUserCenterHeader$$ViewBinder binder, ItemUserCenterHeader itemUserCenterHeader) {
        this.binder = binder;
        this.target = itemUserCenterHeader;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}

class ItemUserCenterHeader$$ViewBinder$4 extends DebouncingOnClickListener {
    final ItemUserCenterHeader$$ViewBinder binder;
    final ItemUserCenterHeader target;

    ItemUserCenterHeader$$ViewBinder$4(ItemUserCenterHeader$$ViewBinder binder, ItemUserCenterHeader itemUserCenterHeader) {
        this.binder = binder;
        this.target = itemUserCenterHeader;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
