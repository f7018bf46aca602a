package com.callaRen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.model.order.PayResultModel;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 支付Action: pays for the React Native screen. "type" follows the server's payFrom: "2" is Alipay,
 * with "requestData" the signed order string; any other type is WeChat, with "requestData" the
 * JSON of WeChat fields (appid, partnerid, prepayid, package, noncestr, timestamp, sign). The
 * outcome comes later as a PayEvent (1 paid, 0 cancelled, -1 failed): from the Alipay result here,
 * or from WXPayEntryActivity for WeChat.
 */
public class PayAction extends MaAction {

    @Override
    public boolean isAsync(Context currentContext, HashMap<String, String> data) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context currentContext, HashMap<String, String> data) {
        String requestData = data.get("requestData");
        if ("2".equals(data.get("type"))) {
            payByAlipay((Activity) currentContext, requestData);
        } else {
            payByWechat(currentContext, requestData);
        }
        MaActionResult result = new MaActionResult.Builder().code(0).msg("").build();
        return result;
    }

    /**
     * PayTask.pay blocks until Alipay answers, so it runs on its own thread; the event is posted
     * on the main thread, as WeChat's is.
     */
    private void payByAlipay(final Activity activity, final String payData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultStatus = new PayResultModel(new PayTask(activity).pay(payData)).getResultStatus();
                final int payResult;
                if (TextUtils.equals(resultStatus, "9000")) {
                    payResult = 1;
                } else if (TextUtils.equals(resultStatus, "6001")) {// 用户中途取消
                    payResult = 0;
                } else {
                    payResult = -1;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PayEvent(payResult));
                    }
                });
            }
        }).start();
    }

    private void payByWechat(Context context, String payData) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payData);
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            EventBus.getDefault().post(new PayEvent(-1));
            return;
        }
        // WXPayEntryActivity reads this flag to send the result back here as a PayEvent instead of
        // opening the order screens.
        UtanSharedPreference.setData("wx_pay_for_pyramid", true);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }
}
