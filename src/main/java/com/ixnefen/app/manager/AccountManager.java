/*
 * Wraps a group of server calls as static methods that share no state and can be called in any
 * order. Each method packs its arguments into a string map and builds a GET or POST request named
 * by a dotted server method. It then hands the request to AmsSession.execute with an anonymous
 * callback. The callback parses the AmsResult into a response class and reports to the
 * RequestListener: in most methods code 0 with the parsed contents (or null) on success, and code
 * 1 with the server message on failure.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.SendSmsResponse;
import com.ixnefen.app.network.response.WithdrawApplyListResponse;
import com.ixnefen.app.network.response.WithdrawApplyResponse;
import com.ixnefen.app.network.response.rebate.GetAllCouponListResponse;
import com.ixnefen.app.network.response.rebate.GetCouponShareConfigResponse;
import com.ixnefen.app.network.response.user.GetApplyOfRecommendRequest;
import com.ixnefen.app.network.response.user.RebatesCouponsResponse;
import com.ixnefen.app.network.response.user.UserAddExpOfShareResponse;
import com.ixnefen.app.network.response.user.UserGetKpiResponse;

import java.util.HashMap;

/**
 * Has no fields and no instances are needed; results reach the caller only through the
 * RequestListener passed to each method, never through a return value.
 */
public class AccountManager {

    /**
     * Requests one page of the full coupon list with GET; on success the listener receives code 0
     * and the contents parsed by GetAllCouponListResponse.
     */
    public static void getAllCouponList(int page, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Integers are turned into decimal strings by concatenation, so page 3 is sent as "3".
        param.put("page", page + "");
        // The second constructor argument names the server method, and the map carries its
        // arguments.
        AmsRequest request = new UtanGetRequest(param, "coupon.getAllCouponList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            // The statusCode argument is never consulted; only a null result and the parsed
            // response's success flag decide which code the listener gets.
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                // With no listener the reply is not parsed at all, although the request has
                // already been sent.
                if (null != listener) {
                    // A missing result is reported as failure without a message, so a listener
                    // must cope with a null second argument alongside code 1.
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        GetAllCouponListResponse response = new GetAllCouponListResponse();
                        response.parseFrom(result);
                        // The parsed success flag picks the branch; on failure the text comes from
                        // getBaseContents().getMsg().
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the ids string and page with POST, but parses the reply with the same
     * GetAllCouponListResponse as getAllCouponList, so listeners receive the same kind of contents
     * for both calls.
     */
    public static void getNowAvailableCouponList(String ids, int page, final RequestListener
            listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("ids", ids);
        param.put("page", page + "");
        AmsRequest request = new UtanPostRequest(param, "coupon.getNowAvailableCouponList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        GetAllCouponListResponse response = new GetAllCouponListResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the mobile number and optype to "system.sendSms"; a successful reply carries no data,
     * so the listener gets code 0 with null.
     */
    public static void getSendSmsRequest(String mobile, String optype, final RequestListener
            listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("optype", optype);
        AmsRequest request = new UtanGetRequest(param, "system.sendSms");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        SendSmsResponse response = new SendSmsResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // Nothing from the parsed SendSmsResponse is passed on when the call
                            // succeeds.
                            listener.onResult(0, null);
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a withdrawal with the amount, account, mobile, real name and captcha as given; as with
     * getSendSmsRequest, success yields code 0 and null.
     */
    public static void getWithdrawApplyRequest(float withdraw, String alipay, String mobile, String
            realname, String captcha, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        // String.valueOf on a float always keeps a decimal part, so an amount of 50 is sent as
        // "50.0" and 12.5 as "12.5".
        param.put("withdraw", String.valueOf(withdraw));
        param.put("alipay", alipay);
        param.put("mobile", mobile);
        param.put("realname", realname);
        param.put("captcha", captcha);
        AmsRequest request = new UtanPostRequest(param, "user.withdrawApply");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        WithdrawApplyResponse response = new WithdrawApplyResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, null);
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of withdrawal applications; unlike most responses here, this one hands over
     * its data through getContent rather than getContents.
     */
    public static void getWithdrawApplyListRequest(int page, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        AmsRequest request = new UtanGetRequest(param, "user.withdrawApplyList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        WithdrawApplyListResponse response = new WithdrawApplyListResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContent());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the constructor that takes only the server method name, so no parameter map is sent.
     */
    public static void getUserKpiRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("user.getKpi");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserGetKpiResponse response = new UserGetKpiResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the coupon share configuration with no parameters and passes the parsed contents on
     * success.
     */
    public static void getCouponShareConfigRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("coupon.getShareConfig");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        GetCouponShareConfigResponse response = new
                                GetCouponShareConfigResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * On success the listener is never called. A null result still reports code 1 with null, while
     * a failed reply reports code 0 with the server message, so code 0 here does not mean success.
     */
    public static void addExpOfShareRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("user.addExpOfShare");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserAddExpOfShareResponse response = new UserAddExpOfShareResponse();
                        response.parseFrom(result);
                        // Only an unsuccessful response is reported, passing its message
                        if (!response.getIsSuccess()) {
                            // Code 0 is passed together with the failure message in this branch.
                            listener.onResult(0, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles "user.upLevelCheck" exactly like addExpOfShareRequest, even parsing the reply with
     * UserAddExpOfShareResponse, so the same reporting rules apply.
     */
    public static void upLevelCheckRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("user.upLevelCheck");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserAddExpOfShareResponse response = new UserAddExpOfShareResponse();
                        response.parseFrom(result);
                        // Only an unsuccessful response is reported, passing its message
                        if (!response.getIsSuccess()) {
                            // As in addExpOfShareRequest, a failed reply reaches the listener as
                            // code 0 plus the message.
                            listener.onResult(0, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the GET request inline for "user.personalCenter" and parses the reply with
     * RebatesCouponsResponse, passing its contents on success.
     */
    public static void getRebatesCoupons(final RequestListener listener) {
        AmsSession.execute(new UtanGetRequest("user.personalCenter"), new AmsSession
                .AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        RebatesCouponsResponse response = new RebatesCouponsResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses a dedicated request type instead of the generic GET/POST classes, and parses the reply
     * with the response class nested inside that request type.
     */
    public static void getApplyOfRecommend(final RequestListener listener) {
        GetApplyOfRecommendRequest request = new GetApplyOfRecommendRequest();
        // setData is called before execute, since the request is handed to AmsSession as it stands
        // at that point.
        request.setData();
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        // The nested GetApplyOfRecommendResponse follows the same success flag and
                        // message contract as the other response classes.
                        GetApplyOfRecommendRequest.GetApplyOfRecommendResponse response = new
                                GetApplyOfRecommendRequest.GetApplyOfRecommendResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getContents());
                        } else {
                            listener.onResult(1, response.getBaseContents()
                                    .getMsg());
                        }
                    }
                }
            }
        });
    }
}
