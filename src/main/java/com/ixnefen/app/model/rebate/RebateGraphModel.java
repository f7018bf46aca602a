/*
 * One point on a rebate chart: a day label and that day's rebate amount, with accessors and a
 * debug string.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

public class RebateGraphModel extends Entry  {
    private static final long serialVersionUID = -3178220040575602573L;

    private String day;
    private double rebate;

    /**
     * day is free text; ordering points by date is up to whoever builds the list.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    @Override
    public String toString() {
        return "RebateGraphModel{" +
                "day='" + day + '\'' +
                ", rebate=" + rebate +
                '}';
    }
}
