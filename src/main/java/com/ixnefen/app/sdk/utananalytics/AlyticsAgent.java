package com.ixnefen.app.sdk.utananalytics;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sina.util.dnscache.DomainInfo;
import com.ixnefen.app.sdk.utananalytics.entity.Action;
import com.ixnefen.app.sdk.utananalytics.entity.BuildInfo;
import com.ixnefen.app.sdk.utananalytics.entity.ReponseData;
import com.ixnefen.app.sdk.utananalytics.entity.Where;
import com.ixnefen.app.sdk.utananalytics.entity.Who;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utancommon.cache.PreferencesUtils;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utancommon.net.Network;
import com.ixnefen.app.sdk.utancommon.system.DeviceInfo;
import com.ixnefen.app.sdk.utancommon.system.VersionUtils;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.builder.UtanGetBuilder;
import com.ixnefen.app.sdk.utannet.dns.DnsManager;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AlyticsAgent {
    private static final String preferenceName="Alytics";
    private static class NewInstance{
        private static AlyticsAgent instance=new AlyticsAgent();
    }
    private  Who who;
    private  Where where;
    private  Action action;
    private static final String HOST = "http://ad.analytics.example/log/recommend?act=trace";
    private static final int MAPLOCATION_INTERVAL = 60000;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;
    PreferencesUtils preferencesUtils;
    private String app_name = "示例应用";
    private AMapLocation mAMapLocation;
    public AlyticsAgent(){

    }

    public AlyticsAgent init(Application application){
        App.setApplication(application);
        preferencesUtils=new PreferencesUtils(preferenceName);
        try{
            initMapLocation();
            mLocationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }

        uploadDeviceInfoToPHP();
        return getInstance();
    }

    public AlyticsAgent crash(){
        return this;
    }

    /** 定义AMapLocationListener接口，该接口监听定位回调状态 */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        public void onLocationChanged(AMapLocation amapLocation) {
            L.d("定位回调:" + amapLocation.toString());
            mAMapLocation = amapLocation;
        }
    };

    private void uploadDeviceInfoToPHP(){
        String json=JSON.toJSONString(new BuildInfo());
        L.d("BuildInfo:"+json);
        ApiClient.getInstance().setIsSign(false);
        ApiClient.get().url("http://a.devicetrace.example/trace/androidymr/").addParams("s", json).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
        ApiClient.getInstance().setIsSign(true);
    }

    public AlyticsAgent who(String user_id,String sex,String age,String birthday){
        who=new Who();
        String whosjon=preferencesUtils.getString("who");
        if(!TextUtils.isEmpty(whosjon)){
            who=JSON.parseObject(whosjon,Who.class);
        }
        if(mAMapLocation!=null){
            who.setIp_address(mAMapLocation.getAddress());
        }
        who.setAge(age);
        who.setSex(sex);
        who.setUser_id(user_id);
        if(TextUtils.isEmpty(who.getMac())){
            who.setMac(DefaultHeader.getInstance().getDeviceId());
        }
        preferencesUtils.put("who",JSON.toJSONString(who));
        preferencesUtils.apply();
        return getInstance();
    }

    public AlyticsAgent where(String page_id,String page_name,String page_type){
        where("","",page_id,page_name,page_type);
        return this;
    }

    public AlyticsAgent where(String from,String user_type,String page_id,String page_name,String page_type){
        where=new Where();
        String wherejson=preferencesUtils.getString("where");
        if(!TextUtils.isEmpty(wherejson)){
            where=JSON.parseObject(wherejson,Where.class);
        }
        if(mAMapLocation!=null){
            where.setCoordinate(mAMapLocation.getLatitude()+","+mAMapLocation.getLongitude());
            where.setProvince(mAMapLocation.getProvince());
            where.setCity(mAMapLocation.getCity());
            where.setCounty(mAMapLocation.getDistrict());
            where.setAddress(mAMapLocation.getAddress());
        }

        where.setClient("2");
        if(!TextUtils.isEmpty(user_type)){
            where.setUser_type(user_type);
        }
        where.setApp_name(app_name);
        where.setApptype("2");
        if(TextUtils.isEmpty(where.getApp_version())){
            where.setApp_version(VersionUtils.getVersion());
        }
        if(TextUtils.isEmpty(where.getNetwork_info())){
            where.setNetwork_info(Network.getNetworkType(App.getApplication()));
        }
        where.setPhone_type(Build.MODEL);
        where.setSys_version(Build.VERSION.RELEASE);
        if(TextUtils.isEmpty(where.getTime_zone())){
            where.setTime_zone(""+TimeZone.getDefault().getDisplayName());
        }
        if(TextUtils.isEmpty(where.getScreen_size())){
            where.setScreen_size(""+DeviceInfo.getScreenSizeOfDevice());
        }
        where.setPage_type(page_type);
        where.setPage_name(page_name);
        where.setPage_id(page_id);
        if(!TextUtils.isEmpty(from)){
            where.setFrom(from);
        }

        preferencesUtils.put("where",JSON.toJSONString(where));
        preferencesUtils.apply();
        return getInstance();
    }

    public Action action(String act){
        action=new Action(act);
        return action;
    }

    public void submit(){
        submit(new Callback<ReponseData>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                L.d("request:" + request.body());
            }

            @Override
            public ReponseData parseNetworkResponse(Response response, int id) throws Exception {
                ReponseData reponseData = JSON.parseObject(response.body().string(), ReponseData.class);
                return reponseData;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(ReponseData response, int id) {
                if(response!=null&&response.getStatus()==0){
                    preferencesUtils.put("user_id",response.getUser_id());
                    preferencesUtils.apply();
                }
                L.d("response:" + response);
            }
        });
    }

    public void submit(Callback callback){
        if(who==null){
            String whosjon=preferencesUtils.getString("who");
            if(!TextUtils.isEmpty(whosjon)){
                who=JSON.parseObject(whosjon,Who.class);
                if(TextUtils.isEmpty(who.getUser_id())){
                    who.setUser_id(preferencesUtils.getString("user_id"));
                }
            }
        }

        if(where==null){
            String wherejson=preferencesUtils.getString("where");
            if(!TextUtils.isEmpty(wherejson)){
                where=JSON.parseObject(wherejson,Where.class);
            }
        }

        DomainInfo domainInfo = DnsManager.getDomainServerIp(HOST);
        String url = domainInfo.url;
        ApiClient.getInstance().setIsSign(false);
        UtanGetBuilder builder = ApiClient.get().url(HOST);
        if (!TextUtils.isEmpty(domainInfo.host)) {
            builder.addHeader("host", domainInfo.host);
        }
        builder.addHeader("Range", "bytes=")
                .addParams("who",JSON.toJSONString(who))
                .addParams("where",JSON.toJSONString(where))
                .addParams("action",JSON.toJSONString(action))
                .addParams("time", timeToJson())
                .build().execute(callback);

    }

    private String timeToJson() {
        return "{" +
                "\"time\":\"" + System.currentTimeMillis() +
                "\"}";
    }


    public static AlyticsAgent getInstance(){
        return NewInstance.instance;
    }

    public Who getWho() {
        return who;
    }

    public void setWho(Who who) {
        this.who = who;
    }

    public Where getWhere() {
        return where;
    }

    public void setWhere(Where where) {
        this.where = where;
    }

    private void initMapLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(App.getApplication());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置是否主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(MAPLOCATION_INTERVAL);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }


}
