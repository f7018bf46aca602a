/*
 * A two-column province and city picker. The constructor parses the asset city.json into
 * index-aligned province and city lists before inflation. onFinishInflate then inflates the
 * layout, fills both ScrollerPickers and selects defaults, and attaches listeners that take this
 * picker. The repository and the selected names and codes are static, so every instance shares
 * them.
 */
package com.sylalin.app.ui.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sylalin.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceCityPicker extends LinearLayout {
	//省级下拉框
	ScrollerPicker provincePicker;
	//市级下拉框
	ScrollerPicker cityPicker;
	//点击选中地区 回调函数
	OnSelectingListener onSelectingListener;
	/**
	 * Both selection indexes start at -1.
	 */
	int selectedProvinceIndex = -1, selectedCityIndex = -1;//选中 省份级别下拉框，城市级别下拉框，的参数
	private int defaultProvinceIndex = 0;//默认值
	int defaultCityIndex = 0;//默认值
	@SuppressLint("HandlerLeak")
	Handler handler = new PickerHandler(this);


	/**
	 * 前端省份和对应城市列表数据结构
	 * */
	List<ProvinceItem> provinceList = new ArrayList<ProvinceItem>();//保存全国省份的数组列表
	private ArrayList<String> provinceNameArray = new ArrayList<String>();//保存全国省份名称的数组列表
	List<CityItem> cityList = new ArrayList<CityItem>();//保存所有城市的数组列表
	List<List<CityItem>> provinceCityList = new ArrayList<List<CityItem>>();//保存各个省份下，对应城市列表的数组列表
	
	
	/**
	 * 数据仓储类
	 */
	static CityDataRepository cityDataRepository;
	/**
	 * 当前选中的 省份名称、 城市名称
	 * */
	public static String selectedProvince = "";
	public static String selectedCity = "";
	public static String selectedProvinceCode = "";
	public static String selectedCityCode = "";
	
	 
	public ProvinceCityPicker(Context context) {
		this(context, null);
	}

	public ProvinceCityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The repository singleton is fetched once and then shared by every instance through the
		// static field.
		if (cityDataRepository == null) {
			cityDataRepository = CityDataRepository.getInstance();
		}
		loadCityData();
	}

	private void loadCityData() {

		// Clearing first stops a repeated load from duplicating entries.
		provinceList.clear();
		provinceNameArray.clear();
		cityList.clear();
		provinceCityList.clear();
		
		AssetManager asset = getResources().getAssets();
		if (asset == null)
			return;
		try {
			InputStream is = asset.open("city.json");
			// The whole asset is read into a buffer sized by available() in one read.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			String allText = new String(buffer, "utf-8");
			is.close();
			try {
				JSONArray itemArray = new JSONArray(allText);
				JSONObject item = null;
				if (itemArray == null || itemArray.length() == 0)
					return;
				//循环遍历省份级别的数据列表
				for (int i = 0; i < itemArray.length(); i++) {
					item = itemArray.getJSONObject(i);
					//取出对应的市级列表
					JSONArray cityArray = item.getJSONArray("cityList");
					// Provinces with an empty cityList are skipped everywhere, so provinceList,
					// provinceNameArray and provinceCityList keep the same index for the same
					// province; for example, entries A(3 cities), B(0), C(2) give indexes A=0,
					// C=1.
					if (cityArray.length() != 0) {
						ProvinceItem provicnItem = new ProvinceItem();
						provicnItem.setId(item.optString("id"));//省份id
						provicnItem.setName(item.optString("name"));//省份名称
						
						provinceList.add(provicnItem);
						provinceNameArray.add(item.optString("name"));//省份名称
					}

					List<CityItem> list = new ArrayList<CityItem>();
					for (int j = 0; j < cityArray.length(); j++) {
						JSONObject cityObject = cityArray.getJSONObject(j);
						CityItem cityItem = new CityItem();
						// Each city keeps its parent province id.
						cityItem.setProvinceId(item.optString("id"));
						cityItem.setId(cityObject.optString("id"));
						cityItem.setName(cityObject.optString("name"));
						list.add(cityItem);
						cityList.add(cityItem);
					}
					if (cityArray.length() != 0)
						provinceCityList.add(list);
				}
			} catch (JSONException e) {
				// A malformed entry stops parsing, and the provinces read before it are kept.
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The lists are already filled, because the constructor runs loadCityData before inflation.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.province_city_picker, this);
		provincePicker = (ScrollerPicker) findViewById(R.id.province_picker);
		cityPicker = (ScrollerPicker) findViewById(R.id.city_picker);
		
		//省级相关
		provincePicker.setData(provinceNameArray);
		//默认选中中间位置
		if (provinceNameArray.size() >= 5)
			defaultProvinceIndex = 2;
		else if (provinceNameArray.size() >= 2)
			defaultProvinceIndex = 1;
		else
			defaultProvinceIndex = 0;
		provincePicker.setDefault(defaultProvinceIndex);
		//市级相关
		cityPicker.setData(cityDataRepository.getCityNames(provinceCityList.get(defaultProvinceIndex)));
		int dislen = provinceCityList.get(defaultProvinceIndex).size();
		if (dislen >= 5)
			defaultCityIndex = 2;
		else if (dislen >= 2)
			defaultCityIndex = 1;
		else
			defaultCityIndex = 0;
		cityPicker.setDefault(defaultCityIndex);

		// The listeners get this picker so they can update the other column and the shared
		// selection.
		provincePicker.setOnSelectListener(new ProvinceSelectListener(this));
		cityPicker.setOnSelectListener(new CitySelectListener(this));
	}

	public void setOnSelectingListener(OnSelectingListener listener) {
		this.onSelectingListener = listener;

	}
	
}
