/*
 * Shows a form to create or edit one receiving address and sends it to the server through
 * PsAuthenServiceLManager.UserInfoAddressSave. onCreate reads an optional UserAddressInfoModel
 * from the intent and binds the views. initData then decides whether the address is forced to be
 * default, initView wires listeners and the top bar, initCityPicker connects the province and city
 * picker, and setData fills the form from the model. Province and city choices live in static
 * fields of ProvinceCityPicker, which this activity reads when saving and resets in onDestroy.
 * Saving validates the form in onClickable, picks province and city ids either from the picker or
 * from the loaded model, and on success finishes with a result that depends on the
 * "user_address_select" preference.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.manager.PsAuthenServiceLManager;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.activity.shop.OrderInfoActivity;
import com.ixnefen.app.ui.view.XButton;
import com.ixnefen.app.ui.view.citypicker.ProvinceCityPicker;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.IDCardUtils;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * 新建/编辑用户收货地址页面
 */
public class AddressActivity extends BaseFragmentActivity {

    /**
     * Result code sent back on a successful save, unless "user_address_select" is 2, in which case
     * OrderInfoActivity.RESULT_CODE_ORDER is used with the saved model attached.
     */
    public static final int RESULTCODE = 1151;

    //用户收货名
    @Bind(R.id.username_et)
    EditText mUserNameEt;

    //用户手机号
    @Bind(R.id.userphone_et)
    EditText mUserPhoneEt;

    //用户地址
    @Bind(R.id.detailaddress_et)
    EditText mDetailAddressEt;

    /**
     * Text sent as idcard on save. When not empty it must pass IDCardUtils.verify, and when
     * isOversea is 1 it must not be empty.
     */
    @Bind(R.id.et_id)
    EditText mEtId;

    //用户设置默认地址
    @Bind(R.id.ll_default_address)
    LinearLayout mLlDefaultAddress;

    /**
     * The selected state of this image is the default flag the user sees. Taps on
     * mLlDefaultAddress flip it and copy it into isDefault.
     */
    @Bind(R.id.iv_default_address)
    ImageView mIvDefaultAddress;

    //用户选择地址
    private TextView mUserAddressItemProvince;

    /**
     * Province and city views of this instance. initCityPicker assigns them and onDestroy clears
     * their text.
     */
    private TextView mUserAddressItemCity;

    /**
     * Its selections arrive through the listener set in initCityPicker, and it stays hidden inside
     * CityPickerLayout until an address row is tapped.
     */
    @Bind(R.id.city_picker)
    ProvinceCityPicker mCityPicker;

    /**
     * Overlay holding the picker. It is visible while choosing and hidden by tapping it, and the
     * default row is hidden while it shows.
     */
    @Bind(R.id.city_picker_layout)
    RelativeLayout CityPickerLayout;

    @Bind(R.id.user_address_item)
    RelativeLayout mUserAddressItem;

    /**
     * These rows surround the name, phone and detail fields. Tapping one makes onClickable focus
     * the matching EditText and ask for the soft keyboard.
     */
    @Bind(R.id.address_owner_item)
    RelativeLayout mAddressOwnerItem;

    @Bind(R.id.user_phone_item)
    RelativeLayout mUserPhoneItem;

    @Bind(R.id.user_address_show_item)
    RelativeLayout mUserAddressShowItem;

    //标题栏
    @Bind(R.id.top_bar_left)
    XButton mTopBarLeft;

    /**
     * Shown in place of mTopBarLeft and acts as cancel: onClickable finishes without calling
     * setResult.
     */
    @Bind(R.id.tv_top_bar_left)
    TextView mTvTopBarLeft;

    @Bind(R.id.top_bar_title)
    TextView mTopBarTitle;

    /**
     * Save button. Tapping it runs the validation and the save request in onClickable.
     */
    @Bind(R.id.top_bar_right)
    TextView mTopBarRight;

    private Context mContext;

    /**
     * Province and city names last chosen. They start empty so the equals checks never see null,
     * are refreshed from the text views just before saving, and are copied into the locally stored
     * default address on success.
     */
    private String mCurrentProvince = "";
    private String mCurrentCity = "";
    /**
     * Snapshot of the form taken when save is tapped and passed to getUserInfoAddressSave.
     */
    private String mRealName;
    private String mMobile;
    private String mAddress;

    /**
     * Address being edited, or null for a new one. Its fields fill the form, and its province and
     * city ids are the fallback when the picker holds no ids.
     */
    private UserAddressInfoModel mUserAddress = null;
    /**
     * Sent as id with the save request, and stays 0 when no model came in.
     */
    private int addressID = 0;
    /**
     * 1 means save as default. It starts from the model, follows the default toggle, and is forced
     * to 1 on save when isSetDefaultAddress is true.
     */
    private int isDefault = 0;
    /**
     * Default flag as loaded, which never changes afterwards. When it is 1 the default row refuses
     * to toggle.
     */
    private int isDefaultChange = 0;
    /**
     * Read from the "isOversea" intent extra with 0 as fallback. A value of 1 makes the mEtId text
     * required.
     */
    private int isOversea;

    /**
     * Stays true until setData finds a non-empty real name in the model. While true, save sends
     * the picker's static ids without checking them.
     */
    private boolean isUserAddressNull = true;

    //是否是默认或只有一个地址
    private boolean isSetDefaultAddress = false;


    /**
     * The intent must carry an extras bundle because get is called on it directly; a missing model
     * just reads as null. The model must be read before initData, and binding must follow
     * setContentView so the required views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserAddress = (UserAddressInfoModel)this.getIntent().getExtras().get("com.sylalin.app.ui.usercenter.item.data");
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Decides isSetDefaultAddress. An existing address with a name is forced default only if it
     * already is one. Otherwise the address is forced default when the count stored under
     * "key_address_default_size" is 0 or less: a new address with count 0 gives true, and with
     * count 2 gives false.
     */
    private void initData(){
        //是否是境外商品
        isOversea = getIntent().getIntExtra("isOversea",0);

        // Must be set before initView, which reads title strings through it.
        mContext = this;

        if(mUserAddress != null&&
                !TextUtils.isEmpty(mUserAddress.getRealname())) {

            if(mUserAddress.getIsDefault()==1){
                isSetDefaultAddress = true;
            }
        }else{
            //用户地址为空，获取用户地址列表长度
            if(UtanSharedPreference.getData("key_address_default_size", 0) <= 0) {
                isSetDefaultAddress = true;
            }
        }
        initView();
    }

    /**
     * Click handling for these views goes through the activity itself, which receives them in
     * onClickable. initCityPicker must run before setData, because setData writes the province and
     * city views that initCityPicker looks up.
     */
    private void initView(){
        mAddressOwnerItem.setOnClickListener(this);
        mUserPhoneItem.setOnClickListener(this);
        mUserAddressShowItem.setOnClickListener(this);

        mTopBarLeft.setVisibility(View.GONE);
        mTvTopBarLeft.setVisibility(View.VISIBLE);
        //设置默认标题
        if(isSetDefaultAddress){
            mTopBarTitle.setText(mContext.getResources().getString(R.string.address_topbar_title_default));
        }else{
            mTopBarTitle.setText(mContext.getResources().getString(R.string.address_topbar_title));
        }
        mTopBarRight.setText(mContext.getResources().getString(R.string.btn_save));
        mTvTopBarLeft.setText(getResources().getString(R.string.bt_quxiao));
        mTvTopBarLeft.setOnClickListener(this);
        mTopBarRight.setOnClickListener(this);

        mLlDefaultAddress.setOnClickListener(this);

        //设置用户输入手机为数字键盘
        mUserPhoneEt.setInputType(InputType.TYPE_CLASS_PHONE);

        // Consumes IME_NULL, the action reported for the Enter key, so Enter does nothing in the
        // detail field. Other editor actions fall through to default handling.
        mDetailAddressEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_NULL){
                    return true;
                }
                return false;
            }
        });

        initCityPicker();

        setData();
    }

    /**
     * 设定默认值
     */
    private void setData(){

        if(mUserAddress != null){

            addressID = mUserAddress.getId();

            isDefault = mUserAddress.getIsDefault();

            // Kept apart from isDefault because isDefault changes with user taps while this copy
            // stays as loaded.
            isDefaultChange = isDefault;
            //用户姓名
            if(mUserAddress.getRealname() != null && !mUserAddress.getRealname().equals("")){
                isUserAddressNull=false;
            }

            mUserNameEt.setText(mUserAddress.getRealname());
            // Moves the cursor to the end of the loaded name.
            mUserNameEt.setSelection(mUserNameEt.getText().length());
            //手机号码
            mUserPhoneEt.setText(mUserAddress.getMobile());

            // These views come from findViewById in initCityPicker, so they are null if that
            // method has not run yet.
            mUserAddressItemProvince.setText(mUserAddress.getProName());
            mUserAddressItemCity.setText(mUserAddress.getCityName());

            mDetailAddressEt.setText(mUserAddress.getAddress());

            if(!TextUtils.isEmpty(mUserAddress.getIdcard())){
                mEtId.setText(mUserAddress.getIdcard());
            }
        }

        // A forced default hides the toggle. INVISIBLE keeps the row's space in the layout.
        if(isSetDefaultAddress){
            mLlDefaultAddress.setVisibility(View.INVISIBLE);
        }else{
            //默认地址
            mLlDefaultAddress.setVisibility(View.VISIBLE);
            if(isDefault==1){
                mIvDefaultAddress.setSelected(true);
            }else{
                mIvDefaultAddress.setSelected(false);
            }
        }

    }


    /**
     * 城市控件
     */
    View.OnClickListener popCityPickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are ignored through ClickUtils.isFastClick. The keyboard of all
            // three fields is hidden before the overlay is shown.
            if(!ClickUtils.isFastClick()) {
                Utility.hideSoftInput(mUserNameEt);
                Utility.hideSoftInput(mUserPhoneEt);
                Utility.hideSoftInput(mDetailAddressEt);

                if(!isSetDefaultAddress) {
                    mLlDefaultAddress.setVisibility(View.INVISIBLE);
                }
                CityPickerLayout.setVisibility(View.VISIBLE);

                //省份和城市都为空时填入选择器当前的省份和城市
                if (TextUtils.isEmpty(mUserAddressItemProvince.getText()) && TextUtils.isEmpty(mUserAddressItemCity.getText())) {
                    mUserAddressItemProvince.setText(ProvinceCityPicker.currentProvince);
                    mUserAddressItemCity.setText(ProvinceCityPicker.currentCity);
                }
            }
        }
    };

    private void initCityPicker(){
        //城市选择器设定
        mUserAddressItemProvince = (TextView) findViewById(R.id.user_address_province);
        mUserAddressItemCity = (TextView) findViewById(R.id.user_address_city);
        mUserAddressItem.setOnClickListener(popCityPickerListener);
        mUserAddressItemProvince.setOnClickListener(popCityPickerListener);
        mUserAddressItemCity.setOnClickListener(popCityPickerListener);

        // The picker starts hidden and only appears through popCityPickerListener.
        CityPickerLayout.setVisibility(View.INVISIBLE);

        CityPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtils.isFastClick()) {
                    //点击后隐藏城市选择器
                    CityPickerLayout.setVisibility(View.INVISIBLE);
                    // Brings the default row back only when it is not permanently hidden by a
                    // forced default.
                    if(!isSetDefaultAddress) {
                        mLlDefaultAddress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The picker reports each selection here, and both callbacks read the static
        // currentProvince and currentCity rather than any argument.
        mCityPicker.setOnSelectingListener(new ProvinceCityPicker.OnSelectingListener() {
            @Override
            public void selectedProvince(boolean selected) {
                if (selected) {
                    mCurrentProvince = ProvinceCityPicker.currentProvince;
                    if (!mCurrentProvince.equals("")) {
                        mUserAddressItemProvince.setText(mCurrentProvince);
                        mUserAddressItemProvince.postInvalidate();

                        // Choosing a province replaces the city text with the select-city prompt,
                        // so a city from the previous province is no longer shown.
                        mUserAddressItemCity.setText(getResources().getString(R.string.select_city));
                        mUserAddressItemCity.postInvalidate();
                    }
                }
            }

            @Override
            public void selectedCity(boolean selected) {
                if (selected) {
                    mCurrentCity = ProvinceCityPicker.currentCity;
                    // A city is displayed only after a province was chosen in this activity. If a
                    // city is picked first, a select-province toast appears and mCurrentCity is
                    // kept but not shown.
                    if(TextUtils.isEmpty(mCurrentProvince)){
                        UtanToast.toastShow(getResources().getString(R.string.select_province));
                    }else {
                        if (!mCurrentCity.equals("")) {
                            mUserAddressItemCity.setText(mCurrentCity);
                            mUserAddressItemCity.postInvalidate();
                        }
                    }
                }
            }
        });
    }

    /**
     * 保存收货地址
     */
    private void getUserInfoAddressSave(final String realname, final String mobile, final String proId,
                                        final String cityId, final String address,
                                        final int id, final int isDefault, final String idcard) {
        // Loading stays visible until the callback, and dismissLoading is the first thing the
        // callback does whatever the outcome.
        showLoading();
        PsAuthenServiceLManager.UserInfoAddressSave(realname, mobile, proId, cityId, address,
                id, isDefault,idcard,new RequestListener() {
                    @Override
                    public void onResult(int isSuccess, Object data) {
                        dismissLoading();
                        // An isSuccess of 0 means success. Any other value treats data as a
                        // message string and shows it when not empty, and a null data does nothing
                        // beyond hiding the loading.
                        if (data != null) {
                            if (isSuccess == 0) {
                                UserAddressInfoModel userAddress = new UserAddressInfoModel();
                                // Only a default address is stored through
                                // UtanSharedPreference.setUserAddress, built from the sent values
                                // and the current province and city names. proId and cityId are
                                // parsed with Integer.valueOf, so they must be decimal strings
                                // here.
                                if(isDefault == 1){
                                    userAddress.setRealname(realname);
                                    userAddress.setMobile(mobile);
                                    userAddress.setProName(mCurrentProvince);
                                    userAddress.setProId(Integer.valueOf(proId));
                                    userAddress.setCityName(mCurrentCity);
                                    userAddress.setCityId(Integer.valueOf(cityId));
                                    userAddress.setAddress(address);
                                    userAddress.setIdcard(idcard);
                                    UtanSharedPreference.setUserAddress(userAddress);
                                }

                                UtanToast.toastShow(getResources().getString(R.string.save_info_success));
                                // Value 2 returns the server's model with RESULT_CODE_ORDER. Any other
                                // value returns RESULTCODE with no data.
                                if(UtanSharedPreference.getData("user_address_select",0) ==2){
                                    Intent intentSelectAddress =new Intent ();
                                    intentSelectAddress.putExtra("com.sylalin.app.ui.usercenter.item.data.change",(UserAddressInfoModel)data);
                                    setResult(OrderInfoActivity.RESULT_CODE_ORDER,intentSelectAddress);
                                }else {
                                    setResult(RESULTCODE);
                                }
                                // Runs after either result has been set.
                                finish();

                            } else {
                                if(!TextUtils.isEmpty((String) data)) {
                                    UtanToast.toastShow((String) data);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Resets the preference to 1, so a later save reports RESULTCODE unless something sets it
        // to 2 again.
        UtanSharedPreference.setData("user_address_select",1);
        // These views are not bound by ButterKnife, so their text can still be cleared here.
        mUserAddressItemProvince.setText("");
        mUserAddressItemCity.setText("");

        // Clears the picker's static selection so the next instance starts without a province,
        // city or ids left over from this one.
        ProvinceCityPicker.currentProvince="";
        ProvinceCityPicker.currentCity="";
        ProvinceCityPicker.provinceId="";
        ProvinceCityPicker.cityId="";

    }

    @Override
    protected void onClickable(View v) {
        // Each case ignores rapid repeat taps through ClickUtils.isFastClick.
        switch (v.getId()){
            case R.id.address_owner_item:
                if(!ClickUtils.isFastClick()) {
                    mUserNameEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mUserNameEt, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.user_phone_item:
                if(!ClickUtils.isFastClick()) {
                    mUserPhoneEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mUserPhoneEt, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.user_address_show_item:
                if(!ClickUtils.isFastClick()) {
                    mDetailAddressEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mDetailAddressEt, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.ll_default_address:
                if(!ClickUtils.isFastClick()) {
                    // Editing an address loaded with isDefault 1 only shows a toast here. For a
                    // non-default address, each tap flips the icon and isDefault becomes 1 when it
                    // is selected and 0 when it is not. When isSetDefaultAddress is true the row
                    // is invisible and taps change nothing.
                    if (isDefaultChange == 1) {
                        //提示不可以更改默认地址为非默认地址
                        UtanToast.toastShow(getResources().getString(R.string.is_default_change));
                    } else {
                        if(!isSetDefaultAddress) {
                            mIvDefaultAddress.setSelected(!mIvDefaultAddress.isSelected());
                            isDefault = !mIvDefaultAddress.isSelected() ? 0 : 1;
                        }
                    }
                }
                break;

            case R.id.tv_top_bar_left:
                if(!ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.top_bar_right:
                if(!ClickUtils.isFastClick()) {
                    Utility.hideSoftInput(mUserNameEt);
                    Utility.hideSoftInput(mUserPhoneEt);
                    Utility.hideSoftInput(mDetailAddressEt);

                    // Checks run in order, and the first failure shows its toast and leaves the
                    // switch with break. The name needs at least 2 characters, the detail address
                    // at least 5, any mEtId text must pass IDCardUtils.verify, and mEtId must be
                    // filled when isOversea is 1. A name such as "A" stops at the first check
                    // whatever else is entered.
                    mRealName = mUserNameEt.getText().toString();
                    if (mRealName.length() < 2) {
                        //姓名提示
                        UtanToast.toastShow(getResources().getString(R.string.address_name_notice_toast));
                        break;
                    }
                    mMobile = mUserPhoneEt.getText().toString();
                    mAddress = mDetailAddressEt.getText().toString();

                    if (mAddress.length() < 5) {
                        //地址提示
                        UtanToast.toastShow(getResources().getString(R.string.address_detail_notice_toast));
                        break;
                    }



                    if(!TextUtils.isEmpty(mEtId.getText().toString())&&!IDCardUtils.verify(mEtId.getText().toString())){
                        UtanToast.toastShow(getResources().getString(R.string.input_true_id_please));
                        break;
                    }

                    if(isOversea==1&&TextUtils.isEmpty(mEtId.getText().toString())){
                        UtanToast.toastShow(getResources().getString(R.string.input_idcard));
                        break;
                    }


                    // A forced default always saves with isDefault 1, whatever the toggle shows.
                    if(isSetDefaultAddress){
                        isDefault = 1;
                    }

                    // Takes the names from the text views, which the picker listener or setData
                    // filled. They feed the stored default copy on success and the comparison with
                    // the loaded model below.
                    mCurrentProvince = mUserAddressItemProvince.getText().toString();
                    mCurrentCity = mUserAddressItemCity.getText().toString();

                    if(isUserAddressNull){
                        getUserInfoAddressSave(mRealName, mMobile, ProvinceCityPicker.provinceId, ProvinceCityPicker.cityId, mAddress,
                                addressID, isDefault,mEtId.getText().toString());
                    }else {

                        // When editing, fresh picker ids are used first. With none, the model's
                        // ids are reused only if the shown province and city names still equal the
                        // model's; otherwise the save is refused with an operation-fail toast. For
                        // example, an unchanged province and city with the picker never opened
                        // gives empty ids and equal names, so the model's ids are sent.
                        if (!ProvinceCityPicker.provinceId.equals("")
                                && !ProvinceCityPicker.cityId.equals("")) {
                            getUserInfoAddressSave(mRealName, mMobile, ProvinceCityPicker.provinceId, ProvinceCityPicker.cityId, mAddress,
                                    addressID, isDefault,mEtId.getText().toString());
                        } else {
                            if (mCurrentProvince.equals(mUserAddress.getProName())
                                    && mCurrentCity.equals(mUserAddress.getCityName())) {
                                getUserInfoAddressSave(mRealName, mMobile, String.valueOf(mUserAddress.getProId()),
                                        String.valueOf(mUserAddress.getCityId()), mAddress,
                                        addressID, isDefault,mEtId.getText().toString());
                            } else {
                                UtanToast.toastShow(getResources().getString(R.string.operation_fail));
                            }

                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
