package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Setting click listener. DebouncingOnClickListener filters repeated clicks, then doClick passes
 * the view to the header's onClick.
 */
class ItemUserCenterHeader$$ViewBinder$3 extends DebouncingOnClickListener {
    final ItemUserCenterHeader$$ViewBinder this$0;
    final ItemUserCenterHeader val$target;

    ItemUserCenterHeader$$ViewBinder$3(ItemUserCenterHeader$$ViewBinder this$0, ItemUserCenterHeader itemUserCenterHeader) {
        this.this$0 = this$0;
        this.val$target = itemUserCenterHeader;
    }

    @Override
    public void doClick(View view) {
        this.val$target.onClick(view);
    }
}
