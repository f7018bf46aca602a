/*
 * Binds ItemSingleGoods' image and five text fields from source by id and attaches a click
 * listener to the root view. unbind nulls those six fields but leaves the listener in place.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylalin.app.R;

public class ItemSingleGoods$$ViewBinder<T extends ItemSingleGoods> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the description in its message when the id is missing, and castView
    // fails when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.goods_Introduce, "field 'goodsIntroduce'");
    target.goodsIntroduce = finder.castView(view, R.id.goods_Introduce, "field 'goodsIntroduce'");
    view = finder.findRequiredView(source, R.id.goods_Color, "field 'goodsColor'");
    target.goodsColor = finder.castView(view, R.id.goods_Color, "field 'goodsColor'");
    view = finder.findRequiredView(source, R.id.goods_Size, "field 'goodsSize'");
    target.goodsSize = finder.castView(view, R.id.goods_Size, "field 'goodsSize'");
    view = finder.findRequiredView(source, R.id.goods_Number, "field 'goodsNumber'");
    target.goodsNumber = finder.castView(view, R.id.goods_Number, "field 'goodsNumber'");
    view = finder.findRequiredView(source, R.id.goods_Price, "field 'goodsPrice'");
    target.goodsPrice = finder.castView(view, R.id.goods_Price, "field 'goodsPrice'");
    // The root view is bound only for its click, matching the @OnClick({R.id.root}) handler in
    // ItemSingleGoods.
    view = finder.findRequiredView(source, R.id.root, "method 'onClick'");
    view.setOnClickListener(
      new SingleGoodsRootClickListener(this, target));
  }

  /**
   * Clears only the six fields set in bind.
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
