/*
 * Carries a single integer payment result, set in the constructor and read back with getPayResult.
 */
package com.callaRen;

public class PayEvent {
    private int payResult;

    public PayEvent(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
