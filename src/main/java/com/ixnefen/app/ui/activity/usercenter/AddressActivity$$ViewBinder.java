/*
 * Copies view references from the inflated layout into the sixteen view fields of an
 * AddressActivity and clears them again. bind looks up each id with findRequiredView and then
 * casts the result to the field's declared type with castView. unbind sets the same fields back to
 * null. Binding has to happen after the layout is set, since every lookup is required, and
 * AddressActivity.onCreate calls ButterKnife.bind right after setContentView.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

/**
 * Assigns the activity's fields directly, so they must stay non-private and in this package.
 * Renaming a field or an id in AddressActivity needs the matching change here.
 */
public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view, then castView checks it against the field's type. The quoted
    // text names the field in the error raised when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.top_bar_left, "field 'mTopBarLeft'");
    target.mTopBarLeft = finder.castView(view, R.id.top_bar_left, "field 'mTopBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_top_bar_left, "field 'mTvTopBarLeft'");
    target.mTvTopBarLeft = finder.castView(view, R.id.tv_top_bar_left, "field 'mTvTopBarLeft'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight'");
    target.mTopBarRight = finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
    view = finder.findRequiredView(source, R.id.username_et, "field 'mUserNameEt'");
    target.mUserNameEt = finder.castView(view, R.id.username_et, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.userphone_et, "field 'mUserPhoneEt'");
    target.mUserPhoneEt = finder.castView(view, R.id.userphone_et, "field 'mUserPhoneEt'");
    view = finder.findRequiredView(source, R.id.detailaddress_et, "field 'mDetailAddressEt'");
    target.mDetailAddressEt = finder.castView(view, R.id.detailaddress_et, "field 'mDetailAddressEt'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'mEtId'");
    target.mEtId = finder.castView(view, R.id.et_id, "field 'mEtId'");
    view = finder.findRequiredView(source, R.id.ll_default_address, "field 'mLlDefaultAddress'");
    target.mLlDefaultAddress = finder.castView(view, R.id.ll_default_address, "field 'mLlDefaultAddress'");
    view = finder.findRequiredView(source, R.id.iv_default_address, "field 'mIvDefaultAddress'");
    target.mIvDefaultAddress = finder.castView(view, R.id.iv_default_address, "field 'mIvDefaultAddress'");
    view = finder.findRequiredView(source, R.id.city_picker, "field 'mCityPicker'");
    target.mCityPicker = finder.castView(view, R.id.city_picker, "field 'mCityPicker'");
    // This field is named CityPickerLayout without the m prefix, and the description string
    // matches it as written.
    view = finder.findRequiredView(source, R.id.city_picker_layout, "field 'CityPickerLayout'");
    target.CityPickerLayout = finder.castView(view, R.id.city_picker_layout, "field 'CityPickerLayout'");
    view = finder.findRequiredView(source, R.id.user_address_item, "field 'mUserAddressItem'");
    target.mUserAddressItem = finder.castView(view, R.id.user_address_item, "field 'mUserAddressItem'");
    view = finder.findRequiredView(source, R.id.address_owner_item, "field 'mAddressOwnerItem'");
    target.mAddressOwnerItem = finder.castView(view, R.id.address_owner_item, "field 'mAddressOwnerItem'");
    view = finder.findRequiredView(source, R.id.user_phone_item, "field 'mUserPhoneItem'");
    target.mUserPhoneItem = finder.castView(view, R.id.user_phone_item, "field 'mUserPhoneItem'");
    view = finder.findRequiredView(source, R.id.user_address_show_item, "field 'mUserAddressShowItem'");
    target.mUserAddressShowItem = finder.castView(view, R.id.user_address_show_item, "field 'mUserAddressShowItem'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity keeps no bound view after unbinding. The
   * province and city text views are looked up with findViewById in the activity and are not
   * touched here.
   */
  @Override public void unbind(T target) {
    target.mTopBarLeft = null;
    target.mTvTopBarLeft = null;
    target.mTopBarTitle = null;
    target.mTopBarRight = null;
    target.mUserNameEt = null;
    target.mUserPhoneEt = null;
    target.mDetailAddressEt = null;
    target.mEtId = null;
    target.mLlDefaultAddress = null;
    target.mIvDefaultAddress = null;
    target.mCityPicker = null;
    target.CityPickerLayout = null;
    target.mUserAddressItem = null;
    target.mAddressOwnerItem = null;
    target.mUserPhoneItem = null;
    target.mUserAddressShowItem = null;
  }
}
