package com.ixnefen.app.ui.view.citypicker;

/**
 * One city from city.json, with the id of its province.
 */
public class CityInfo {
	private String proId;
	private String cityId;
	private String cityName;

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
