/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate builds an IWXAPI and hands it the
 * launching intent, and the SDK reports back through onReq and onResp with this activity as
 * handler. onResp branches on the error code. On success, an auth response's code goes to
 * LoginActivity's static listener, and a share transaction matching one of two string resources
 * adds share experience, shows a toast and may post a ShareWayJsEvent. Denial, cancel and other
 * codes reset the two H5 share preference keys, the cancel case only for share transactions, and
 * every response ends in finish().
 */
package com.fenriro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fenriro.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.eventbus.ShareWayJsEvent;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.ui.activity.account.LoginActivity;
import com.ixnefen.app.utils.log.UtanToast;

import de.greenrobot.event.EventBus;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The SDK reads the intent and calls onReq or onResp on this handler.
        iwxapi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 回调被触发的时候到这里
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                /**
                  * 授权登录或分享成功
                */
                if (resp instanceof SendAuth.Resp) {
                    // The authorization code is forwarded as the access token;
                    // LoginActivity.accessTokenListener must be set before a login starts, or this
                    // call fails.
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String accessToken = sendResp.code;
                    LoginActivity.accessTokenListener.onResult(accessToken);
                }
                // Shares are told apart by the transaction string sent with the request; friends
                // and zone differ only in their toast, and both add experience and may post the
                // event.
                if (resp.transaction.equals(getResources()
                        .getString(R.string.wechat_action_share_friends))) {
                    UtanApplication.getInstance().addExpOfShareRequest();
                    UtanToast.toastShow(getResources().getString(
                            R.string.share_success_friends));
                    wxShareEventBus();
                } else if (resp.transaction.equals(getResources()
                        .getString(R.string.wechat_action_share_zone))) {
                    UtanApplication.getInstance().addExpOfShareRequest();
                    UtanToast.toastShow(getResources().getString(
                            R.string.share_success_zone));
                    wxShareEventBus();
                }
                break;
            // A denied request resets the H5 share flag and its source to 0 without a toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                /**
                * 取消或者拒绝，用于分享
                */
                UtanSharedPreference.setData("key.from.h5.share", false);
                UtanSharedPreference.setData("key_from_h5_share_is_from", 0);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                /**
                 * 取消或者拒绝，用于分享
                 */
                if (resp.transaction.equals(getResources()
                        .getString(R.string.wechat_action_share_friends))
                        || resp.transaction.equals(getResources()
                            .getString(R.string.wechat_action_share_zone))) {
                    UtanToast.toastShow(getResources().getString(
                            R.string.share_fail));
                    UtanSharedPreference.setData("key.from.h5.share", false);
                    UtanSharedPreference.setData("key_from_h5_share_is_from", 0);
                }
                break;
            default:
                /**
                 * 取消或者拒绝，用于分享
                 */
                UtanSharedPreference.setData("key.from.h5.share", false);
                UtanSharedPreference.setData("key_from_h5_share_is_from", 0);
                break;
        }
        // Runs after every branch, so the activity never stays open once a response is handled.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent goes to LoginActivity's static iwxapi, not this instance's, so that field
        // must already be initialized.
        LoginActivity.iwxapi.handleIntent(intent, this);
    }

    /**
     * Callback for the login result; onResult receives the WeChat authorization code.
     */
    public interface GetAccessTokenListener {
        public void onResult(String accessToken);
    }

    private void wxShareEventBus() {
        int isFrom = UtanSharedPreference.getData("key_from_h5_share_is_from",0);
        // A source of 0 means the share did not start from H5, so nothing is posted; otherwise the
        // stored source and the way "weixin" go out on the default EventBus.
        if (isFrom!=0) {
            ShareWayJsEvent shareWayJsEvent = new ShareWayJsEvent();
            shareWayJsEvent.setIsFrom(
                    UtanSharedPreference.getData("key_from_h5_share_is_from", 0));
            shareWayJsEvent.setWay("weixin");
            EventBus.getDefault().post(shareWayJsEvent);
        }

    }
}
