package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sylalin.app.R;

/**
 * @generated
 */
public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.mTopBarLeft = finder.castView((View) finder.findRequiredView(source, R.id.top_bar_left, "field 'mTopBarLeft'"), R.id.top_bar_left, "field 'mTopBarLeft'");
    target.mTvTopBarLeft = finder.castView((View) finder.findRequiredView(source, R.id.tv_top_bar_left, "field 'mTvTopBarLeft'"), R.id.tv_top_bar_left, "field 'mTvTopBarLeft'");
    target.mTopBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'"), R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarRight = finder.castView((View) finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight'"), R.id.top_bar_right, "field 'mTopBarRight'");
    target.mUserNameEt = finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'mUserNameEt'"), R.id.et_user_name, "field 'mUserNameEt'");
    target.mUserPhoneEt = finder.castView((View) finder.findRequiredView(source, R.id.et_user_phone, "field 'mUserPhoneEt'"), R.id.et_user_phone, "field 'mUserPhoneEt'");
    target.mDetailAddressEt = finder.castView((View) finder.findRequiredView(source, R.id.et_user_detail_address, "field 'mDetailAddressEt'"), R.id.et_user_detail_address, "field 'mDetailAddressEt'");
    target.mEtId = finder.castView((View) finder.findRequiredView(source, R.id.et_id, "field 'mEtId'"), R.id.et_id, "field 'mEtId'");
    target.mLlDefaultAddress = finder.castView((View) finder.findRequiredView(source, R.id.ll_default_address, "field 'mLlDefaultAddress'"), R.id.ll_default_address, "field 'mLlDefaultAddress'");
    target.mIvDefaultAddress = finder.castView((View) finder.findRequiredView(source, R.id.iv_default_address, "field 'mIvDefaultAddress'"), R.id.iv_default_address, "field 'mIvDefaultAddress'");
    target.mCityPicker = finder.castView((View) finder.findRequiredView(source, R.id.picker, "field 'mCityPicker'"), R.id.picker, "field 'mCityPicker'");
    target.CityPickerLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_picker, "field 'CityPickerLayout'"), R.id.rl_picker, "field 'CityPickerLayout'");
    target.mUserAddressItem = finder.castView((View) finder.findRequiredView(source, R.id.rl_user_address_item, "field 'mUserAddressItem'"), R.id.rl_user_address_item, "field 'mUserAddressItem'");
    target.mAddressOwnerItem = finder.castView((View) finder.findRequiredView(source, R.id.rl_address_owner, "field 'mAddressOwnerItem'"), R.id.rl_address_owner, "field 'mAddressOwnerItem'");
    target.mUserPhoneItem = finder.castView((View) finder.findRequiredView(source, R.id.rl_user_phone, "field 'mUserPhoneItem'"), R.id.rl_user_phone, "field 'mUserPhoneItem'");
    target.mUserAddressShowItem = finder.castView((View) finder.findRequiredView(source, R.id.rl_user_address_show, "field 'mUserAddressShowItem'"), R.id.rl_user_address_show, "field 'mUserAddressShowItem'");
  }

  @Override
  public void unbind(T target) {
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
