/*
 * Sends AmsRequest objects over Volley and reports back through AmsCallback. execute reads URL,
 * mode, priority, post data and file name from the request, builds common parameters with
 * getParameters, and picks one AmsNetworkHandler call by mode, then priority. Success paths wrap
 * the reply in an AmsResult tagged with the priority; Volley errors report a status code and a
 * null result. The appendRequestParam helpers build query fragments for callers' URLs.
 */
package com.ixnefen.app.network;

import android.os.Build;
import android.text.TextUtils;

import com.google.volley.NetworkResponse;
import com.google.volley.Response;
import com.google.volley.VolleyError;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.module.net.RequestManager;
import com.ixnefen.app.sharedPreference.Setting;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ams服务的调用入口类
 *
 */
public class AmsSession {
/**
 * Public and not final, so these hosts can be reassigned at run time; request URLs such as
 * UpdateVersionRequest's are built by prefixing this host.
 */
public static String sAmsRequestHost = "http://api.example/";
    public static String sAmsRequestHostUpload = "http://upload.example/guimi/avatar/up?";

    public static final String sAmsUploadChatAudio = "http://upload.example/guimi/chat/upaudio?";

    public static String sAmsUploadChatImage = "http://upload.example/guimi/chat/up?";
    public static String sAmsUpLoadPulishImage = "http://upload.example/guimi/m/up?";
    /**
     * Placed after the host and before a method name, so the method name becomes the first query
     * value; later parameters then start with &.
     */
    public static String sAmsRequestMethod = "?requestMethod=";

    /**
     * code is 200 for a JSON or string success, the HTTP status or a fallback for errors, and the
     * handler's resultCode for file uploads.
     */
    public static interface AmsCallback {
        public void onResult(AmsRequest req, int code, AmsResult http);
    }

    /**
     * Returns one query fragment starting with &, e.g. appendRequestParam("page", 2) gives
     * "&page=2"; neither key nor value is URL-encoded, and a null String value is written as
     * "null".
     */
    public static String appendRequestParam(String key, String value) {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(key).append("=").append(value);
        return sb.toString();
    }

    public static String appendRequestParam(String key, int value) {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(key).append("=").append(value);
        return sb.toString();
    }

    /**
     * Floats and doubles use Java's default text form, so 1.5f gives "&k=1.5" and 1e10 gives
     * "&k=1.0E10".
     */
    public static String appendRequestParam(String key, float value) {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(key).append("=").append(value);
        return sb.toString();
    }

    public static String appendRequestParam(String key, double value) {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(key).append("=").append(value);
        return sb.toString();
    }

    public static String appendRequestParam(String key, long value) {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(key).append("=").append(value);
        return sb.toString();
    }

    /**
     * 获取公共请求参数
     *
     * @return
     */
    public static AmsRequestParameters getParameters() {
        // A new parameter set is built on every call, so each request reads the stored user id,
        // token and MAC anew.
        AmsRequestParameters sParameters = new AmsRequestParameters();
        sParameters.put("userid", UtanSharedPreference.getData("user_id", ""));
        sParameters.put("YR-TOKEN", UtanSharedPreference.getData("YR_TOKEN", ""));
        sParameters.put("YR-CODE-VERSION", Setting.getInstance().getAppVersion());
        // Glued without separators: version 3.1, model M1 and release 13 give
        // "guimi3.1Phonesystle:M1systemversion:13".
        sParameters.put("User-Agent", "guimi" + Setting.getInstance().getAppVersion() + "Phonesystle:" + android.os.Build.MODEL + "systemversion:" + android.os.Build.VERSION.RELEASE);
        sParameters.put("device-id", Setting.getInstance().getDeviceId());
        // TextUtils.isEmpty treats null and "" alike, so without a MAC the device id is sent under
        // DEVICE-MAC instead.
        if (!TextUtils.isEmpty(Setting.getInstance().getMAC())) {
            sParameters.put("DEVICE-MAC", Setting.getInstance().getMAC());
        } else {
            sParameters.put("DEVICE-MAC", Setting.getInstance().getDeviceId());
        }
        sParameters.put("YR-SYSTEM", "android");
        sParameters.put("YR-CODE", "guimi");
        sParameters.put("source", UtanApplication.getInstance().getGuimiChannel());

        return sParameters;
    }

    /**
     * 异步请求服务
     *
     * @param request
     * @param callback
     */
    public static void execute(final AmsRequest request,
            final AmsCallback callback) {
        // Only spaces are escaped; a URL of "a b" becomes "a%20b", other characters pass through
        // unchanged, and a null URL throws here before anything is sent.
        String sUrl = request.getUrl().replaceAll(" ", "%20");
        UtanLogcat.i("execute:" + sUrl);
        HashMap<String, String> sPostData = request.getPost();
        String mFileName = request.getFileName();
        final int sMode = request.getHttpMode();
        final String sPriority = request.getPriority();
        // Built once for the GET, POST and GET_STRING calls; the two file-upload branches call
        // getParameters again.
        AmsRequestParameters sParameters = getParameters();
        // Any mode other than GET, POST or GET_STRING, such as DEPRECATED_GET_OR_POST, sends
        // nothing and never calls the callback; the same holds for GET with a priority other than
        // DEFAULT.
        if (sMode == AmsRequest.Method.GET) {
            // GET 请求
            if (AmsRequest.PRIORITY.DEFAULT.equals(sPriority)) {
                AmsNetworkHandler.getInstance(UtanApplication.getApplication())
                        .executeHttpGet(request, sParameters,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(
                                            JSONObject response) {
                                        // The priority string, "high" for DEFAULT, is stored in
                                        // the result along with the JSON body.
                                        AmsResult result = new AmsResult(
                                                sPriority);
                                        result.setBody(response);
                                        callback.onResult(request, 200, result);
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // With an HTTP reply its status is passed on; with none,
                                        // such as when no connection was made, 404 is reported so
                                        // callers still get a code.
                                        if (error.networkResponse != null) {
                                            callback.onResult(request, error.networkResponse.statusCode, null);
                                        } else {
                                            callback.onResult(request, 404, null);
                                        }
                                    }
                                }
                        );
            }
        } else if (sMode == AmsRequest.Method.POST) {
            // POST 请求
            if (AmsRequest.PRIORITY.DEFAULT.equals(sPriority)) {
                AmsNetworkHandler.getInstance(UtanApplication.getApplication())
                        .executeHttpPost(request, sPostData, sParameters,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(
                                            JSONObject response) {
                                        AmsResult result = new AmsResult(
                                                sPriority);
                                        result.setBody(response);
                                        callback.onResult(request, 200, result);
                                    }
                                },new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Unlike GET, a POST error without an HTTP reply is
                                        // reported as -1 rather than 404.
                                        NetworkResponse result = error.networkResponse ;
                                        if (result != null){
                                            callback.onResult(request, error.networkResponse.statusCode, null);
                                        } else{
                                            callback.onResult(request, -1, null);
                                        }

                                    }
                                }

                        );
            } else if (AmsRequest.PRIORITY.FILES.equals(sPriority)) {
                // The request must implement AmsUploadsRequest, or this cast throws
                // ClassCastException; its getPosts array is handed to the handler with freshly
                // built parameters.
                AmsNetworkHandler.getInstance(UtanApplication.getApplication())
                        .executeFileHttpPosts(request, ((AmsUploadsRequest) request).getPosts(),
                                getParameters(),
                                new RequestManager.ILeHttpCallback() {
                                    @Override
                                    public void onReturn(int resultCode, byte[] decryptBuf) {
                                        // Upload results carry the raw bytes from the handler and
                                        // the handler's own resultCode, not 200.
                                        AmsResult result = new AmsResult(sPriority);
                                        result.setBytes(decryptBuf);
                                        callback.onResult(request, resultCode, result);
                                    }
                                });
            } else if (AmsRequest.PRIORITY.FILE.equals(sPriority)) {
                // Uploads the one file named by getFileName, which DefaultAmsRequest leaves null
                // unless a subclass overrides it.
                AmsNetworkHandler.getInstance(UtanApplication.getApplication())
                        .executeFileHttpPost(request, mFileName, getParameters(),
                                new RequestManager.ILeHttpCallback() {
                                    @Override
                                    public void onReturn(int resultCode,
                                            byte[] decryptBuf) {
                                        AmsResult result = new AmsResult(
                                                sPriority);
                                        result.setBytes(decryptBuf);

                                        callback.onResult(request, resultCode,
                                                result);
                                    }
                                });
            }
        } else if (sMode == AmsRequest.Method.GET_STRING) {
            // GET 请求 获取JSON String
            AmsNetworkHandler.getInstance(UtanApplication.getApplication())
                    .executeHttpGetString(request, sParameters,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // This branch ignores priority; the reply is kept as raw text
                                    // through setStringBody for callers that parse it themselves.
                                    AmsResult result = new AmsResult(sPriority);
                                    result.setStringBody(response);
                                    callback.onResult(request, 200, result);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Errors follow the GET rules: the HTTP status if there was a
                                    // reply, else 404.
                                    if (error.networkResponse != null) {
                                        callback.onResult(request, error.networkResponse.statusCode, null);
                                    } else {
                                        callback.onResult(request, 404, null);
                                    }
                                }
                            }
                    );
        }

    }
}
