/*
 * Issues order-related server calls and reports results to a RequestListener: deleting an order,
 * looking up logistics, creating orders in bulk, counting cart items and claiming a registration
 * gift. Each method puts its arguments into a HashMap of strings and builds a UtanGetRequest or
 * UtanPostRequest named by an API method string. It then passes the request to AmsSession.execute.
 * The callback parses the AmsResult with its response class. It calls the listener with 0 and the
 * content, or null, on success, or with 1 and the server message on failure. A null result gives 1
 * with a null payload. Only the delete call takes an Android Context, which it hands to its
 * response class.
 */
package com.ixnefen.app.manager;

import android.content.Context;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.order.LogisticsInfoResponse;
import com.ixnefen.app.network.response.order.MultiCreateResponse;
import com.ixnefen.app.network.response.order.OrderDeleteResponse;
import com.ixnefen.app.network.response.order.ReceiveRegisterGiftResponse;
import com.ixnefen.app.network.response.order.ShoppingCartNumResponse;

import java.util.HashMap;

public class OrderManager {

    /**
     * 删除订单
     *
     * @param orderId
     * @param listener
     */
    public static void orderDeleteRequest(final Context context, int orderId, final RequestListener listener) {
        // orderId is appended to an empty string to make decimal text, so 305 becomes "305".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", orderId + "");
        // Deletion is sent as a GET with the id as its only parameter.
        AmsRequest request = new UtanGetRequest(map, "user.delOrder");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        // The caller's Context is held by the callback until the result arrives
                        // and is then given to the response constructor. This is the only response
                        // type in this class that takes one.
                        OrderDeleteResponse response = new OrderDeleteResponse(context);
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            // Success passes null, so callers see only the code.
                            listener.onResult(0, null);
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 物流详情
     *
     * @param orderId
     * @param listener
     */
    public static void logisticInfoRequest(String orderId, final RequestListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Here the order id is already a String and goes out unchanged, with no numeric
        // conversion.
        map.put("id", orderId);
        AmsRequest request = new UtanGetRequest(map, "info.getLogisticInfo");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        LogisticsInfoResponse response = new LogisticsInfoResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 结算
     *
     * @param localOrders
     * @param listener
     */
    public static void multiCreateRequest(String localOrders, final RequestListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // localOrders is posted as one prebuilt string; this method neither builds nor checks its
        // contents.
        map.put("localOrders", localOrders);
        AmsRequest request = new UtanPostRequest(map, "order.multiCreate");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        MultiCreateResponse response = new MultiCreateResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            // The success payload is whatever MultiCreateResponse parsed as
                            // content.
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取用户购物车商品数量
     *
     * @param listener
     */
    public static void getNumOfBuycar(final RequestListener listener) {
        // A parameterless GET built through the name-only constructor.
        AmsRequest request = new UtanGetRequest("user.getNumOfBuycar");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        ShoppingCartNumResponse response = new ShoppingCartNumResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 领取新用户注册礼包
     *
     * @param listener
     */
    public static void receiveRegisterGift(String mobile, String inviteCode, String captcha, final RequestListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // All three values are put as given, so a null argument becomes a null map value.
        map.put("mobile", mobile);
        map.put("inviteCode", inviteCode);
        map.put("captcha", captcha);
        AmsRequest request = new UtanPostRequest(map, "user.receiveRegisterGift");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, null);
                    } else {
                        ReceiveRegisterGiftResponse response = new ReceiveRegisterGiftResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            // Success returns the parsed content, while failure returns the server
                            // message.
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
