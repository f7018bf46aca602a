/*
 * One subordinate member in an alliance list, exposed as public fields with no accessors, so any
 * code can write them directly.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 *
 * 同盟列表 --下级（一级邦众）
 */

public class LeagueSubordinateModel extends Entry {

    private static final long serialVersionUID = 201415933143745522L;

    public String avatar;
    public int id;
    public String level;
    public String realname;
    public double rebate;
    public int sex;
    public String userid;
}
