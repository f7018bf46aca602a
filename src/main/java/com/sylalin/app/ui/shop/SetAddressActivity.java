/*
 * Edits the user's shipping address. onCreate wires the views and prefills them from the session
 * address, or only the phone number when none is stored. The region is picked in a
 * province-and-city dialog fed by a getAreas request, and provinceItem and cityItem hold the
 * chosen pair. Tapping the header's save button runs validateInput, builds an AddressData from the
 * fields and sends it through updateAddress with an AddressSaveListener.
 */
package com.sylalin.app.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.common.area.City;
import com.sylalin.common.area.Province;
import com.sylalin.app.R;
import com.sylalin.app.manager.UserService;
import com.sylalin.app.data.BannerData;
import com.sylalin.app.data.address.AddressData;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.ProvinceAndCitySelectDialog;

public class SetAddressActivity extends BaseFragmentActivity {
	
	private ProvinceAndCitySelectDialog cityDialog;
	
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText zipEdit;
	EditText regionEdit;
	private EditText detailEdit;
	
	private Button saveButton;
	
	private TextView titleView;
	
	/**
	 * Null until an address is prefilled or a region is chosen; validateInput rejects a save while
	 * either is null.
	 */
	Province provinceItem;
	
	City cityItem;
	
	Handler handler = new Handler();
	
	private void fillAddress(AddressData data) {
		if(data == null) {
			phoneEdit.setText(UserSession.getPhone());
		} else {
			nameEdit.setText(data.getName());
			phoneEdit.setText(data.getPhone());
			zipEdit.setText(String.valueOf(data.getZip()));
			provinceItem = new Province();
			provinceItem.setId(data.getProvinceId());
			provinceItem.setName(data.getProvinceName());
			cityItem = new City();
			cityItem.setId(data.getCityId());
			cityItem.setName(data.getCityName());
			regionEdit.setText(String.format(getString(R.string.region), provinceItem.getName(), cityItem.getName()));
			detailEdit.setText(data.getDetail());
		}
	}
	
	private void showCityDialog(BannerData data) {
		// The dialog is built only once, so later calls reuse it and ignore the data passed to
		// them.
		if(cityDialog == null) {
			cityDialog = new ProvinceAndCitySelectDialog(this, data);
		    cityDialog.setOnCPDismissListener(new CityDismissListener(this));
		}
		cityDialog.show();
	}
	
	private void saveAddress(final AddressData data) {
		// Zip and both ids are sent as strings by concatenating each with an empty string.
		UserService.getInstance(this).updateAddress(data.getName(), data.getPhone(), "" + data.getZip(), "" + data.getProvinceId(), "" + data.getCityId(), data.getDetail(), new AddressSaveListener(this, data));
	}
	 
	private void initViews() {

		nameEdit = (EditText) findViewById(R.id.nameEditText);
		phoneEdit = (EditText) findViewById(R.id.phoneEditText);
		zipEdit = (EditText) findViewById(R.id.zipEditText);
		regionEdit = (EditText) findViewById(R.id.regionTextView);
		detailEdit = (EditText) findViewById(R.id.detailedEditText);
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getString(R.string.set_address));
		
		// The header's right button is turned into a plain text Save button that is routed to
		// onViewClick.
		TextView button = (TextView) findViewById(R.id.iheader_side).findViewById(R.id.header_right_button);
		button.setBackgroundResource(0);
		button.setText(getString(R.string.save));
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		
		View cityButton = findViewById(R.id.areaButton);
		cityButton.setOnClickListener(this);
		
		regionEdit.setOnClickListener(this);
		
	    // Holds the header back button, which gets a BackClickListener rather than going through
	    // onViewClick.
	    saveButton = (Button) findViewById(R.id.header_back_button);
	    saveButton.setVisibility(View.VISIBLE);
	    saveButton.setOnClickListener(new BackClickListener(this));
	    
	}
	
	/**
	 * Checks run in order, and the first failure shows its toast and returns false: name
	 * non-empty, phone exactly 11 characters, zip empty or exactly 6 characters, region chosen,
	 * detail non-empty. For example, a 5-character zip fails with zip_error even when every other
	 * field is valid.
	 */
	private Boolean validateInput() {
		if(nameEdit.getText().toString().length() == 0) {
			ToastUtil.show(R.string.input_name);
			return false;
		} else if(phoneEdit.getText().toString().length() != 11) {
			ToastUtil.show(R.string.addr_phone_error);
			return false;
		} else if(zipEdit.getText().toString().length() == 6 || zipEdit.getText().toString().length() <= 0) {
		} else {
			// Reached only when the zip length is neither 0 nor 6; the empty branch above accepts
			// those two cases.
			ToastUtil.show(R.string.zip_error);
			return false;
		}
		if (null == provinceItem || null == cityItem) {
			ToastUtil.show(R.string.address_select);
			return false;
		}
		else if(detailEdit.getText().toString().length() == 0) {
			ToastUtil.show(R.string.add_detail);
			return false;
		}
		return true;
	}
	
	private void loadAreas() {
		UserService.getInstance(this).getAreas(new AreaLoadListener(this));
	}
	
	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.areaButton:
			this.loadAreas();
			break;
		case R.id.header_right_button:
			if(this.validateInput() == true) {
				final AddressData data = new AddressData();
				data.setDetail(detailEdit.getText().toString());
				data.setName(nameEdit.getText().toString());
				// validateInput has already ensured that cityItem and provinceItem are non-null
				// here.
				data.setCityId(cityItem.getId());
				data.setCityName(cityItem.getName());
				data.setProvinceId(provinceItem.getId());
				data.setProvinceName(provinceItem.getName());
				data.setPhone(phoneEdit.getText().toString());
				data.setZip(zipEdit.getText().toString());
				this.saveAddress(data);
			}
			break;
		// Tapping the region field loads areas, just as the area button does.
		case R.id.regionTextView:
			this.loadAreas();
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_address);
		initViews();
		// Runs after initViews because it writes into the edit fields found there.
		fillAddress(UserSession.getAddress());
	}
}
