// Stand-in for the WeChat SDK (not the real library): takes sign-in, pay and share requests, logs them and answers nothing by itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * The handle acts as an installed WeChat that accepts every request and never answers on its
 * own. An answer only comes through handleIntent, from an intent that carries one in the extras
 * named below (type, error code, transaction and, for a sign-in, the code).
 */
public final class WXAPIFactory {
    public static final String EXTRA_RESP_TYPE = "wx_resp_type";
    public static final String EXTRA_RESP_ERRCODE = "wx_resp_errcode";
    public static final String EXTRA_RESP_TRANSACTION = "wx_resp_transaction";
    public static final String EXTRA_RESP_CODE = "wx_resp_code";

    /** Lowest WeChat API level that pays, as the callers check it. */
    private static final int SUPPORT_API = 0x22000001;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORT_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                String shared = "";
                if (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message != null) {
                    WXMediaMessage m = ((SendMessageToWX.Req) req).message;
                    shared = " scene=" + ((SendMessageToWX.Req) req).scene + " title=" + m.title + " description=" + m.description
                            + (m.mediaObject instanceof WXWebpageObject ? " url=" + ((WXWebpageObject) m.mediaObject).webpageUrl : "");
                }
                Log.i("WXAPI", "sendReq type=" + req.getType() + " transaction=" + req.transaction + " app=" + appId + shared);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
                BaseResp resp;
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_RESP_CODE);
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(EXTRA_RESP_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
