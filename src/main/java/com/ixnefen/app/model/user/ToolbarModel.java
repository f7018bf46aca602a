/*
 * Describes a toolbar as four ToolbarIconModel slots, icon1, icon2, icon4 and icon5, plus a
 * background picture string; PsSystemStartupModel carries one of these.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

public class ToolbarModel extends Entry {
	private static final long serialVersionUID = -2944152348581941893L;
	/**
	 * The icon fields have no access modifier, so classes in this package can read and replace
	 * them without the setters; there is no icon3 field.
	 */
	ToolbarIconModel icon1;
	ToolbarIconModel icon2;
	ToolbarIconModel icon4;
	ToolbarIconModel icon5;
	private String bgPic;

	public ToolbarIconModel getIcon1() {
		return icon1;
	}

	public void setIcon1(ToolbarIconModel icon1) {
		this.icon1 = icon1;
	}

	public ToolbarIconModel getIcon2() {
		return icon2;
	}

	public void setIcon2(ToolbarIconModel icon2) {
		this.icon2 = icon2;
	}

	public ToolbarIconModel getIcon4() {
		return icon4;
	}

	public void setIcon4(ToolbarIconModel icon4) {
		this.icon4 = icon4;
	}

	public ToolbarIconModel getIcon5() {
		return icon5;
	}

	public void setIcon5(ToolbarIconModel icon5) {
		this.icon5 = icon5;
	}

	public String getBgPic() {
		return bgPic;
	}

	public void setBgPic(String bgPic) {
		this.bgPic = bgPic;
	}
}
