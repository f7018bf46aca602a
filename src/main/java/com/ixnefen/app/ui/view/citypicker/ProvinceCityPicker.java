/*
 * Two-column province and city scroll picker that loads its data once from the asset city.json.
 * The constructor parses the file into a list of provinces, a flat list of all cities, and a list
 * of per-province city lists. onFinishInflate then fills both ScrollerPicker columns and selects
 * middle-ish defaults. When the province column stops, the province id is looked up and the city
 * column is reloaded. When the city column stops, the city id is looked up by province id plus
 * name. Each stop updates the public static selection fields and posts a message whose handler
 * tells the OnSelectingListener which column changed.
 */
package com.ixnefen.app.ui.view.citypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * <p>Description: 省市/城市滚动选择器布局</br> 
 */
public class ProvinceCityPicker extends LinearLayout {

	private ScrollerPicker provincePicker; // 省
	private ScrollerPicker cityPicker; // 市

	private OnSelectingListener onSelectingListener; // 滚动选择监听接口

	/**
	 * Static, so all pickers share one helper, and getCity hands back that helper's single reused
	 * name list.
	 */
	private static CitycodeUtil citycodeUtil; // 根据联动系关反映射城市名称数组

	public static final int REFRESH_VIEW_PROVINCE = 0x1001; // 更新省
	public static final int REFRESH_VIEW_CITY = 0x1002; // 更新市

	/**
	 * Both start at -1, so the first endSelect on each column always counts as a change of index.
	 */
	private int tempProvinceIndex = -1;// 临时记录省的下标
	private int temCityIndex = -1;// 记录临时的市的下标

	/**
	 * These four are static, so every picker instance reads and writes the same selection. Callers
	 * read them after the listener fires.
	 */
	public static String currentProvince = ""; // 当前选中的省名称
	public static String currentCity = ""; // 当前选中的市名称
	public static String provinceId = ""; // 当前选中的省代码
	public static String cityId = ""; // 当前选中的市代码
	
	/**
	 * Recomputed from the list sizes: 2 when the list has at least five items, 1 when it has two
	 * to four, otherwise 0.
	 */
	private int DEFAULT_PROVINCE_INDEX = 0;//默认显示的省的下标，默认是居中的中间的那个值
	private int DEFAULT_CITY_INDEX = 0;//默认显示的市的下标，默认是居中的中间的那个值

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so listener
	 * calls run on that thread after endSelect returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW_PROVINCE:
				if (onSelectingListener != null) {
					// 滚动选择省
					onSelectingListener.selectedProvince(true);
					onSelectingListener.selectedCity(false);
				}
				break;

			case REFRESH_VIEW_CITY:
				if (onSelectingListener != null) {
					// 滚动选择市
					onSelectingListener.selectedProvince(false);
					onSelectingListener.selectedCity(true);
				}
				break;
			default:
				break;
			}
		}
	};
/**
 * 
 * ＊省市关联集合第一个的下标是0
 *＃第一个的id和name
 *第一个城市的id和name
 *第二个城市的id和name
 *第三个城市的id和name
 * ＊省市关联集合第二个的下标是1
 *＃第二个的id和name
 *第一个城市的id和name
 *第二个城市的id和name
 *...
 */

	private List<ProInfo> provinceList = new ArrayList<ProInfo>();// 省信息对象集合
	/**
	 * Filled in the same order and under the same non-empty-cities condition as provinceList, so
	 * index i of the names, of provinceList and of cityMapList all refer to one province.
	 */
	private ArrayList<String> provinceNameList = new ArrayList<String>();// 省名称数组集合
	/**
	 * Flat list of every city across all provinces. It is searched at 349 to find a city's id.
	 */
	private List<CityInfo> cityList = new ArrayList<CityInfo>();// 城市集合，添加了所有城市，这个城市包含了市的所有id和name
	/**
	 * cityMapList.get(i) holds the cities of the province shown at picker index i.
	 */
	private List<List<CityInfo>> cityMapList = new ArrayList<List<CityInfo>>();// 省市关联集合
	

	/**
	 * Parsing runs here, before inflation, because onFinishInflate reads the lists filled by
	 * initProvinceAndCityFromJson.
	 */
	public ProvinceCityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (citycodeUtil == null) {
			citycodeUtil = CitycodeUtil.getSingleton();
		}
		initProvinceAndCityFromJson();
	}

	public ProvinceCityPicker(Context context) {
		this(context, null);
	}

	// 初始化省市信息
	private void initProvinceAndCityFromJson() {
		// 解析之前先清空集合
		provinceList.clear();
		provinceNameList.clear();
		cityList.clear();
		cityMapList.clear();

		// 得到资源对象
		AssetManager assetJson = getResources().getAssets();
		if (assetJson != null) {
			try {
				// The file is expected to hold a JSON array of objects, each with "id", "name" and
				// a "cityList" array of objects that also have "id" and "name".
				InputStream inputStreamJson = assetJson.open("city.json"); // 得到数据流对象
				// The buffer is sized from available() and filled by a single read call.
				byte[] bufferJson = new byte[inputStreamJson.available()];
				inputStreamJson.read(bufferJson);

				String json = new String(bufferJson, "utf-8"); // 得到json串
				inputStreamJson.close(); // 关闭流

				try {
					JSONArray jsonArrayAll = new JSONArray(json); 
					
					if (jsonArrayAll != null && jsonArrayAll.length() != 0) {
						for (int i = 0; i < jsonArrayAll.length(); i++) {
							JSONObject jsonObjectPro = jsonArrayAll
									.getJSONObject(i);
							// getJSONArray throws when "cityList" is absent. The catch at 223 then
							// ends parsing, and the lists keep only the provinces parsed before
							// that point.
							JSONArray jsonArrayCity = jsonObjectPro
									.getJSONArray("cityList");

							// A province with an empty cityList is left out of every list here and
							// at 218, which keeps the indexes aligned.
							if (jsonArrayCity.length() != 0) {
								ProInfo proInfo = new ProInfo();
								proInfo.setProId(jsonObjectPro.optString("id"));
								proInfo.setProName(jsonObjectPro
										.optString("name"));
								provinceList.add(proInfo);
								provinceNameList.add(jsonObjectPro.optString("name"));
							}
							// 存放对应的省下的所有城市
							List<CityInfo> cityInfoList = new ArrayList<CityInfo>();

							// 所有城市
							for (int j = 0; j < jsonArrayCity.length(); j++) {
								JSONObject jsonObjectCity = jsonArrayCity
										.getJSONObject(j);

								CityInfo cityInfo = new CityInfo();
								// Each city carries its province id, so cities with the same name
								// in different provinces can be told apart at 350.
								cityInfo.setProId(jsonObjectPro.optString("id"));
								cityInfo.setCityId(jsonObjectCity
										.optString("id"));
								cityInfo.setCityName(jsonObjectCity
										.optString("name"));
								cityInfoList.add(cityInfo);
								cityList.add(cityInfo);
							}

							if (jsonArrayCity.length() != 0) {
								cityMapList.add(cityInfoList);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 滚动选择器布局
		LayoutInflater.from(getContext()).inflate(
				R.layout.city_picker, this);

		provincePicker = (ScrollerPicker) findViewById(R.id.province);
		cityPicker = (ScrollerPicker) findViewById(R.id.city);
		
		provincePicker.setData(provinceNameList); // 设置省信息列表
		
		// With 34 provinces the default index is 2, with 3 it is 1, and with 1 it is 0. At least
		// one province must have been parsed, or cityMapList.get at 257 throws
		// IndexOutOfBoundsException.
		if (provinceNameList.size()>= 5) {
			//如果省的总长度大于等于5则返回中间的那个
			DEFAULT_PROVINCE_INDEX = 2;
		} else if (provinceNameList.size()>= 2) {
			//如果省的总长度大于等于2则返回中间的那个
			DEFAULT_PROVINCE_INDEX = 1;
		} else {
			//如果省的总长度小于2，则返回最小0
			DEFAULT_PROVINCE_INDEX = 0;
		}
		provincePicker.setDefault(DEFAULT_PROVINCE_INDEX);//设置默认省

		// Because the lists are aligned, the default province index also selects its city list
		// directly.
		cityPicker.setData(citycodeUtil
				.getCity(cityMapList.get(DEFAULT_PROVINCE_INDEX))); // 获取城市信息列表

		int size = cityMapList.get(DEFAULT_PROVINCE_INDEX).size();
		if (size >= 5) {
			//如果市的总长度大于等于5则返回中间的那个
			DEFAULT_CITY_INDEX = 2;
		} else if (size >= 2) {
			//如果市的总长度大于等于2则返回中间的那个
			DEFAULT_CITY_INDEX = 1;
		} else {
			//如果市的总长度小于2，则返回最小0
			DEFAULT_CITY_INDEX = 0;
		}
		cityPicker.setDefault(DEFAULT_CITY_INDEX);//设置默认城市

		// 滚动选择监听器
		provincePicker.setOnSelectListener(new ScrollerPicker.OnSelectListener() {
					@Override
					public void endSelect(int id, String text) {
						if (!TextUtils.isEmpty(text)) {
							// 省的下标变化时才更新城市列表
							if (tempProvinceIndex != id) {
								currentProvince = provincePicker.getItemText(id);
								if (TextUtils.isEmpty(currentProvince)) {
									return;
								}

								if (provinceList.size() != 0) {// 当省集合存在省时
									//遍历省集合中的省
									for (ProInfo proInfo : provinceList) {
										if (proInfo.getProName().equals(
												currentProvince)) { // 当对应省名称存在时
											provinceId = proInfo.getProId(); //将此位置的省的id赋值
											break;
										}
									}
									//根据省的下标更新城市列表
									cityPicker.setData(citycodeUtil
											.getCity(cityMapList.get(id)));
									
									// Same default rule as for provinces. For example, a province
									// with 3 cities starts at city index 1.
									int size = cityMapList.get(id).size();
									if (size >= 5) {
										DEFAULT_CITY_INDEX = 2;
									} else if (size >= 2) {
										DEFAULT_CITY_INDEX = 1;
									} else {
										DEFAULT_CITY_INDEX = 0;
									}
									cityPicker.setDefault(DEFAULT_CITY_INDEX);
								}
								// If the reported index is past the list size, the picker is
								// stepped back to its last item.
								int lastId = Integer.valueOf(provincePicker.getListSize());// 获得列表长度
								if (id > lastId) {// 移动越界时回滚
									provincePicker.setDefault(lastId - 1);
								}
							}

							// Runs on every non-empty province stop, so the city name and id are
							// cleared until the city column stops again.
							currentCity = "";
							cityId = "";
							tempProvinceIndex = id;

							// 更新视图
							Message message = new Message();
							message.what = REFRESH_VIEW_PROVINCE;
							handler.sendMessage(message);
						}
					}
					
					@Override
					public void selecting(int id, String text) {}
					
				});

		cityPicker.setOnSelectListener(new ScrollerPicker.OnSelectListener() {
					@Override
					public void endSelect(int id, String text) {
						if (!TextUtils.isEmpty(text)) {

							if (temCityIndex != id) {
								// The uses of selectDay only check that the picker currently shows
								// non-empty text. Otherwise the stop is ignored.
								String selectDay = cityPicker.getSelectedText();
								if (TextUtils.isEmpty(selectDay)) {
									return;
								}
								// 移动越界时回滚
								int lastId = Integer.valueOf(cityPicker.getListSize());// 列表长度
								if (id > lastId) {
									cityPicker.setDefault(lastId - 1);
								}
							}
							// The city name comes from the stopped index, not from selectDay.
							currentCity = cityPicker.getItemText(id); // 当前城市名称
							// 获取对应城市代码
							if (cityList.size() != 0) {
								for (CityInfo mCityinfo : cityList) {
									// Both the province id and the name must match. When no city
									// matches, cityId keeps whatever value it already had.
									if (mCityinfo.getProId().equals(provinceId) && mCityinfo.getCityName().equals(currentCity)) {
										cityId = mCityinfo.getCityId();
										break;
									}
								}
							}
							temCityIndex = id;

							Message message = new Message();
							message.what = REFRESH_VIEW_CITY;
							handler.sendMessage(message);
						}
					}
					@Override
					public void selecting(int id, String text) {
					}
				});

	}

	/**
	 * 滚动完成之后的监听选择器，为了更新视图
	 */
	public interface OnSelectingListener {
		/**
		 * After a province stop this receives true and selectedCity receives false; after a city
		 * stop the flags are reversed.
		 */
		public void selectedProvince(boolean isSelected);

		public void selectedCity(boolean isSelected);
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

}
