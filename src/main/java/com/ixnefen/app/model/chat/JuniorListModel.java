package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;
import java.util.List;
import message.RebateData;

/**
 * 下级盟友列表(分页)
 */
public class JuniorListModel extends Entry {

    private static final long serialVersionUID = -501646057931445845L;

    private int page;
    private int pages;
    private List<RebateData> rebateDatas;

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

    public List<RebateData> getRebateDatas() {
        return rebateDatas;
    }

    public void setRebateDatas(List<RebateData> rebateDatas) {
        this.rebateDatas = rebateDatas;
    }

}
