/*
 * Groups an order info object with an ArrayList of SingleLogisticsModel records; both stay null
 * until set. toString prints each one, and the list goes through ArrayList's own toString, which
 * prints its elements in order.
 */
package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;

import java.util.ArrayList;

public class LogisticsModel extends Entry {

	private static final long serialVersionUID = 2083486490622779958L;
	private LogisticsOrderInfoModel info;
	private ArrayList<SingleLogisticsModel> logList;

	public LogisticsOrderInfoModel getInfo() {
		return info;
	}

	public void setInfo(LogisticsOrderInfoModel info) {
		this.info = info;
	}

	public ArrayList<SingleLogisticsModel> getLogList() {
		return logList;
	}

	/**
	 * Stores the given list reference, so later changes the caller makes to it show here.
	 */
	public void setLogList(ArrayList<SingleLogisticsModel> logList) {
		this.logList = logList;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("LogisticsData{");
		sb.append("info=").append(info);
		sb.append(", logList=").append(logList);
		sb.append('}');
		return sb.toString();
	}

}
