/*
 * A two-wheel province and city picker filled from the city.json asset. Each constructor calls
 * loadCityData, which parses the asset into lists. provinceEntries and provinceNames hold one
 * element per province with a non-empty cityList. citiesByProvince is index-aligned with them, and
 * cityItems and cityNames are flat lists across all provinces. The name lists are also handed to
 * the shared CityDataManager. onFinishInflate inflates the city_picker layout, fills the province
 * wheel, chooses default indexes, fills the city wheel for the default province, and attaches
 * ProvinceSelectCallback and CitySelectCallback, each holding this picker.
 */
package com.sylalin.app.ui.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenriro.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProCityPicker extends LinearLayout {

	ScrollerNumberPicker provincePicker;
	ScrollerNumberPicker cityPicker;
	OnSelectingListener selectingListener;
	/**
	 * Static, so the value is shared by every picker instance, unlike lastCityIndex.
	 */
	static int lastIndex = -1;
	int lastCityIndex = -1;

	List<ProvinceEntry> provinceEntries = new ArrayList<ProvinceEntry>();
	private ArrayList<String> provinceNames = new ArrayList<String>();
	List<List<CityItem>> citiesByProvince = new ArrayList<List<CityItem>>();
	List<CityItem> cityItems = new ArrayList<CityItem>();
	private ArrayList<String> cityNames = new ArrayList<String>();

	private int defaultProvinceIndex = 0;
	int defaultCityIndex = 0;

	/**
	 * These public static selection fields are shared across all instances.
	 */
	public static String provinceId = "";
	public static String provinceName = "";
	public static String cityId = "";
	public static String cityName = "";

	static CityDataManager cityData;

	@SuppressLint("HandlerLeak")
	Handler handler = new CityPickerHandler(this);

	/**
	 * 初始化省份城市数据
	 */
	 private  void loadCityData() {
		//refresh
		if(provinceEntries.size() != 0)	{
			// The lists are cleared first, so calling loadCityData again rebuilds them instead of
			// appending duplicates.
			provinceEntries.clear();
		}
		if(provinceNames.size() != 0){
			provinceNames.clear();
		}
		if(cityItems.size() != 0){
			cityItems.clear();
		}
		if(citiesByProvince.size() != 0){
			citiesByProvince.clear();
		}
		if(cityNames.size() != 0){
			cityNames.clear();
		}

		if(cityData == null){
			// The singleton is fetched lazily and then kept in the static field for every picker.
			cityData = CityDataManager.getInstance();
		}

		AssetManager am = getResources().getAssets();
		InputStream is = null;
		try {
			if (am != null) {
				is = am.open("city.json");
				// The whole asset is read into one buffer sized by available() and decoded as
				// UTF-8.
				byte[] data = new byte[is.available()];
				is.read(data);
				String result = new String(data, "utf-8");

				is.close();

				try {
					// 将json格式保存的城市转换成城市JSONArray
					JSONArray allCitiesJson = new JSONArray(result);
					if(allCitiesJson != null && allCitiesJson.length() != 0){
						//bind data
						for(int i = 0; i < allCitiesJson.length(); i++){
							JSONObject citiesJsonByProvince = allCitiesJson.getJSONObject(i);
							// 获得i索引出的城市列表数据
							JSONArray cityList = citiesJsonByProvince.getJSONArray("cityList");

							// Provinces with no cities are skipped entirely, which keeps province
							// indexes aligned with citiesByProvince; if the second province is
							// empty, the third becomes index 1 in both lists.
							if(cityList.length() == 0){
								continue;
							}

							ProvinceEntry entry = new ProvinceEntry();
							// optString yields an empty string when the key is absent, so a
							// missing id or name does not throw.
							entry.setId(citiesJsonByProvince.optString("id"));
							entry.setName(citiesJsonByProvince.optString("name"));

							provinceEntries.add(entry);

							provinceNames.add(citiesJsonByProvince.optString("name"));

							List<CityItem> cityList4Provice = new ArrayList<CityItem>();

							for (int j = 0; j < cityList.length(); j++) {
								JSONObject city = cityList.getJSONObject(j);
								// 获得j索引出的城
								CityItem cityItem = new CityItem();

								// 设置城市中的所属省份id
								cityItem.setProvinceId(citiesJsonByProvince.optString("id"));

								// 设置城市id
								cityItem.setCityId(city.optString("id"));

								// 设置城市名称
								cityItem.setCityName(city.optString("name"));

								cityList4Provice.add(cityItem);
								// Each city goes both into its province's list and into the flat
								// list across all provinces.
								cityItems.add(cityItem);

								cityNames.add(city.optString("name"));
							}

							if(cityList.length() != 0){
								citiesByProvince.add(cityList4Provice);
							}
						}
						// If a JSONException stops parsing partway, these setters are skipped and
						// the lists keep only what was parsed.
						cityData.setProvinceNames(provinceNames);
						cityData.setCityNames(cityNames);
					}
				} catch (JSONException e) {
					// Parse errors are only printed, leaving the picker with whatever data was
					// collected.
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// A missing or unreadable asset is likewise only printed, leaving the lists empty.
			e.printStackTrace();
		}
	}

	public ProCityPicker(Context context) {
		super(context);
		// Data is loaded in the constructor, so it is ready before onFinishInflate reads it.
		loadCityData();
	}

	public ProCityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadCityData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);

		provincePicker = (ScrollerNumberPicker)findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker)findViewById(R.id.city);

		provincePicker.setData(provinceNames);
		// 默认选中的省份位置
		if(provinceNames.size() >= 5){
			// With five or more provinces the third is preselected, with two to four the second,
			// otherwise the first; for example, 34 provinces gives index 2.
			defaultProvinceIndex = 2;
		}else if(provinceNames.size() >= 2){
			defaultProvinceIndex = 1;
		}else{
			defaultProvinceIndex = 0;
		}

		provincePicker.setDefault(defaultProvinceIndex);

		// 默认省份下的城市列表
		cityPicker.setData(cityData.toCityNames(citiesByProvince.get(defaultProvinceIndex)));
		// get needs at least one loaded province; with empty data this throws
		// IndexOutOfBoundsException.
		List<CityItem> items = citiesByProvince.get(defaultProvinceIndex);
		int size = items.size();

		// The same rule applies to cities, so a province with 3 cities preselects index 1.
		if(size >= 5){
			defaultCityIndex = 2;
		}else if(size >= 2){
			defaultCityIndex = 1;
		}else{
			defaultCityIndex = 0;
		}

		cityPicker.setDefault(defaultCityIndex);

		provincePicker.setOnSelectListener(new ProvinceSelectCallback(this));

		cityPicker.setOnSelectListener(new CitySelectCallback(this));
	}


	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		// Replaces any previously set listener; only one is held.
		selectingListener = onSelectingListener;
	}

}
