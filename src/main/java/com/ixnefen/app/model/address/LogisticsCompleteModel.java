/*
 * Wraps one SingleLogisticsModel record with two flags: whether it is the newest record and
 * whether it has been signed for. Both flags are false until set. Nothing ties the flags to the
 * record or to each other, so callers set each one.
 */
package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;

public class LogisticsCompleteModel extends Entry {

	private static final long serialVersionUID = -6775017172988058814L;
	// 是不是最新的物流
	private boolean isNewest = false;
	// 是不是已经签收
	private boolean isSignEd = false;
	/**
	 * Null until setSingleLogisticsData is called; toString then prints it as null.
	 */
	private SingleLogisticsModel singleLogisticsData = null;

	/**
	 * @return the isNewest
	 */
	public boolean isNewest() {
		return isNewest;
	}

	/**
	 * @param isNewest
	 *            the isNewest to set
	 */
	public void setIsNewest(boolean isNewest) {
		this.isNewest = isNewest;
	}

	/**
	 * @return the singleLogisticsData
	 */
	public SingleLogisticsModel getSingleLogisticsData() {
		return singleLogisticsData;
	}

	/**
	 * @param singleLogisticsData
	 *            the singleLogisticsData to set
	 */
	public void setSingleLogisticsData(SingleLogisticsModel singleLogisticsData) {
		this.singleLogisticsData = singleLogisticsData;
	}

	public boolean isSignEd() {
		return isSignEd;
	}

	public void setIsSignEd(boolean isSignEd) {
		this.isSignEd = isSignEd;
	}

	/**
	 * Prints the record first, then the signed flag, then the newest flag.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("LogisticsCompleteData{");
		sb.append("singleLogisticsData=").append(singleLogisticsData);
		sb.append(", isSignEd=").append(isSignEd);
		sb.append(", isNewest=").append(isNewest);
		sb.append('}');
		return sb.toString();
	}

}
