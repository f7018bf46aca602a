/*
 * Edits or creates one delivery address. onCreate reads the AddressData extra and binds the views,
 * then initData, initListeners, initCityViews and fillForm run in that order to set flags, wire
 * clicks and prefill the form. The confirm click validates the fields and picks the province and
 * city codes, either from the static selection on ProvinceCityPicker or from the stored item,
 * before saveAddress sends everything through AccountApi.save. The picker selection is static
 * state that outlives this screen, so onDestroy clears it and sets the UserSession address mode to
 * 1.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.account.AccountApi;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.data.entry.AddressData;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.ui.citypicker.ProvinceCityPicker;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.utils.ValidationUtils;
import com.sylalin.app.widget.XButton;

public class AddressActivity extends BaseFragmentActivity {

	@Bind(R.id.top_bar_left) XButton mTopBarLeft;
	@Bind(R.id.tv_top_bar_left) TextView mTvTopBarLeft;
	@Bind(R.id.top_bar_title) TextView mTopBarTitle;
	@Bind(R.id.top_bar_right) TextView mTopBarRight;
	
	@Bind(R.id.et_user_name) EditText mUserNameEt;
	@Bind(R.id.et_user_phone) EditText mUserPhoneEt;
	@Bind(R.id.et_user_detail_address) EditText mDetailAddressEt;
	
	@Bind(R.id.et_id) EditText mEtId;
	
	@Bind(R.id.ll_default_address) LinearLayout mLlDefaultAddress;
	@Bind(R.id.iv_default_address) ImageView mIvDefaultAddress;
	
	@Bind(R.id.picker) ProvinceCityPicker mCityPicker;
	@Bind(R.id.rl_picker) RelativeLayout CityPickerLayout;
	@Bind(R.id.rl_user_address_item) RelativeLayout mUserAddressItem;
	
	@Bind(R.id.rl_address_owner) RelativeLayout mAddressOwnerItem;
	@Bind(R.id.rl_user_phone) RelativeLayout mUserPhoneItem;
	@Bind(R.id.rl_user_address_show) RelativeLayout mUserAddressShowItem;
	
	/**
	 * Assigned in initData and read by initListeners for resource strings, so initData must set it
	 * before wiring starts.
	 */
	Context mContext;
	private String mName;
	private String mPhone;
	String mProvince = "";
	String mCity = "";
	private String mDetailAddress;
	
	/**
	 * Each onCreate assigns them in initCityViews and onDestroy blanks their text.
	 */
	TextView mProvinceText;
	TextView mCityText;
	/**
	 * Comes from the intent extra; a non-null item with a non-empty name means an existing address
	 * is being edited.
	 */
	private AddressData mAddressItem = null;
	private int mAddressId = 0;
	/**
	 * Value sent on save, 0 or 1; set from the item, forced to 1 in mIsOverseaMode, or toggled by
	 * the default row.
	 */
	private int mIsDefault = 0;
	/**
	 * Keeps the loaded default flag so an address that was already default cannot be unset by the
	 * toggle.
	 */
	private int mOriginalDefault = 0;
	/**
	 * Stays true unless fillForm finds a non-empty name on the item.
	 */
	private boolean mIsNewAddress = true;
	/**
	 * Read from the "isOversea" extra; when it is 1 the ID card field becomes required on confirm.
	 */
	private int mIsOversea = 0;
	/**
	 * True for a nameless item when UserSession reports no addresses, or for an item already
	 * marked default; it forces mIsDefault to 1, hides the default row and switches the title
	 * string.
	 */
	boolean mIsOverseaMode = false;
	View.OnClickListener mClickListener;
	
	/**
	 * Built here so the listener exists before initCityViews attaches it to the address row and
	 * both city texts.
	 */
	public AddressActivity() {
		mClickListener = new ClickListener(this);
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_bar_left:
			if (!ClickUtils.isFastClick()) {
				finish();
			}
			break;
		case R.id.top_bar_right:
			if (!ClickUtils.isFastClick()) {
				// Keyboards are hidden first so any validation toast below is not covered.
				KeyboardUtils.hideKeyboard(mUserNameEt);
				KeyboardUtils.hideKeyboard(mUserPhoneEt);
				KeyboardUtils.hideKeyboard(mDetailAddressEt);
				
				mName = mUserNameEt.getText().toString();
				// Checks run in order and the first failure shows a toast and returns without
				// saving: name at least 2 characters ("Al" passes, "A" fails), detail at least 5,
				// a non-empty ID card must be valid, and an empty ID card is rejected when
				// mIsOversea is 1. The phone text is not checked here.
				if (mName.length() < 2) {
					ToastUtil.show(getResources().getString(R.string.address_less_name));
					return;
				}
				
				mPhone = mUserPhoneEt.getText().toString();
				
				mDetailAddress = mDetailAddressEt.getText().toString();
				if (mDetailAddress.length() < 5) {
					ToastUtil.show(getResources().getString(R.string.address_less_detail));
					return;
				}
				
				if(!TextUtils.isEmpty(mEtId.getText().toString())){
					if(!ValidationUtils.isValidIdCard(mEtId.getText().toString())){
						ToastUtil.show(getResources().getString(R.string.address_order_id_card_format_incorrect));
						return;
					}
				}
				if(mIsOversea == 1 && TextUtils.isEmpty(mEtId.getText().toString())){
					ToastUtil.show(getResources().getString(R.string.address_order_please_input_id_card));
					return;
				}
				
				// In this mode the saved address is always marked default, whatever the toggle
				// shows.
				if (mIsOverseaMode) {
					mIsDefault = 1;
				}
				
				// The shown texts are read so an edit can be compared with the stored names below.
				mProvince = mProvinceText.getText().toString();
				mCity = mCityText.getText().toString();
				
				if (mIsNewAddress) {
					// A new address always sends the picker's static codes as they stand.
					saveAddress(mName, mPhone, ProvinceCityPicker.selectedProvinceCode, ProvinceCityPicker.selectedCityCode, mDetailAddress, mAddressId, mIsDefault,mEtId.getText().toString());
				} else {
					// When editing, a fresh pick of both province and city wins over the stored
					// codes.
					if (!ProvinceCityPicker.selectedProvinceCode.equals("") && 
							!ProvinceCityPicker.selectedCityCode.equals("")) {
						saveAddress(mName, mPhone, ProvinceCityPicker.selectedProvinceCode, ProvinceCityPicker.selectedCityCode, mDetailAddress, mAddressId, mIsDefault,mEtId.getText().toString());
					} else {
						// nothing picked: keep the stored codes if the shown province and city are unchanged
						if (mProvince.equals(mAddressItem.getProvinceName()) && (mCity.equals(mAddressItem.getCityName()))) {
							// The stored codes are numbers and are turned into strings to match
							// the picker's code type.
							saveAddress(mName, mPhone, String.valueOf(mAddressItem.getProvinceCode()), String.valueOf(mAddressItem.getCityCode()), mDetailAddress, mAddressId, mIsDefault,mEtId.getText().toString());
						} else {
							// Nothing was picked yet the shown names differ from the stored ones,
							// so there are no codes to send; the save is refused.
							ToastUtil.show(mContext, getResources().getString(R.string.address_unsupport_city_area));
						}
					}
				}
			}
			break;
			
		case R.id.ll_default_address:
			if (!ClickUtils.isFastClick()) {
				// Once an address was loaded as default the toggle is locked.
				if (mOriginalDefault == 1) {
					ToastUtil.show(getResources().getString(R.string.address_default_cant_change));
					return;
				}
				// In mIsOverseaMode the click is ignored because mIsDefault is already forced to 1
				// on save.
				if (!mIsOverseaMode) {
					mIvDefaultAddress.setSelected(!mIvDefaultAddress.isSelected());
					mIsDefault = (mIvDefaultAddress.isSelected() ? 1 : 0);
				}
			}
			break;
		case R.id.rl_address_owner:
			if(!ClickUtils.isFastClick()){
				mUserNameEt.requestFocus();//将输入焦点移动到EditText
				InputMethodManager inputManager =
			        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Flag value 1 equals InputMethodManager.SHOW_IMPLICIT; the phone and detail rows
				// below repeat this focus-and-show pattern for their own fields.
				inputManager.showSoftInput(AddressActivity.this.mUserNameEt, 1);
			}
			break;
		case R.id.rl_user_phone:
			if(!ClickUtils.isFastClick()){
				mUserPhoneEt.requestFocus();//将输入焦点移动到EditText
				InputMethodManager inputManager =
			        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(AddressActivity.this.mUserPhoneEt, 1);
			}
			break;
		case R.id.rl_user_address_show:
			if(!ClickUtils.isFastClick()){
				mDetailAddressEt.requestFocus();//将输入焦点移动到EditText
				InputMethodManager inputManager =
			        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(AddressActivity.this.mDetailAddressEt, 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The callback receives isDefault and every field value, so the response handler has them
	 * without reading the form again.
	 */
	private void saveAddress(String name, String phone, String provinceCode, String cityCode, String address, int addrId, int isDefault,String id) {
		this.showLoading();
		AccountApi.save(name, phone, provinceCode, cityCode, address, addrId, isDefault,id,
				new SaveAddressCallback(this, isDefault, name, phone, provinceCode, cityCode, address,id));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras, since getExtras() is dereferenced directly;
		// AddressListActivity passes an empty AddressData for a new address.
		mAddressItem = (AddressData) getIntent().getExtras().get("com.sylalin.app.ui.usercenter.item.data");
		setContentView(R.layout.activity_address);
		// Binding needs the layout set on the line before, or the required views are not found.
		ButterKnife.bind(this);
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.setAddressMode(1);
		// Without this reset the static picker codes would survive into the next AddressActivity,
		// and a new address would be saved with the old codes.
		mProvinceText.setText("");
		mCityText.setText("");
		ProvinceCityPicker.selectedCity = "";
		ProvinceCityPicker.selectedProvince = "";
		ProvinceCityPicker.selectedProvinceCode = "";
		ProvinceCityPicker.selectedCityCode = "";
	}

	private void initData() {
		// Read before the mode decision so the ID card rule is known when confirm runs.
		mIsOversea = getIntent().getIntExtra("isOversea", 0);
		mContext = this;
		// Examples: a nameless item with an address count of 0 sets the mode; the same item with a
		// count of 2 leaves it false; an edited item whose isDefault is 1 sets it.
		if (mAddressItem == null || TextUtils.isEmpty(mAddressItem.getName())) {
			if (UserSession.getAddressCount() <= 0) {
				mIsOverseaMode = true;
			}
		} else if (mAddressItem.getIsDefault() == 1) {
			mIsOverseaMode = true;
		}
		
		initListeners();
	}

	private void initListeners() {
		mAddressOwnerItem.setOnClickListener(this);
		mUserPhoneItem.setOnClickListener(this);
		mUserAddressShowItem.setOnClickListener(this);
		// The icon button is swapped for a text "cancel" button, which handleClick finishes on.
		mTopBarLeft.setVisibility(View.GONE);
		mTvTopBarLeft.setVisibility(View.VISIBLE);
		
		if (mIsOverseaMode) {
			mTopBarTitle.setText(mContext.getResources().getString(R.string.add_new_oversea_address));
		} else {
			mTopBarTitle.setText(mContext.getResources().getString(R.string.add_new_address));
		}
		
		mTopBarRight.setText(mContext.getResources().getString(R.string.confirm));
		mTvTopBarLeft.setText(this.getResources().getString(R.string.text_cancel));
		mTvTopBarLeft.setOnClickListener(this);
		mTopBarRight.setOnClickListener(this);
		mLlDefaultAddress.setOnClickListener(this);
		mUserPhoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
		mDetailAddressEt.setOnEditorActionListener(new EditorActionListener(this));
		
		// Must run before fillForm, which writes into mProvinceText and mCityText found there.
		initCityViews();
		fillForm();
	}

	private void fillForm() {
		// An empty AddressData from the list still copies its id and default flag but keeps
		// mIsNewAddress true.
		if (mAddressItem != null) {
			mAddressId = mAddressItem.getId();
			mIsDefault = mAddressItem.getIsDefault();
			mOriginalDefault = mIsDefault;
			if (mAddressItem.getName() != null && !mAddressItem.getName().equals("")) {
				mIsNewAddress = false;
			}
			mUserNameEt.setText(mAddressItem.getName());
			// Puts the caret after the prefilled name.
			mUserNameEt.setSelection(mUserNameEt.getText().length());
			mUserPhoneEt.setText(mAddressItem.getPhone());
			mProvinceText.setText(mAddressItem.getProvinceName());
			mCityText.setText(mAddressItem.getCityName());
			mDetailAddressEt.setText(mAddressItem.getDetailAddress());
			if(!TextUtils.isEmpty(mAddressItem.getIdCard())){
				mEtId.setText(mAddressItem.getIdCard());
			}
		}
		
		if (mIsOverseaMode) {
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			mLlDefaultAddress.setVisibility(View.INVISIBLE);
		} else {
			mLlDefaultAddress.setVisibility(View.VISIBLE);
			if (mIsDefault == 1) {
				mIvDefaultAddress.setSelected(true);
			} else {
				mIvDefaultAddress.setSelected(false);
			}
		}
	}

	private void initCityViews () {
		// These two are looked up by id here rather than bound, so they are only valid after
		// setContentView.
		mProvinceText = (TextView) findViewById(R.id.tv_user_province);
		mCityText = (TextView) findViewById(R.id.tv_user_city);
		
		mUserAddressItem.setOnClickListener(mClickListener);
		mProvinceText.setOnClickListener(mClickListener);
		mCityText.setOnClickListener(mClickListener);
		// The picker layout starts hidden; its own click listener and the selecting listener are
		// attached here.
		CityPickerLayout.setVisibility(View.INVISIBLE);
		CityPickerLayout.setOnClickListener(new CityPickerClickListener(this));
		mCityPicker.setOnSelectingListener(new CitySelectingListener(this));
		
	}
}
