package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 提现记录列表(分页)
 */
public class WithdrawApplyListModel extends Entry {

    private static final long serialVersionUID = 2026296587972879715L;

    private int page;
    private int pages;
    private List<WithdrawListModel> withdrawListDatas;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<WithdrawListModel> getWithdrawListDatas() {
        return withdrawListDatas;
    }

    public void setWithdrawListDatas(List<WithdrawListModel> withdrawListDatas) {
        this.withdrawListDatas = withdrawListDatas;
    }

}
