/*
 * Groups server calls behind one lazily created instance; each method maps its arguments to
 * strings, builds a GET or POST request named by a dotted server method, and runs it through
 * AmsSession.execute. The callback parses the AmsResult and tells the RequestListener code 0 with
 * the parsed data (null for the invite-code call) or code 1 with the server message, and code 1
 * with null when no result arrives. Two calls keep state beside the listener: the profile call
 * writes successful results to UtanSharedPreference, and the province and city calls store their
 * contents in an in-memory map keyed by request URL. destroy drops the instance and empties that
 * map, so a later getInstance builds a fresh one.
 */
package com.ixnefen.app.manager;

import com.ixnefen.app.model.address.ProvinceModel;
import com.ixnefen.app.model.rebate.RebatesModel;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.RecentRelationsResponse;
import com.ixnefen.app.network.response.order.BaseInfoResponse;
import com.ixnefen.app.network.response.order.CreateResponse;
import com.ixnefen.app.network.response.rebate.InviteCodeResponse;
import com.ixnefen.app.network.response.rebate.InviterResponse;
import com.ixnefen.app.network.response.rebate.LeagueLeaderResponse;
import com.ixnefen.app.network.response.rebate.LeagueSubordinateResponse;
import com.ixnefen.app.network.response.rebate.RebateListResponse;
import com.ixnefen.app.network.response.rebate.RebateTopResponse;
import com.ixnefen.app.network.response.user.UserAddressCityResponse;
import com.ixnefen.app.network.response.user.UserAddressProvinceResponse;
import com.ixnefen.app.network.response.user.UserCenterInfoResponse;
import com.ixnefen.app.network.response.user.UserProfileResponse;
import com.ixnefen.app.network.response.user.UserRebateListResponse;
import com.ixnefen.app.network.response.user.UserSetAddressResponse;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import java.util.HashMap;

/**
 * The private constructor means instances come only from getInstance.
 */
public class AllianceManager {

    /**
     * Maps a request URL to the parsed contents of a successful province or city lookup. It is
     * written only from those callbacks, and only when a listener was supplied, because all
     * handling sits inside the listener check.
     */
    private HashMap<String, Object> mCache;
    /**
     * The shared instance: null before the first getInstance call and again after destroy.
     */
    private static AllianceManager mItemStateManager;

    private AllianceManager() {
        mCache = new HashMap<String, Object>();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * until destroy resets the reference.
     */
    public static AllianceManager getInstance() {
        if (mItemStateManager == null) {
            mItemStateManager = new AllianceManager();
        }
        return mItemStateManager;
    }

    /**
     * Resetting the static reference means the next getInstance builds a new manager with an empty
     * map. A caller still holding this object can keep using it, but its cache has been emptied.
     */
    public void destroy() {
        mItemStateManager = null;
        mCache.clear();
    }

    /**
     * Fetches a user's profile by the given id string and, on success, stores it in shared
     * preferences as well as passing it to the listener.
     */
    public void getUserProfileRequest(String userid, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userid", userid);
        AmsRequest request = new UtanGetRequest(param, "user.getProfile");
        // As everywhere in this class, statusCode is ignored; any non-null result is parsed and
        // judged by its own success flag.
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                // Because the whole handling sits under this check, passing a null listener also
                // skips saving the profile.
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserProfileResponse response = new UserProfileResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // The save happens before notification, so a listener that reads
                            // preferences already finds the new profile.
                            UtanSharedPreference.saveUserProfile(response.getContents());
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
     * Requests a page of "orderPack.lists" filtered by type; both ints travel as decimal strings,
     * so type 2 and page 1 become "2" and "1".
     */
    public void getUserCenterRequest(int type, int page, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", type + "");
        param.put("page", page + "");
        AmsRequest request = new UtanGetRequest(param, "orderPack.lists");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserCenterInfoResponse response = new UserCenterInfoResponse();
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
     * Posts an address; the six string arguments, including the province and city ids, are put
     * into the map exactly as given, with no checks.
     */
    public void postUserSetAddressRequest(String realname, String mobile, String zipcode, String
            provId, String cityId, String address, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("realname", realname);
        param.put("mobile", mobile);
        param.put("zipcode", zipcode);
        param.put("provId", provId);
        param.put("cityId", cityId);
        param.put("address", address);
        AmsRequest request = new UtanPostRequest(param, "user.setAddress");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserSetAddressResponse response = new UserSetAddressResponse();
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
     * Pages the invite list by offset rather than by page number: the offsetId of the given model
     * is sent, and a null model sends a fixed starting value.
     */
    public void getUserRebateListRequest(RebatesModel rebateDatas, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        if (rebateDatas != null) {
            // getOffsetId is concatenated with an empty string, so its value goes out in that
            // type's default string form.
            param.put("offsetId", rebateDatas.getOffsetId() + "");
        } else {
            // Concatenating 0.0d with "" yields "0.0", not "0", and that exact text is what the
            // server receives.
            param.put("offsetId", 0.0d + "");
        }
        AmsRequest request = new UtanGetRequest(param, "user.getInviteList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserRebateListResponse response = new UserRebateListResponse();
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
     * Loads the province list with no parameters, caching it and passing it to the listener on
     * success.
     */
    public void getAddressProvinceRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("system.getProvince");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserAddressProvinceResponse response = new UserAddressProvinceResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // Here request is the callback's parameter, which shadows the outer
                            // local, so the cache key is the URL of the request AmsSession hands
                            // back; a later success under the same key replaces the earlier entry.
                            mCache.put(request.getUrl(), response.getContents());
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
     * provinceData and its key must be non-null, or this method throws NullPointerException before
     * any request is sent. The key's toString form is sent as provId.
     */
    public void getAddressCityRequest(ProvinceModel provinceData, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("provId", provinceData.getKey().toString());
        AmsRequest request = new UtanGetRequest(param, "system.getCity");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        UserAddressCityResponse response = new UserAddressCityResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // Each successful city lookup adds or replaces one cache entry, and
                            // entries stay until destroy clears the map.
                            mCache.put(request.getUrl(), response.getContents());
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
     * Requests one page of the rebate list; on success the listener receives the data returned by
     * getRebateListData.
     */
    public void getRebateListRequest(int page, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        AmsRequest request = new UtanGetRequest(param, "user.getRebateList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        RebateListResponse response = new RebateListResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getRebateListData());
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
     * Posts the invite code as given; a successful reply carries no data, so the listener gets
     * code 0 with null.
     */
    public void setInviteCodeRequest(String inviteCode, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("inviteCode", inviteCode);
        AmsRequest request = new UtanPostRequest(param, "user.setInviteCode");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        InviteCodeResponse response = new InviteCodeResponse();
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
     * Takes no parameters and, on success, passes the parsed inviter data from InviterResponse.
     */
    public void getInviterRequest(final RequestListener listener) {
        AmsRequest request = new UtanGetRequest("user.getInviter");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        InviterResponse response = new InviterResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            listener.onResult(0, response.getInviterData());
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
     * Calls the same "user.getProfile" server method as getUserProfileRequest, but with a numeric
     * userid and a LeagueLeaderResponse parser, and it does not write to shared preferences.
     */
    public void getLeagueLeaderRequest(long userid, final RequestListener listener) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The long id is sent in decimal, so 10025 becomes "10025".
        param.put("userid", userid + "");
        AmsRequest request = new UtanGetRequest(param, "user.getProfile");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        LeagueLeaderResponse response = new LeagueLeaderResponse();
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
     * Pages through the junior list of the given user, sending both the page number and the long
     * userid as decimal strings.
     */
    public void getLeagueSubordinateRequest(int page, long userid, final RequestListener listener)
    {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("userid", userid + "");
        AmsRequest request = new UtanGetRequest(param, "user.getJuniorListOfOther");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        LeagueSubordinateResponse response = new LeagueSubordinateResponse();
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
     * 最近关系
     *
     * @param offsetDate
     * @param listener
     */
    public void getRecentRelationsRequest(long offsetDate, final RequestListener listener) {
        // The long offsetDate is sent as its decimal string, and the parsed data comes from
        // getContent.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("offsetDate", offsetDate + "");
        AmsRequest request = new UtanGetRequest(param, "user.getRecentRelations");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        RecentRelationsResponse response = new RecentRelationsResponse();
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
     * 返利排行
     *
     * @param listener
     */
    public void getRebateTopRequest(int page, int type, final RequestListener listener) {
        // Sends page and type as decimal strings and passes RebateTopResponse.getContent to the
        // listener on success.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("page", page + "");
        param.put("type", type + "");
        AmsRequest request = new UtanGetRequest(param, "user.getRebateTop");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        RebateTopResponse response = new RebateTopResponse();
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
     * 商品基本信息
     *
     * @param listener
     */
    public void getBaseInfoRequest(int id, final RequestListener listener) {
        // Sends the integer id as a decimal string to "product.getBaseInfo" and passes the parsed
        // content on success.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", id + "");
        AmsRequest request = new UtanGetRequest(param, "product.getBaseInfo");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        BaseInfoResponse response = new BaseInfoResponse();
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
     * 生成订单
     *
     * @param listener
     */
    public void getCreateRequest(int id, String num, String val_first_id, String val_second_id,
                                 final RequestListener listener) {
        // Posts an order. id goes through String.valueOf, so 7 becomes "7", while num,
        // val_first_id and val_second_id are forwarded unchanged as the strings given.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", String.valueOf(id));
        param.put("num", num);
        param.put("val_first_id", val_first_id);
        param.put("val_second_id", val_second_id);
        AmsRequest request = new UtanPostRequest(param, "order.create");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int statusCode, AmsResult result) {
                if (null != listener) {
                    if (null == result) {
                        listener.onResult(1, null);
                    } else {
                        CreateResponse response = new CreateResponse();
                        response.parseFrom(result);
                        if (response.getIsSuccess()) {
                            // On success the listener receives whatever CreateResponse.getContent
                            // returns, and on failure the server message with code 1.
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
}
