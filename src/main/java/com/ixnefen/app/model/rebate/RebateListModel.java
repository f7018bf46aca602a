/*
 * Holds one page of the rebate list plus summary values: the entry list, total and remaining
 * amounts, a share code, the page number, invite and rebate counts, and an offset kept as a long.
 * It only stores these; none of the values is derived from another.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

import java.util.List;

/**
 *
 * 优惠列表
 */
public class RebateListModel extends Entry {

    private static final long serialVersionUID = -5149422644328780762L;

    private List<RebateListInfoModel> rebateListDatas;
    private String total;
    private String remain;
    private String shareCode;
    private int page;
    private int inviteCount;
    private int rebateCount;
    private long offsetDate;

    /**
     * Returns the stored list reference itself, which is null until setRebateListDatas runs.
     * RebateListInfoModel is used without an import, so it comes from this package.
     */
    public List<RebateListInfoModel> getRebateListDatas() {
        return rebateListDatas;
    }

    public void setRebateListDatas(List<RebateListInfoModel> rebateListDatas) {
        this.rebateListDatas = rebateListDatas;
    }

    /**
     * total and remain are strings here, while UserWorthModel keeps its total and remain as
     * doubles, so convert when moving values between the two.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getRebateCount() {
        return rebateCount;
    }

    public void setRebateCount(int rebateCount) {
        this.rebateCount = rebateCount;
    }

    public long getOffsetDate() {
        return offsetDate;
    }

    public void setOffsetDate(long offsetDate) {
        this.offsetDate = offsetDate;
    }

    @Override
    public String toString() {
        return "RebateListModel{" +
                "rebateListDatas=" + rebateListDatas +
                ", total='" + total + '\'' +
                ", remain='" + remain + '\'' +
                ", shareCode='" + shareCode + '\'' +
                ", page=" + page +
                ", inviteCount=" + inviteCount +
                ", rebateCount=" + rebateCount +
                ", offsetDate=" + offsetDate +
                '}';
    }
}
