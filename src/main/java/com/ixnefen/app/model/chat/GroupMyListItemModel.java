/*
 * Holds the avatar, real name and level for one item of a group member list, with a toString that
 * shows all three.
 */
package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

public class GroupMyListItemModel extends Entry {

    private static final long serialVersionUID = 8899572398200533463L;
    private String mAvatar;
    private String mRealName;
    /**
     * A boxed Integer, so the level can stay null when unset, and toString then shows null.
     */
    private Integer mLevel;

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public Integer getLevel() {
        return mLevel;
    }

    public void setLevel(Integer level) {
        this.mLevel = level;
    }
    
    /**
     * Strings are quoted and the level is not, e.g. GroupMyListItem{mAvatar='a', mRealName='b',
     * mLevel=3}.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GroupMyListItem{");
        sb.append("mAvatar='").append(mAvatar).append('\'');
        sb.append(", mRealName='").append(mRealName).append('\'');
        sb.append(", mLevel=").append(mLevel);
        sb.append('}');
        return sb.toString();
    }
}
