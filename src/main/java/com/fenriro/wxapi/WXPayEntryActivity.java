/*
 * Receives WeChat pay results. onCreate builds an IWXAPI and hands it the launching intent, and
 * onNewIntent does the same for later intents, so the SDK calls onResp here. onResp acts only on
 * pay responses and picks a path from the shared-preference flag "wx_pay_for_pyramid". When the
 * flag is set it is cleared, the result is posted as a PayEvent on the EventBus and the activity
 * finishes. Otherwise the result is logged as a trace and toasted, preference keys are updated,
 * and the app moves on to the loft and then an order screen.
 */
package com.fenriro.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenriro.R;
import com.callaRen.PayEvent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.sharedPreference.LogSharedPreference;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.BaseFragmentActivity;
import com.ixnefen.app.utils.log.UtanToast;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseFragmentActivity implements
        IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onClickable(View view) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent now handed to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The flag is read before the type check but is cleared only inside the pay branch.
        boolean wxPayPyramid = UtanSharedPreference.getData("wx_pay_for_pyramid", false);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if(wxPayPyramid){
                    // Cleared before posting, so a later payment without the flag takes the order
                    // path.
                    UtanSharedPreference.setData("wx_pay_for_pyramid", false);
                    // PayEvent: 1 成功, 0 取消, -1 失败
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            EventBus.getDefault().post(new PayEvent(1));
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            EventBus.getDefault().post(new PayEvent(0));
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                            EventBus.getDefault().post(new PayEvent(-1));
                            break;
                        // Other codes post no event, yet the activity still finishes below.
                        default:
                            break;
                    }
                    finish();

                }else {
                    switch (resp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "微信,支付成功");
                            // Success marks a red package as due and empties the stored count
                            // before moving on.
                            UtanSharedPreference.setData("key_get_redpackage", true);
                            UtanSharedPreference.setData("key.redpackage.num", "");
                            UtanToast.toastShow(R.string.order_pay_success);
                            // Activities are closed first, then the loft is opened, then the order
                            // pack list is started.
                            UtanApplication.getInstance().closeActivityFilterLoft();
                            UtanApplication.getInstance().gotoLoft(this, 3);
                            UtanStartActivityManager.getInstance().gotoOrderPackListActivity(1);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "微信,支付取消");
                            // Cancel and failure differ only in trace text and toast; both reset
                            // the goto type to 0 and reopen the order pack whose id is stored
                            // under key_order_pack_id, 0 if absent.
                            UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                            UtanToast.toastShow(R.string.order_pay_cancel);
                            UtanApplication.getInstance().closeActivityFilterLoft();
                            UtanApplication.getInstance().gotoLoft(this, 3);
                            UtanStartActivityManager.getInstance().gotoOrderPackActivity(UtanSharedPreference.getData("key_order_pack_id", 0));
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                            LogSharedPreference.getInstance().recordTrace(3, getClass().getName(), "微信,支付失败");
                            UtanSharedPreference.setData("key_pay_success_goto_type", 0);
                            UtanToast.toastShow(R.string.order_pay_fail);
                            UtanApplication.getInstance().closeActivityFilterLoft();
                            UtanApplication.getInstance().gotoLoft(this, 3);
                            UtanStartActivityManager.getInstance().gotoOrderPackActivity(UtanSharedPreference.getData("key_order_pack_id", 0));
                            break;
                        // Other error codes leave preferences and navigation untouched.
                        default:
                            break;
                    }
                }
        }
    }

}
