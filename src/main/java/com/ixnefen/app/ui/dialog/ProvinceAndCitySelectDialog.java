/*
 * Shows a dialog with two wheels: one lists the provinces passed in, and the other lists the
 * cities of the selected province. Those cities are fetched from AllianceManager each time the
 * province wheel settles on an item. The province wheel reads mProvinceList live through
 * CountryAdapter. The city wheel is rebuilt by updateCities from mCityList, and shows a single
 * placeholder while a request is pending. Responses come back through mHandler and are dropped if
 * the province has changed in the meantime. The select button dismisses the dialog and then passes
 * the chosen ProvinceModel and CityModel to the registered OnDismissListener.
 */
package com.ixnefen.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenriro.R;
import com.ixnefen.app.manager.AllianceManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;
import com.ixnefen.app.model.address.CityModel;
import com.ixnefen.app.model.address.ProvinceModel;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.utils.log.UtanLogcat;
import com.ixnefen.app.utils.log.UtanToast;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ProvinceAndCitySelectDialog extends Dialog  {

	/**
	 * Bound to the thread that constructs the dialog; cityRequest posts successful results through
	 * it, so mCityList and the city wheel are updated on that thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Supplied by the caller; entries are cast to ProvinceModel, and onCreate reads entry 0 at
	 * once.
	 */
	private ListEntry mProvinceList;

	/**
	 * Cities of the currently selected province; each accepted response refills it, and any
	 * province change clears it.
	 */
	private ListEntry mCityList;

	private OnDismissListener listener;

	private WheelView province;

	private WheelView city;

	private Context mContext;

	public ProvinceAndCitySelectDialog(Context context, ListEntry list) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mProvinceList = list;
        mCityList = new ListEntry();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sizes the window to its content and centres it on screen.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

        setContentView(R.layout.dialog_province_city_layout);
        
        province = (WheelView) findViewById(R.id.wv_province);
        province.setVisibleItems(10);
        province.setViewAdapter(new CountryAdapter(mContext));
        city = (WheelView) findViewById(R.id.wv_city);
        city.setVisibleItems(10);
        
        // Fires for each item change, including those during a drag; while scrolling is true the
        // request is left to onScrollingFinished, so a fling does not send one request per
        // province passed.
        province.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					mCityList.clear();
					// Passing null puts the one-item placeholder on the city wheel until the new
					// cities arrive.
					updateCities(city, null);
					cityRequest((ProvinceModel)mProvinceList.getEntries().get(province.getCurrentItem()));
				}
				
			}
		});
        
        province.addScrollingListener(new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                mCityList.clear();
                updateCities(city, null);
				cityRequest((ProvinceModel)mProvinceList.getEntries().get(province.getCurrentItem()));
            }
        });
        
        // Selects the first province and requests its cities directly, so the city wheel fills
        // without user input.
        province.setCurrentItem(0);
        cityRequest((ProvinceModel)mProvinceList.getEntries().get(province.getCurrentItem()));
 
        findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * True between onScrollingStarted and onScrollingFinished of the province wheel; read by the
	 * change listener.
	 */
	private boolean scrolling = false;
	
	private void submit() {
		int provinceIndex = province.getCurrentItem();
		int cityIndex = city.getCurrentItem();
		
		UtanLogcat.i("provinceIndex:" + provinceIndex);
		UtanLogcat.i("cityIndex:" + cityIndex);
		
		// While cities load, mCityList is empty but the wheel shows the placeholder at index 0; 0
		// >= 0, so the method returns without dismissing and the placeholder cannot be submitted.
		if(provinceIndex >= this.mProvinceList.getEntries().size() || cityIndex >= this.mCityList.getEntries().size()) {
			return;
		}
		
		dismiss();
		
		if (listener != null) {
			listener.onDismiss((ProvinceModel)mProvinceList.getEntries().get(provinceIndex), 
					(CityModel)mCityList.getEntries().get(cityIndex));
        }
	}

	public void setOnCPDismissListener(OnDismissListener l) {
        listener = l;
    }

	public interface OnDismissListener {
        /**
         * Both arguments are the selected model objects, not positions, despite the parameter
         * names.
         */
        void onDismiss(ProvinceModel provinceIndex, CityModel cityIndex);
    }

	/**
	 * requestCode 0 means success, with data a ListEntry of CityModel entries; any other code
	 * carries a message string, which is shown as a toast when it is not empty.
	 */
	private void cityRequest(final ProvinceModel provinceData) {
		AllianceManager.getInstance().getAddressCityRequest(provinceData, new RequestListener() {
			public void onResult(int requestCode, final Object data) {
				if (requestCode == 0) {
					mHandler.post(new Runnable() {
						public void run() {
							// This identity check drops a response for a province the user has
							// since scrolled away from, so a slower, older request cannot
							// overwrite the cities of the newer selection.
							if (mProvinceList.getEntries().get(province.getCurrentItem()) != provinceData) {
								return;
							}
							mCityList.clear();
							ListEntry datas = (ListEntry)data;
							for (Entry entry : datas.getEntries()) {
								mCityList.add(entry);
							}
							updateCities(city, mCityList);
						}
					});
				} else {
					if (!TextUtils.isEmpty((String) data)) {
						UtanToast.toastShow((String) data);
					}
				}
			}
		});
    }
	
	/**
	 * The parameters shadow the fields of the same names. A non-null list gives one label per
	 * CityModel value, so an empty list leaves the wheel empty; null gives the single placeholder
	 * string. A fresh adapter is set each time and the wheel returns to item 0.
	 */
	private void updateCities(WheelView city, ListEntry mCityList) {
        String citys[];
        if (null != mCityList) {
        	citys = new String[mCityList.getEntries().size()];
        	for(int i = 0; i < citys.length; i ++) {
        		citys[i] = ((CityModel)mCityList.getEntries().get(i)).getValue();
        	}
        } else {
        	citys = new String[1];
        	citys[0] = mContext.getString(R.string.tip_wheel_not_city);
        }
        
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, citys);
        adapter.setTextSize(18);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }
	
	/**
	 * Province wheel adapter that reads the count and the labels from mProvinceList on every call
	 * instead of copying them.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {

	    /**
	     * Constructor
	     */
	    protected CountryAdapter(Context context) {
	        super(context, R.layout.item_province_city_layout, NO_RESOURCE);
	        setItemTextResource(R.id.country_name);
	    }

	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        View view = super.getItem(index, cachedView, parent);
	        return view;
	    }

	    @Override
	    public int getItemsCount() {
	    	return mProvinceList.getEntries().size();
	    }

	    @Override
	    protected CharSequence getItemText(int index) {
	        return ((ProvinceModel)mProvinceList.getEntries().get(index)).getValue();
	    }
	}
}
