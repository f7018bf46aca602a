/*
 * Carries a user's avatar, real name, sex and level as public fields that are read and written
 * directly, with no accessors; toString prints all four under the label UserInfoData.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 用户名和头像信息
 */
public class UserPersonalInfoModel extends Entry {
	private static final long serialVersionUID = 1377871964176255475L;

	public String userAvatar;// 头像
	public String userRealname;// 姓名
	public int userSex;// 性别
	public String level;

	@Override
	public String toString() {
		return "UserInfoData{" +
				"userAvatar='" + userAvatar + '\'' +
				", userRealname='" + userRealname + '\'' +
				", userSex=" + userSex +
				", level='" + level + '\'' +
				'}';
	}
}
