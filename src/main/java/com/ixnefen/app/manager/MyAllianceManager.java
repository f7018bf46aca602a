/*
 * Sends rebate, income and video requests to the server and reports each outcome to a
 * RequestListener. Each static method fills a HashMap with string parameters where needed and
 * wraps it in a GET or POST request named by an API method string. It then runs the request
 * through AmsSession.execute. The callback parses the AmsResult into the matching response class.
 * On success it reports code 0 with the contents, or with null for the action-only calls; on
 * failure it reports code 1 with the server message. The class has no fields, so calls do not
 * depend on one another.
 */
package com.ixnefen.app.manager;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.rebate.GetRebateGraphDataResponse;
import com.ixnefen.app.network.response.rebate.GetWorthResponse;
import com.ixnefen.app.network.response.video.AddVideoErrorLogResponse;
import com.ixnefen.app.network.response.video.GetVideoDetailResponse;
import com.ixnefen.app.network.response.video.YuyueResponse;

import java.util.HashMap;

public class MyAllianceManager {

    /**
     * 获取收入图表数据
     */
    public static void getrebateGraphDataRequest(int num, String day, final RequestListener mListener) {
        // num goes out as decimal text, so 30 becomes "30"; day is sent unchanged, in whatever
        // format the caller supplies.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("num", "" + num);
        map.put("day", day);
        AmsRequest request = new UtanGetRequest(map, "user.getRebateGraphData");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (mListener != null) {
                    // A null result gives code 1 with a null payload, so callers must handle a
                    // null message on failure.
                    if (amsResult == null) {
                        mListener.onResult(1, null);
                    } else {
                        GetRebateGraphDataResponse response = new GetRebateGraphDataResponse();
                        response.parseFrom(amsResult);
                        boolean isSuccess = response.getIsSuccess();
                        if (isSuccess) {
                            mListener.onResult(0, response.getContents());
                        } else {
                            mListener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取用户可提取的现金
     * @param mListener
     */
    public static void getWorthRequest(final RequestListener mListener) {
        // A parameterless GET built through the name-only constructor.
        AmsRequest request = new UtanGetRequest("user.getWorth");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (mListener != null) {
                    if (amsResult == null) {
                        mListener.onResult(1, null);
                    } else {
                        GetWorthResponse getWorthResponse = new GetWorthResponse();
                        getWorthResponse.parseFrom(amsResult);
                        boolean isSucess = getWorthResponse.getIsSuccess();
                        if (isSucess) {
                            mListener.onResult(0, getWorthResponse.getContents());
                        } else {
                            mListener.onResult(1, getWorthResponse.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取视频详情
     * @param id
     * @param mListener
     */
    public static void getVideoDetailRequest(int id, final RequestListener mListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The video id is sent as decimal text via String.valueOf.
        map.put("id", String.valueOf(id));
        AmsRequest request = new UtanGetRequest(map, "video.getVideoDetail");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (mListener != null) {
                    if (amsResult == null) {
                        mListener.onResult(1, null);
                    } else {
                        GetVideoDetailResponse response = new GetVideoDetailResponse();
                        response.parseFrom(amsResult);
                        boolean isSucess = response.getIsSuccess();
                        if (isSucess) {
                            mListener.onResult(0, response.getContents());
                        } else {
                            mListener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 视频预约
     * @param videoId
     * @param mListener
     */
    public static void yuyueRequest(int videoId, final RequestListener mListener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("videoId", String.valueOf(videoId));
        // Booking is sent as a GET carrying only the video id.
        AmsRequest request = new UtanGetRequest(map, "video.yuyue");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (mListener != null) {
                    if (amsResult == null) {
                        // Only this method in the class turns a null result into a localized
                        // failure string; the others pass null.
                        mListener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        YuyueResponse response = new YuyueResponse();
                        response.parseFrom(amsResult);
                        boolean isSucess = response.getIsSuccess();
                        if (isSucess) {
                            // Success carries no payload, so the listener learns the outcome from
                            // the code alone.
                            mListener.onResult(0, null);
                        } else {
                            mListener.onResult(1,response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * 视频播放错误上报
     * @param userid
     * @param video_id
     * @param video_url
     * @param user_ip
     * @param ka_num
     * @param error_type
     * @param error_content
     * @param mListener
     */
    public static void addVideoErrorLogRequest(int userid, int video_id, String video_url, String user_ip, int ka_num, int error_type, String error_content, final RequestListener mListener) {
        // The ints become decimal text through String.valueOf. The string fields are put as given,
        // so a null argument becomes a null map value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(userid));
        map.put("video_id", String.valueOf(video_id));
        map.put("video_url", video_url);
        map.put("user_ip", user_ip);
        map.put("ka_num", String.valueOf(ka_num));
        map.put("error_type", String.valueOf(error_type));
        map.put("error_content", error_content);
        // Sent as a POST; every other call in this class uses GET.
        AmsRequest request = new UtanPostRequest(map, "video.addVideoErrorLog");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int resultCode, AmsResult amsResult) {
                if (mListener != null) {
                    if (amsResult == null) {
                        mListener.onResult(1, null);
                    } else {
                        AddVideoErrorLogResponse response = new AddVideoErrorLogResponse();
                        response.parseFrom(amsResult);
                        boolean isSucess = response.getIsSuccess();
                        if (isSucess) {
                            // Success returns null, as in yuyueRequest; only the failure branch
                            // carries text.
                            mListener.onResult(0, null);
                        } else {
                            mListener.onResult(1,response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
