/*
 * Lets the user edit a shop delivery address. On creation the form is filled from the address
 * stored in shared preferences, or, when none is stored, only the mobile field is filled from the
 * saved account. Tapping the city row or field fetches the province list and shows a province/city
 * picker, and the choice is kept in two model fields. Tapping save checks the form, builds a
 * UserAddressInfoModel and posts it through AllianceManager. Network replies do their UI work
 * through one Handler, and only a successful save writes the address back to preferences and
 * closes the page.
 */
package com.ixnefen.app.ui.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.address.CityModel;
import com.ixnefen.app.model.address.ProvinceModel;
import com.ixnefen.app.model.address.UserAddressInfoModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.ui.dialog.ProvinceAndCitySelectDialog;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

/**
 * 商城地址设置页面
 */
public class SetAddressActivity extends BaseFragmentActivity{

    /**
     * Created along with the activity, so the runnables it receives run on the thread that built
     * the activity; onDestroy empties its queue.
     */
    private Handler mHandler = new Handler();

    private TextView mTvTopbarTitle;
    private Button mBtnback;


    private EditText mEtName;
    private EditText mEtMobile;
    private EditText mEtZipCode;
    private EditText mEtCity;
    private EditText mEtAddress;

    /**
     * Built on the first successful province fetch and reused on every later tap.
     */
    private ProvinceAndCitySelectDialog mSelectDialog;
    /**
     * Both stay null until the picker is dismissed or a stored address is loaded, and checkInput
     * refuses to save while either is null; their keys and values become the ids and names that
     * are sent and stored.
     */
    private ProvinceModel mSelectProvinceData;
    private CityModel mSelectCityData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_address);
        initView();
        // Must run after initView, because setData writes into the fields that initView looks up.
        setData(UtanSharedPreference.getUserAddress());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending runnables so a late reply cannot call finish or open the picker on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        Utility.setDialogNull(mSelectDialog);
    }


    private void initView(){
        mEtName = (EditText)findViewById(R.id.et_name);
        mEtMobile = (EditText)findViewById(R.id.et_mobile);
        mEtZipCode = (EditText)findViewById(R.id.et_zipcode);
        mEtCity = (EditText)findViewById(R.id.et_city);
        mEtAddress = (EditText)findViewById(R.id.et_address);

        mTvTopbarTitle = (TextView)findViewById(R.id.tv_title);
        mTvTopbarTitle.setText(getString(R.string.title_set_address));

        TextView btn = (TextView) findViewById(R.id.activity_top_bar)
                .findViewById(R.id.btn_top_bar_right);
        btn.setBackgroundResource(0);
        btn.setText(getString(R.string.btn_save));
        btn.setVisibility(View.VISIBLE);
        // The activity is the listener for the save button and both city views; their ids are
        // matched in onClickable.
        btn.setOnClickListener(this);

        // The city row and the city field both start a province fetch when tapped.
        findViewById(R.id.ll_city).setOnClickListener(this);
        mEtCity.setOnClickListener(this);

        mBtnback=(Button)findViewById(R.id.btn_top_bar_left);
        mBtnback.setVisibility(View.VISIBLE);
        mBtnback.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SetAddressActivity.this.finish();
            }
        });
    }


    private void setData(UserAddressInfoModel data){
        // With no stored address only the mobile is prefilled, from the preference key account;
        // province and city stay null, so the user must pick them before saving.
        if( data==null ){
            mEtMobile.setText(UtanSharedPreference.getData("account",""));
        }else{
            mEtName.setText(data.getRealname());
            mEtMobile.setText(data.getMobile());
            mEtZipCode.setText(String.valueOf(data.getZipcode()));

            // Rebuilds the province and city models from the stored ids and names, so saving
            // without reopening the picker resends the same ids.
            mSelectProvinceData = new ProvinceModel();
            mSelectProvinceData.setKey(data.getProId());
            mSelectProvinceData.setValue(data.getProName());

            mSelectCityData = new CityModel();
            mSelectCityData.setKey(data.getCityId());
            mSelectCityData.setValue(data.getCityName());
            // Uses the same format string as the picker's dismiss handler, so loaded and picked
            // places look the same.
            mEtCity.setText(String.format(getString(R.string.tip_wheel_province_city_format),
                    mSelectProvinceData.getValue(), mSelectCityData.getValue()));
            mEtAddress.setText(data.getAddress());

        }
    }


    private void setAddressRequest(final UserAddressInfoModel address){

        AllianceManager.getInstance().postUserSetAddressRequest(address.getRealname(),address.getMobile(),
                  ""+address.getZipcode(),""+address.getProId(),""+address.getCityId(),address.getAddress(), new RequestListener()
        {
            @Override
            public void onResult(int isSuccess, Object data)
            {
                // A null reply is ignored whether the request succeeded or failed, leaving the
                // page open with no message.
                if(data == null)return;
                // Zero means success. The address is stored locally and the page closes only after
                // the server has accepted it.
                if(isSuccess == 0){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UtanSharedPreference.setUserAddress(address);
                            finish();
                        }
                    });
                } else {
                    // On failure, data is read as the error message; an empty message shows no
                    // toast.
                    if(TextUtils.isEmpty((String)data)){
                        return;
                    }
                    UtanToast.toastShow((String)data);
                }
            }
        });
    }



    /**
     * Checks the fields in order and stops at the first failure, so each tap shows at most one
     * toast. The mobile must be exactly 11 characters. The zip code may be empty or exactly 6
     * characters, so 12345 fails while an empty field passes. Name and address must not be empty,
     * and a province and city must be chosen.
     */
    private Boolean checkInput(){
        Boolean isValid=true;

        if( mEtName.getText().toString().length() == 0 ){
            UtanToast.toastShow(R.string.check_your_name);
            isValid = false;
        }else if( mEtMobile.getText().toString().length() != 11){
            UtanToast.toastShow(R.string.check_your_mobile);
            isValid = false;
        }else if( mEtZipCode.getText().toString().length() != 6
                && mEtZipCode.getText().toString().length() > 0 ){
            UtanToast.toastShow(R.string.check_your_zipcode);
            isValid = false;
        }else if( mSelectProvinceData == null
                || mSelectCityData == null){
            UtanToast.toastShow(R.string.check_your_city);
            isValid = false;
        }else if( mEtAddress.getText().toString().length() == 0){
            UtanToast.toastShow(R.string.check_your_address);
            isValid = false;
        }


        return isValid;
    }

    private void selectProvinceAndCity(ListEntry provinceList) {

        // The dialog and its list are made only on the first call. Later fetches still run, but
        // their list is not passed to the existing dialog, which is just shown again.
        if (mSelectDialog == null) {
            mSelectDialog = new ProvinceAndCitySelectDialog(this, provinceList);

            mSelectDialog.setOnCPDismissListener(new ProvinceAndCitySelectDialog.OnDismissListener() {

                @Override
                public void onDismiss(ProvinceModel provinceData, CityModel cityData) {
                    // Replaces both selections together and refreshes the city field text.
                    mSelectProvinceData = provinceData;
                    mSelectCityData = cityData;
                    mEtCity.setText(String.format(getString(R.string.tip_wheel_province_city_format),
                            mSelectProvinceData.getValue(), mSelectCityData.getValue()));
                }
            });
        }

        mSelectDialog.show();
    }


    // 省份接口获取
    private void ProvinceRequest() {
        AllianceManager.getInstance().getAddressProvinceRequest(new RequestListener()
        {
            @Override
            public void onResult(int isSuccess, final Object data)
            {
                // Follows the same reply rules as the save request: a null reply is ignored, zero
                // means success with data as the province list, and anything else means data is an
                // error message string.
                if(data == null)return;
                if(isSuccess == 0){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the handler so the dialog is built and shown on the
                            // activity's thread.
                            selectProvinceAndCity((ListEntry)data);
                        }
                    });

                } else {
                    if(TextUtils.isEmpty((String)data)){
                        return;
                    }
                    UtanToast.toastShow((String)data);
                }
            }
        });
    }



    @Override
    protected void onClickable(View v) {
        switch (v.getId()){
            case R.id.ll_city:
                ProvinceRequest();
                break;

            case R.id.et_city:
                ProvinceRequest();
                break;

            case R.id.btn_top_bar_right:
                // The selections are read only after checkInput has confirmed that neither is
                // null.
                if( checkInput()==true ){
                    UserAddressInfoModel address = new UserAddressInfoModel();
                    address.setAddress(mEtAddress.getText().toString());
                    address.setRealname(mEtName.getText().toString());
                    address.setCityId(mSelectCityData.getKey());
                    address.setCityName(mSelectCityData.getValue());
                    address.setProId(mSelectProvinceData.getKey());
                    address.setProName(mSelectProvinceData.getValue());
                    address.setMobile(mEtMobile.getText().toString());
                    // The zip code is passed as the raw field text, which may be empty.
                    address.setZipcode(mEtZipCode.getText().toString());
                    setAddressRequest(address);

                }
                break;
            default:
                break;
        }
    }
}
