/*
 * Holds two picture strings for one toolbar icon, default and selected, stored and returned
 * unchanged; ToolbarModel uses it for each icon slot.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

public class ToolbarIconModel extends Entry {
	private static final long serialVersionUID = -1027479931473833617L;
	private String defaultPic;
	private String selectedPic;

	public String getDefaultPic() {
		return defaultPic;
	}

	public void setDefaultPic(String defaultPic) {
		this.defaultPic = defaultPic;
	}

	public String getSelectedPic() {
		return selectedPic;
	}

	public void setSelectedPic(String selectedPic) {
		this.selectedPic = selectedPic;
	}
}
