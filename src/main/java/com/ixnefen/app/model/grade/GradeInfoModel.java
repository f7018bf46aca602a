/*
 * Carries one grade's data: an experience value, a level name, two monthly prices and four member
 * counts. All of them are plain get and set pairs used by GradeCompareModel for its now, next and
 * space snapshots. No value is validated or derived here, so negative or zero prices and counts
 * are accepted as given.
 */
package com.ixnefen.app.model.grade;

import com.ixnefen.app.model.Entry;

public class GradeInfoModel extends Entry {

    private static final long serialVersionUID = -792669675589751345L;

    /**
     * 经验值
     */
    private int exp;

    /**
     * 等级名称
     */
    private String level;

    /**
     * xxx玉女个人月费价格
     */
    private int personMontPrice;

    /**
     * xxx玉女联盟月费价格
     */
    private int leagueMonthPrice;

    /**
     * 加入一对一聊天的人数
     */
    private int totalOfOneMember;

    /**
     * 具有金玉女权益的用户数
     */
    private int totalOfJinMember;

    /**
     * 具有铂金玉女权益的用户数
     */
    private int totalOfBoJinMember;

    /**
     * 具有钻石玉女权益的用户数
     */
    private int totalOfZuanShiMember;


    /**
     * exp is an int with no bounds checks, and a new instance starts at 0.
     */
    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    /**
     * level is the display name of the grade, is null until set, and is printed quoted by
     * toString.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Both prices are whole ints, so any fractional amount must be converted before it is stored.
     */
    public int getPersonMontPrice() {
        return personMontPrice;
    }

    public void setPersonMontPrice(int personMontPrice) {
        this.personMontPrice = personMontPrice;
    }

    public int getLeagueMonthPrice() {
        return leagueMonthPrice;
    }

    public void setLeagueMonthPrice(int leagueMonthPrice) {
        this.leagueMonthPrice = leagueMonthPrice;
    }

    /**
     * The four totals are independent counters, and the code does not enforce any relation between
     * them.
     */
    public int getTotalOfOneMember() {
        return totalOfOneMember;
    }

    public void setTotalOfOneMember(int totalOfOneMember) {
        this.totalOfOneMember = totalOfOneMember;
    }

    public int getTotalOfJinMember() {
        return totalOfJinMember;
    }

    public void setTotalOfJinMember(int totalOfJinMember) {
        this.totalOfJinMember = totalOfJinMember;
    }

    public int getTotalOfBoJinMember() {
        return totalOfBoJinMember;
    }

    public void setTotalOfBoJinMember(int totalOfBoJinMember) {
        this.totalOfBoJinMember = totalOfBoJinMember;
    }

    public int getTotalOfZuanShiMember() {
        return totalOfZuanShiMember;
    }

    public void setTotalOfZuanShiMember(int totalOfZuanShiMember) {
        this.totalOfZuanShiMember = totalOfZuanShiMember;
    }

    @Override
    public String toString() {
        // The label printed is "GradeInfoData", not the class name; nested inside
        // GradeCompareModel's output, each of now, next and space prints in this form, or as null
        // if unset.
        return "GradeInfoData{" + "exp=" + exp + ", level='" + level + '\'' + ", personMontPrice=" + personMontPrice + ", leagueMonthPrice=" +
                leagueMonthPrice + ", totalOfOneMember=" + totalOfOneMember + ", totalOfJinMember=" + totalOfJinMember + ", totalOfBoJinMember=" +
                totalOfBoJinMember + ", totalOfZuanShiMember=" + totalOfZuanShiMember + '}';
    }
}
