/*
 * Binds an ItemSingleGoods row to its views. It looks up the image, name, color, size, quantity
 * and price views in the given source and stores them in the target's fields. It also sends clicks
 * on the row container to the target's onClick through a debouncing listener. unbind clears the
 * six view fields again.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;

public class ItemSingleGoods$$ViewBinder<T extends ItemSingleGoods> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so the inflated layout must contain every id used here.
    view = (View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivImage'");
    target.ivImage = (SimpleDraweeView) finder.castView(view, R.id.iv_pic, "field 'ivImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'goodsIntroduce'");
    target.goodsIntroduce = (TextView) finder.castView(view, R.id.tv_name, "field 'goodsIntroduce'");
    view = (View) finder.findRequiredView(source, R.id.tv_frist, "field 'goodsColor'");
    target.goodsColor = (TextView) finder.castView(view, R.id.tv_frist, "field 'goodsColor'");
    view = (View) finder.findRequiredView(source, R.id.tv_second, "field 'goodsSize'");
    target.goodsSize = (TextView) finder.castView(view, R.id.tv_second, "field 'goodsSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'goodsNumber'");
    target.goodsNumber = (TextView) finder.castView(view, R.id.tv_num, "field 'goodsNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'goodsPrice'");
    target.goodsPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'goodsPrice'");
    // The click container is looked up but not kept in a field, so unbind never touches it and its
    // listener stays attached.
    view = (View) finder.findRequiredView(source, R.id.rl_single_goods, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap on the row opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six bound fields are set to null here; the row container's click listener set in bind
   * is left in place.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.goodsIntroduce = null;
    target.goodsColor = null;
    target.goodsSize = null;
    target.goodsNumber = null;
    target.goodsPrice = null;
  }
}
