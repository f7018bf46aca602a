/*
 * The user's own rebate summary: avatar, rebate amount, level and real name.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 *
 * 我的优惠
 */
public class RebateModel  extends Entry {


    private static final long serialVersionUID = 5697186138817647515L;
    private String mAvatar;
    /**
     * mRebate is a boxed Double, so it can be null, and RebatesModel.getOffsetId returns it as is
     * for the last list entry.
     */
    private Double mRebate;
    /**
     * Level is a plain int and is 0 when never set.
     */
    private int mLevel;
    private String mRealName;

    /**
     * The accessors drop the m prefix of the fields they wrap.
     */
    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public Double getRebate() {
        return mRebate;
    }

    public void setRebate(Double mRebate) {
        this.mRebate = mRebate;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    @Override
    public String toString() {
        return "RebateModel{" +
                "mAvatar='" + mAvatar + '\'' +
                ", mRebate=" + mRebate +
                ", mLevel=" + mLevel +
                ", mRealName='" + mRealName + '\'' +
                '}';
    }
}
