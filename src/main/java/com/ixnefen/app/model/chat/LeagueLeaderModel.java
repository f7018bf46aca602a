/*
 * Holds a league leader's profile in public fields: id, name, avatar, an int sex, a share code and
 * a level. It also links to a superior, whose nested type repeats the id, name, avatar, sex and
 * level but has no share code and no further link. That makes the chain of superiors one level
 * deep. The fields are read and written directly, since there are no accessors.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

public class LeagueLeaderModel extends Entry {
	private static final long serialVersionUID = -7773152796620539481L;

	// leaguesid
	public String userid;
	public String realname;
	public String avatar;
	public int sex;
	public String shareCode;
	// 级别
	public String level;

	// 上级
	public LeagueLeaderOfLeaderData leagueLeaderData;

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("LeagueLeaderData{");
		sb.append("userid='").append(userid).append('\'');
		sb.append(", realname='").append(realname).append('\'');
		sb.append(", avatar='").append(avatar).append('\'');
		sb.append(", sex=").append(sex);
		sb.append(", shareCode='").append(shareCode).append('\'');
		sb.append(", level='").append(level).append('\'');
		sb.append(", leagueLeaderData=").append(leagueLeaderData);
		sb.append('}');
		return sb.toString();
	}

	public static class LeagueLeaderOfLeaderData extends Entry {
		private static final long serialVersionUID = 1063334713055663357L;
		public String userid;
		public String realname;
		public String avatar;
		public int sex;
		// 级别
		public String level;
	}
}
