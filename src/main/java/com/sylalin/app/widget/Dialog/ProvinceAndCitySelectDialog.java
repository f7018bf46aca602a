/*
 * Shows a dialog with two wheels: provinces come from the list given to the constructor, and
 * cities are fetched for whichever province is current. Any province change clears the city wheel
 * and starts a new request. While the wheel is being flung, the change events are ignored and only
 * the scroll end triggers a fetch. Each result is posted through the handler and dropped unless it
 * answers the newest request. Confirming dismisses the dialog and passes the chosen province and
 * city to the listener.
 */
package com.sylalin.app.widget.Dialog;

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

import com.sylalin.app.R;
import com.sylalin.app.controller.RequestListener;
import com.sylalin.app.controller.RequestManager;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.ListEntry;
import com.sylalin.app.model.Logger;
import com.sylalin.app.model.Toaster;
import com.sylalin.data.entity.City;
import com.sylalin.data.entity.Province;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ProvinceAndCitySelectDialog extends Dialog {

	public interface OnDismissListener {
		void onDismiss(Province mProvinceModel, City mCityModel);
	}

	private Context mContext;

	private OnDismissListener listener;
	
	/**
	 * Created where the dialog is constructed, so city results are applied to the list and wheel
	 * on that thread's looper.
	 */
	Handler mHandler = new Handler();

	WheelView province;
	WheelView city;

	ListEntry mProvinceList;
	
	ListEntry mCityList;

	/**
	 * True between scroll start and scroll end; it keeps a fling from firing one city request per
	 * province passed.
	 */
	boolean scrolling = false;

	/**
	 * Each request increments this and captures the value. If requests 1 and 2 are in flight and 1
	 * answers last, its check sees 1 != 2 and it is discarded.
	 */
	int mCityRequestSeq = 0;

	public ProvinceAndCitySelectDialog(Context context, ListEntry provinceList) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.mContext = context;
		this.mProvinceList = provinceList;
		mCityList = new ListEntry();
	}
	
	final void cityRequest(Province province) {
		final int seq = ++mCityRequestSeq;
		RequestManager.getInstance(mContext).requestCities(province, new RequestListener() {
			
			@Override
			public void onResult(int status, final Object locker) {
				// Status 0 means the payload is a ListEntry of cities; any other status means it
				// is an error message String. Errors are toasted without the sequence check.
				if (status == 0) {
					mHandler.post(new Runnable(){

						@Override
						public void run() {
							if (seq != mCityRequestSeq) {
								return;
							}
							// Refilled in place because submit and the city wheel read this same
							// list object.
							mCityList.clear();
							for (Entry citymodel : ((ListEntry)locker).getEntries()) {
								mCityList.add(citymodel);
							}
							updateCities(city,mCityList);
						}});
				} else {
					String error = (String)locker;
					if (!TextUtils.isEmpty(error)) {
						Toaster.show(error);
					}
				}
			}
		});
	}
	
	final void submit() {
		int i = province.getCurrentItem();
		int ii = city.getCurrentItem();
		Logger.debug("provinceIndex:"+i);
		Logger.debug("cityIndex:"+ii);
		// Until cities have loaded, mCityList is empty, so ii = 0 fails 0 < 0 and the tap does
		// nothing. The dialog is dismissed before the listener runs.
		if (i < mProvinceList.getEntries().size() && ii < mCityList.getEntries().size()) {
			this.dismiss();
			if (listener != null) {
				listener.onDismiss((Province)mProvinceList.getEntries().get(i), (City)mCityList.getEntries().get(ii));
			}
		}
	}

	final void updateCities(WheelView wCity,  ListEntry cities) {
		String[] cityS = null;
		// Null shows a single placeholder row while mCityList stays empty, so a placeholder can
		// never be submitted.
		if (cities != null) {
			cityS = new String[cities.getEntries().size()];
			for (int i = 0; i < cityS.length; i++) {
				cityS[i] = ((City)cities.getEntries().get(i)).getName();
			}
		} else {
			cityS = new String[]{ mContext.getString(R.string.address_null) };
		}
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
        		mContext, cityS);
        cityAdapter.setTextSize(18);
        wCity.setViewAdapter(cityAdapter);
        // The index is reset because a new city list may be shorter than the previous selection.
        wCity.setCurrentItem(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		setContentView(R.layout.city_set);

		province = (WheelView) findViewById(R.id.prov);
		province.setVisibleItems(10);
		province.setViewAdapter(new CountryAdapter(mContext));

		city = (WheelView) findViewById(R.id.city);
		city.setVisibleItems(10);

		province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// During a fling this is skipped; onScrollingFinished issues the single request
				// instead.
				if (!scrolling) {
					mCityList.clear();
					updateCities(city, null);
					cityRequest((Province) mProvinceList.getEntries().get(province.getCurrentItem()));
				}
			}
		});

		province.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				mCityList.clear();
				updateCities(city, null);
				cityRequest((Province) mProvinceList.getEntries().get(province.getCurrentItem()));
			}
		});

		province.setCurrentItem(0);
		// Loads cities for the first province. An empty province list makes get(0) throw here.
		cityRequest((Province) mProvinceList.getEntries().get(province.getCurrentItem()));

		findViewById(R.id.sure_set).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 确定按钮
						submit();
					}
				});

	}

	public void setOnCPDismissListener(OnDismissListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads mProvinceList live for both the row count and the row text.
	 */
	class CountryAdapter extends AbstractWheelTextAdapter {

		protected CountryAdapter(Context context) {
			// The item text resource is given as 0 and then set to country_name on the next line.
			super(context, R.layout.country_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return ((Province) mProvinceList.getEntries().get(index)).getName();
		}

		@Override
		public int getItemsCount() {
			return mProvinceList.getEntries().size();
		}
	}

}
