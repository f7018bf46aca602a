/*
 * Shows the header of a user center item. The constructor inflates a layout and binds its views.
 * populate casts the model to UserInfo and fills the avatar, name, sex icon and level crown.
 * onClick turns the clicked view's id into an action string, puts it in an Intent on the stored
 * UserInfo, and hands that model to the listener set through setSelectionListener. populate must
 * run before a click reaches a registered listener, because onClick uses the stored UserInfo.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.model.user.UserInfo;
import com.ixnefen.app.util.ClickGuard;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CircularImage;

/**
 * Item 个人中心的头部
 */
public class ItemUserCenterHeader extends LinearLayout implements
		Populatable<BaseModel>, Selectable<BaseModel> {
	@Bind(R.id.iv_user_avatar)SimpleDraweeView mIvUserAvatar; // 头像
	@Bind(R.id.cl_bg_circular)CircularImage mClBgCircular; // 头像背景颜色
	@Bind(R.id.iv_user_sex)ImageView mIvUserSex; // 性别
	@Bind(R.id.redpoint_user)ImageView mRedpointUser;
	@Bind(R.id.tv_user_realname)TextView mTvUserRealname; // 真名
	@Bind(R.id.iv_user_crown)ImageView mIvCrown; // 会员标识
	/**
	 * Only populate sets this, and onClick attaches its intent to this same object.
	 */
	private UserInfo mUserInfoData;
	private SelectionListener<BaseModel> mListener;

	public ItemUserCenterHeader(Context context) {
		this(context, null);
	}

	public ItemUserCenterHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The layout is inflated with no parent, bound so the fields come from rootView, then
		// added as this layout's child.
		View rootView = LayoutInflater.from(getContext()).inflate(
				2130903211, null);
		ButterKnife.bind(this, rootView);
		addView(rootView);
	}

	private void setData(UserInfo itemData) {
		// Each call first resets the crown and background, so a reused view does not keep the
		// previous user's state. The default branch then flips both.
		mIvCrown.setVisibility(View.VISIBLE);
		mClBgCircular.setVisibility(View.GONE);
		// 没有等级时按普通用户显示
		switch (TextUtils.isEmpty(itemData.userLevel) ? "" : itemData.userLevel) {
			case "Yin" :
				mIvCrown.setImageResource(2130837585);
				break;
			case "Jin" :
				mIvCrown.setImageResource(2130837583);
				break;
			case "BoJin" :
				mIvCrown.setImageResource(2130837586);
				break;
			case "ZuanShi" :
				mIvCrown.setImageResource(2130837584);
				break;
			default :
				mIvCrown.setVisibility(View.INVISIBLE);
				mClBgCircular.setVisibility(View.VISIBLE);
				break;
		}
		// 设置头像
		mIvUserAvatar.getHierarchy().a(
				itemData.sex == 0 ? 2130837669
						: 2130837670);
		// The URL is parsed as given. Before this, a() on the hierarchy receives one of two ids
		// chosen by sex: 0 picks the first, any other value such as 1 picks the second.
		mIvUserAvatar.setImageURI(Uri.parse(itemData.avatarUrl));
		// 设置真名
		mTvUserRealname.setText(itemData.realName);
		// 设置性别
		mIvUserSex
				.setImageResource(itemData.sex == 0 ? 2130837795: 2130837794);
	}

	@OnClick({R.id.iv_user_avatar, R.id.iv_setting, R.id.iv_shopping, R.id.iv_user_crown})
	public void onClick(View v) {
		// Returns before any action when ClickGuard.isFastClick() reports true, on top of the
		// binder's debounced listeners.
		if(ClickGuard.isFastClick()){
			return;
		}

		// Stays empty for an id outside the four cases, and the check below then sends nothing.
		String action = "";
		switch (v.getId()) {
			case R.id.iv_user_avatar :
				action = "com.sylalin.app.ui.usercenter.usercenter";
				break;
			case R.id.iv_setting :
				action = "com.sylalin.app.ui.usercenter.gosetting";
				break;
			case R.id.iv_shopping :
				action = "com.sylalin.app.ui.usercenter.goshopping";
				break;
			case R.id.iv_user_crown :
				action = "com.sylalin.app.ui.usercenter.user_level_goto";
				break;
		}
		// No event goes out without a listener. When there is one, mUserInfoData must already hold
		// a populated user.
		if (mListener != null && !TextUtils.isEmpty(action)) {
			Intent intent = new Intent();
			intent.setAction(action);
			mUserInfoData.setIntent(intent);
			// For example, a tap on the crown sends the user model carrying action
			// user_level_goto, with selected set to true.
			mListener.onSelectionChanged(mUserInfoData, true);
		}
	}

	@Override
	public void populate(BaseModel data) {
		if (data != null) {
			// A non-UserInfo model throws ClassCastException here, and a null model leaves the
			// previous data shown.
			mUserInfoData = (UserInfo) data;
			setData(mUserInfoData);
		}
	}

	/**
	 * Selection state is not tracked here, and both Selectable setters do nothing.
	 */
	@Override
	public void setSelectable(boolean enble) {
	}

	@Override
	public void setXSelected(boolean select) {
	}

	@Override
	public void setSelectionListener(SelectionListener<BaseModel> listener) {
		this.mListener = listener;
	}

	/**
	 * A positive style, e.g. 2, shows the red point. Zero or a negative value makes it INVISIBLE,
	 * which keeps its space in the layout.
	 */
	public void setShoppingPoint(int style) {
		mRedpointUser.setVisibility(style > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
