/*
 * Defines one price tier: an id, a min and max bound, and a price. The boxed fields start at 0 and
 * -1 rather than null, so readers get a number until a setter replaces it.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class PriceTablesModel extends Entry {

    private static final long serialVersionUID = -3680270583288354857L;

    private Integer mPtId = 0;
    /**
     * mMin and mMax read -1, not null, on a tier that was never filled.
     */
    private Integer mMin = -1;
    private Integer mMax = -1;
    /**
     * A primitive double initialised from the float literal 0f, which widens to 0.0.
     */
    private double mPrice = 0f;

    public Integer getPtId() {
        return mPtId;
    }

    /**
     * The Integer setters accept null, so after setPtId(null) or setMin(null), the matching getter
     * returns null instead of the default.
     */
    public void setPtId(Integer ptId) {
        this.mPtId = ptId;
    }

    public Integer getMin() {
        return mMin;
    }

    public void setMin(Integer min) {
        this.mMin = min;
    }

    public Integer getMax() {
        return mMax;
    }

    public void setMax(Integer max) {
        this.mMax = max;
    }

    public double getPrice() {
        return mPrice;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setPrice(Double price) {
        this.mPrice = price;
    }

    @Override
    public String toString() {
        return "PriceTables{" +
                "mPtId=" + mPtId +
                ", mMin=" + mMin +
                ", mMax=" + mMax +
                ", mPrice=" + mPrice +
                '}';
    }
}
