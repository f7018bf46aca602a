/*
 * Pairs three GradeInfoModel snapshots (now, next and space) with two monthly running totals, one
 * accumulated and one remaining. Values are stored as given through setters, and nothing here
 * derives one from another.
 */
package com.ixnefen.app.model.grade;

import com.ixnefen.app.model.Entry;

public class GradeCompareModel extends Entry {

    private static final long serialVersionUID = 4080928068461597794L;

    /**
     * All three GradeInfoModel references stay null until set, so callers reading now, next or
     * space must handle null.
     */
    private GradeInfoModel now;

    private GradeInfoModel next;

    private GradeInfoModel space;

    /**
     * 升金已累计的费用
     */
    private int keepLeagueMonthConsume;

    /**
     * 升金还需累计的费用
     */
    private int keepLeagueMonthRemain;

    /**
     * The empty constructor leaves the GradeInfoModel fields null and both totals at 0.
     */
    public GradeCompareModel() {

    }

    public GradeInfoModel getNow() {
        return now;
    }

    public void setNow(GradeInfoModel now) {
        this.now = now;
    }

    public GradeInfoModel getNext() {
        return next;
    }

    public void setNext(GradeInfoModel next) {
        this.next = next;
    }

    public GradeInfoModel getSpace() {
        return space;
    }

    public void setSpace(GradeInfoModel space) {
        this.space = space;
    }

    public int getKeepLeagueMonthConsume() {
        return keepLeagueMonthConsume;
    }

    public void setKeepLeagueMonthConsume(int keepLeagueMonthConsume) {
        this.keepLeagueMonthConsume = keepLeagueMonthConsume;
    }

    public int getKeepLeagueMonthRemain() {
        return keepLeagueMonthRemain;
    }

    public void setKeepLeagueMonthRemain(int keepLeagueMonthRemain) {
        this.keepLeagueMonthRemain = keepLeagueMonthRemain;
    }

    @Override
    public String toString() {
        // The label printed is "GradeInfoDatas", not the class name, so log searches must use that
        // text.
        return "GradeInfoDatas{" + "now=" + now + ", next=" + next + ", space=" + space + ", keepLeagueMonthConsume=" + keepLeagueMonthConsume +
                ", keepLeagueMonthRemain=" + keepLeagueMonthRemain + '}';
    }
}
