package com.ixnefen.app.sdk.utannet;

import com.ixnefen.app.sdk.utancommon.data.MD5Util;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.builder.UtanGetBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFormBuilder;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求入口：get()/post()给出请求构造器，构造出的请求都带DefaultHeader的公共header；
 * 签名开启时再带上与服务器对时后的时间（YR-TIME）和签名（YR-SIGN）
 */
public class ApiClient {
    private static final String DEFAULT_URL = "http://api.example/";

    private static ApiClient instance;

    private String appSignUrl;
    private boolean isSign = true;
    /** 服务器时间减本地时间（秒） */
    private long timeOffset;

    private ApiClient() {
    }

    /** 此后的请求都以client发送（每次调用都换上新的client；client为null时保留现有的） */
    public static ApiClient initClient(OkHttpClient client) {
        OkHttpUtils.initClient(client);
        return getInstance();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static UtanGetBuilder get() {
        return new UtanGetBuilder();
    }

    public static UtanPostFormBuilder post() {
        return new UtanPostFormBuilder();
    }

    public String getDefaultUrl() {
        return DEFAULT_URL;
    }

    /** 主线程执行 */
    public Executor getDelivery() {
        return OkHttpUtils.getInstance().getDelivery();
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    /**
     * 对时地址：取服务器时间（{"data":{"time":秒}}），签名时用它校正本地时间
     */
    public void setAppSignUrl(String appSignUrl) {
        this.appSignUrl = appSignUrl;
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(appSignUrl).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        L.w("apptime: " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            long time = new JSONObject(response.body().string()).getJSONObject("data").getLong("time");
                            timeOffset = time - System.currentTimeMillis() / 1000;
                        } catch (Exception e) {
                            L.w("apptime: " + e);
                        } finally {
                            response.close();
                        }
                    }
                });
    }

    /**
     * 当前登录态要写入WebView的cookie（YR_TOKEN、userid），写到接口和对时地址的域名下
     */
    public WebView getWebViewCookies() {
        DefaultHeader header = DefaultHeader.getInstance();
        Map<String, String> cookies = new LinkedHashMap<>();
        cookies.put("YR_TOKEN", header.getYrToken());
        cookies.put("userid", header.getUserId());
        List<String> domains = new ArrayList<>();
        for (String url : new String[]{DEFAULT_URL, appSignUrl}) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl != null && !domains.contains(httpUrl.host())) {
                domains.add(httpUrl.host());
            }
        }
        return new WebView(domains, cookies);
    }

    /**
     * 给请求加上公共header（请求自己给出的header优先）和签名
     */
    public void addCommonHeaders(Request.Builder builder, String url, Map<String, String> headers) {
        for (Map.Entry<String, String> header : DefaultHeader.getInstance().getHeaders().entrySet()) {
            if (headers == null || !headers.containsKey(header.getKey())) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (isSign) {
            String time = String.valueOf(System.currentTimeMillis() / 1000 + timeOffset);
            builder.header("YR-TIME", time);
            builder.header("YR-SIGN", MD5Util.MD5(url + time + DefaultHeader.getInstance().getYrToken()));
        }
    }
}
