package com.ixnefen.app.ui.view.citypicker;

/**
 * One province from city.json.
 */
public class ProInfo {
	private String proId;
	private String proName;

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}
}
