/*
 * Lazily created, app-wide helper that turns a list of CityInfo objects into their city names.
 * Every caller shares one name list, which each getCity call rebuilds.
 */
package com.ixnefen.app.ui.view.citypicker;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 省市联动工具类</br> 
 */
public class CitycodeUtil {
	private ArrayList<String> cityNameList = new ArrayList<String>(); // 所有城市名称数组

	public static CitycodeUtil citycodeUtil;

	/**
	 * 单例模式
	 */
	private CitycodeUtil() {
	}

	/**
	 * Creation is not synchronized, so the single instance is only guaranteed when this is called
	 * from one thread.
	 */
	public static CitycodeUtil getSingleton() {
		if (citycodeUtil == null) {
			citycodeUtil = new CitycodeUtil();
		}
		return citycodeUtil;
	}

	/**
	 * 根据一个城市对象集合得到城市名称字符串数组
	 * 
	 * @param city
	 * @return
	 */
	public ArrayList<String> getCity(List<CityInfo> city) {
		// The same list object is returned on every call, so a later call replaces the contents of
		// any list an earlier caller still holds.
		if (cityNameList.size() > 0) {
			cityNameList.clear();
		}
		for (int i = 0; i < city.size(); i++) {
			cityNameList.add(city.get(i).getCityName());
		}
		return cityNameList;
	}
}
