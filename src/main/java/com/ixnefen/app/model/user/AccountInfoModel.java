/*
 * Holds one account's data as three independently settable parts: a PassPortInfoModel, a
 * UserInfoModel and the YR_TOKEN string, each stored and returned as the same reference with no
 * checks.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

public class AccountInfoModel extends Entry {

	private static final long serialVersionUID = -8203514348845249765L;
	private PassPortInfoModel passPort;// 聊天登录信息
	private UserInfoModel user;// 用户信息
	private String YR_TOKEN;

	public PassPortInfoModel getPassPort() {
		return passPort;
	}

	public void setPassPort(PassPortInfoModel passPort) {
		this.passPort = passPort;
	}

	public UserInfoModel getUser() {
		return user;
	}

	public void setUser(UserInfoModel user) {
		this.user = user;
	}

	public String getYR_TOKEN() {
		return YR_TOKEN;
	}

	public void setYR_TOKEN(String yR_TOKEN) {
		YR_TOKEN = yR_TOKEN;
	}

	@Override
	public String toString() {
		// Nested parts print through their own toString, and a null part prints as null.
		return "AccountInfoModel{" +
				"passPort=" + passPort +
				", user=" + user +
				", YR_TOKEN='" + YR_TOKEN + '\'' +
				'}';
	}
}
