/*
 * Binds the four widget fields of an ItemProductLink to views found by id in the given source, and
 * routes taps on the send button to the target's onClick. bind must run before the target reads
 * those fields. unbind sets all four fields back to null, so the target no longer holds the views.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;

public class ItemProductLink$$ViewBinder<T extends ItemProductLink> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing, so each lookup
        // also checks that the layout contains that widget.
        view = finder.findRequiredView(source, R.id.iv_product_pic, "field 'iv_product_pic'");
        target.iv_product_pic = finder.castView(view, R.id.iv_product_pic, "field 'iv_product_pic'");
        view = finder.findRequiredView(source, R.id.tv_product_content, "field 'tv_product_content'");
        target.tv_product_content = finder.castView(view, R.id.tv_product_content, "field 'tv_product_content'");
        view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tv_product_price'");
        target.tv_product_price = finder.castView(view, R.id.tv_product_price, "field 'tv_product_price'");
        view = finder.findRequiredView(source, R.id.bt_product_send, "field 'bt_product_send' and method 'onClick'");
        target.bt_product_send = finder.castView(view, R.id.bt_product_send, "field 'bt_product_send'");
        // The listener goes on the same view that was stored as the button field, so the field and
        // the click route always refer to one widget. DebouncingOnClickListener ignores further
        // clicks until it resets itself, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.iv_product_pic = null;
        target.tv_product_content = null;
        target.tv_product_price = null;
        target.bt_product_send = null;
    }
}
