package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Head portrait click listener. DebouncingOnClickListener filters repeated clicks before doClick
 * hands the view to the item's onClick.
 */
class ItemUserCenterHeaderInfo$$ViewBinder$1 extends DebouncingOnClickListener {
    final ItemUserCenterHeaderInfo$$ViewBinder this$0;
    final ItemUserCenterHeaderInfo val$target;

    ItemUserCenterHeaderInfo$$ViewBinder$1(ItemUserCenterHeaderInfo$$ViewBinder this$0, ItemUserCenterHeaderInfo itemUserCenterHeaderInfo) {
        this.this$0 = this$0;
        this.val$target = itemUserCenterHeaderInfo;
    }

    @Override
    public void doClick(View view) {
        this.val$target.onClick(view);
    }
}
