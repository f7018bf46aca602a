/*
 * Copies the eleven child views of an inflated product row into the matching fields of
 * VideoProductAdapter.ViewHolder, and sets those fields back to null on unbind; the holder's
 * constructor reaches this class through ButterKnife.bind.
 */
package com.ixnefen.app.adapter.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;

/**
 * The type parameter is bounded to VideoProductAdapter.ViewHolder because bind writes straight
 * into that holder's package-private fields.
 */
public class VideoProductAdapter$ViewHolder$$ViewBinder<T extends VideoProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a row layout that lacks any of these ids
   * fails here with a message naming the field, and no field is left null. castView then casts the
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    view = finder.findRequiredView(source, R.id.sdv_product, "field 'mSdvProduct'");
    target.mSdvProduct = finder.castView(view, R.id.sdv_product, "field 'mSdvProduct'");
    view = finder.findRequiredView(source, R.id.tv_product_text, "field 'mTvProductText'");
    target.mTvProductText = finder.castView(view, R.id.tv_product_text, "field 'mTvProductText'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'mTvOriginalPrice'");
    target.mTvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'mTvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvDiscount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_local_price, "field 'mTvLocalPrice'");
    target.mTvLocalPrice = finder.castView(view, R.id.tv_local_price, "field 'mTvLocalPrice'");
    view = finder.findRequiredView(source, R.id.tv_live_price, "field 'mTvLivePrice'");
    target.mTvLivePrice = finder.castView(view, R.id.tv_live_price, "field 'mTvLivePrice'");
    // Field names and view ids differ here: mTvLivePriceText is bound to R.id.zhibojia and, two
    // lines down, mTvLocalPriceText to R.id.dangdijia. The adapter's click handler switches on
    // R.id.zhibojia.
    view = finder.findRequiredView(source, R.id.zhibojia, "field 'mTvLivePriceText'");
    target.mTvLivePriceText = finder.castView(view, R.id.zhibojia, "field 'mTvLivePriceText'");
    view = finder.findRequiredView(source, R.id.dangdijia, "field 'mTvLocalPriceText'");
    target.mTvLocalPriceText = finder.castView(view, R.id.dangdijia, "field 'mTvLocalPriceText'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
    view = finder.findRequiredView(source, R.id.rl_item_bg, "field 'mRlItemBg'");
    target.mRlItemBg = finder.castView(view, R.id.rl_item_bg, "field 'mRlItemBg'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mRlContent = null;
    target.mSdvProduct = null;
    target.mTvProductText = null;
    target.mTvOriginalPrice = null;
    target.mTvDiscount = null;
    target.mTvLocalPrice = null;
    target.mTvLivePrice = null;
    target.mTvLivePriceText = null;
    target.mTvLocalPriceText = null;
    target.mLlBtn = null;
    target.mRlItemBg = null;
  }
}
