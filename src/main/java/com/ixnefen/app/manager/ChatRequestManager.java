/*
 * Fetches customer-service chat data from the server: one call looks up a service user id for a
 * pair of user ids, and the other loads the welcome text configuration. Each builds a
 * UtanGetRequest naming a remote method and runs it through AmsSession.execute. Each reports
 * through RequestListener.onResult, with code 0 and the parsed content on success, or code 1 with
 * either null or the server's message on failure.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.response.message.CustomerServiceResponse;
import com.ixnefen.app.network.response.message.WelcomTextResponse;

import java.util.HashMap;
import java.util.Map;

public class ChatRequestManager {

    /**
     * 获取客服id
     */
    public static void getCustomerServiceId(final String yesterdayUserid, final String userUserid, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // HashMap accepts null values, so a null id is stored here as a null entry rather than
        // being rejected.
        paramMap.put("yesterdayUserid", yesterdayUserid);
        paramMap.put("userUserid", userUserid);
        UtanGetRequest request = new UtanGetRequest(paramMap, "customerService.getUserid");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                // With a null listener the result is dropped and never parsed.
                if (listener != null) {
                    if (amsResult == null) {
                        // A missing result is reported as code 1 with a null message, so the
                        // listener must not assume there is a text on failure.
                        listener.onResult(1, null);
                    } else {
                        final CustomerServiceResponse response = new CustomerServiceResponse();
                        // parseFrom must fill the response before getIsSuccess is read, because
                        // the branch below depends on the parsed state.
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            // A result the server marks as failed still reaches the listener as
                            // code 1, carrying the message from the base contents.
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取欢迎语
     */
    public static void getWelcomeText(final RequestListener listener){
        UtanGetRequest request = new UtanGetRequest("customerService.getCfg");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        // As in getCustomerServiceId, a missing result gives code 1 with a null
                        // message rather than a localized string.
                        listener.onResult(1, null);
                    } else {
                        final WelcomTextResponse welcomTextResponse = new WelcomTextResponse();
                        welcomTextResponse.parseFrom(amsResult);
                        if(welcomTextResponse.getIsSuccess()){
                            listener.onResult(0, welcomTextResponse.getContent());
                        }else{
                            listener.onResult(1, welcomTextResponse.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
