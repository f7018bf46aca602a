/*
 * Wraps one count of red packages as an unparsed string, so it may hold any text or null; toString
 * prints it quoted under the label RedPackageModel.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 用户数据
 */

public class UserRedPackageModel extends Entry {
	private static final long serialVersionUID = -9159216470739797031L;
	private String redPackageNum;//待领取红包数量

	public String getRedPackageNum() {
		return redPackageNum;
	}

	public void setRedPackageNum(String redPackageNum) {
		this.redPackageNum = redPackageNum;
	}

	@Override
	public String toString() {
		return "RedPackageModel{" +
				"redPackageNum='" + redPackageNum + '\'' +
				'}';
	}
}
