/*
 * A list of rebate entries, built on ListEntry's entries, plus a total amount.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.ListEntry;

public class RebatesModel extends ListEntry {

    private static final long serialVersionUID = 8899572398200533463L;

    /**
     * 最后一条的返利金额，列表为空时为0
     */
    public Double getOffsetId() {
        // Casts the last entry to RebateModel, so every entry must be one; if that entry's rebate
        // is null, the result is null too.
        return getEntries().size() > 0 ? ((RebateModel) getEntries().get(getEntries().size() - 1)).getRebate()
                : Double.valueOf(0.0);
    }


    private Double mTotal; //返利总金额

    public Double getTotal() {
        return mTotal;
    }

    public void setTotal(Double mTotal) {
        this.mTotal = mTotal;
    }

    /**
     * Appends the entries of datas in order, then replaces total with the total of datas instead
     * of adding to it.
     */
    public void addRebateDatas(RebatesModel datas) {
        for (Entry entry : datas.getEntries()) {
            add(entry);
        }
        this.setTotal(datas.getTotal());
    }
}
