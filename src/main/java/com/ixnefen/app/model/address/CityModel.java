/*
 * A city entry that pairs an Integer key with a string value; entryCompare returns the key.
 */
package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;

public class CityModel extends Entry{

	private static final long serialVersionUID = 3677685631419958366L;
	private Integer mKey;
	private String mValue;
	
	public Integer getKey() {
		return mKey;
	}
	public void setKey(Integer key) {
		this.mKey = key;
	}
	public String getValue() {
		return mValue;
	}
	public void setValue(String value) {
		this.mValue = value;
	}
	
	/**
	 * The key must be set first, since unboxing a null Integer to int throws NullPointerException.
	 */
	@Override
    public int entryCompare() {
        return mKey;
    }
	
	@Override
    public String toString() {
		final StringBuffer sb = new StringBuffer("CityModel{");
		sb.append("mKey=").append(mKey);
		sb.append(", mValue='").append(mValue).append('\'');
		sb.append('}');
		return sb.toString();
    }
}
