// Stand-in for the Alipay SDK (not the real library): billing that always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Logs the order and answers in Alipay's result form with status 4000: not paid. */
    public String pay(String orderInfo) {
        Log.i("Alipay", "pay " + orderInfo);
        return "resultStatus={4000};memo={Alipay is not available: the order was not paid};result={}";
    }
}
