/*
 * Takes analytics events from JavaScript as a React Native native module. Each event arrives as
 * two JSON strings: fastjson maps the action JSON to What and the page JSON to Where. The page
 * fields set the location on the AlyticsAgent builder, the action fields are copied onto it, and
 * build then submit sends the record.
 */
package com.ixnefen.app.sdk.rn.analyse;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utananalytics.entity.What;
import com.ixnefen.app.sdk.utananalytics.entity.Where;
import com.ixnefen.app.sdk.utancommon.log.L;

public class UserAnalyseModule extends ReactContextBaseJavaModule {
    public UserAnalyseModule(ReactApplicationContext reactContext){
        super(reactContext);
    }


    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.UserAnalyse, so renaming it breaks every
        // script call.
        return "UserAnalyse";
    }

    @ReactMethod
    public void postLOGWihtActParam(String actDict, String whereDict){
        // Nothing here catches a fastjson parse exception, so malformed JSON from either argument
        // ends the call before anything is logged or submitted.
        What action =  JSON.parseObject(actDict, What.class);
        Where where = JSON.parseObject(whereDict, Where.class);
        L.d("RN 打点："+action.getAct()+"  "+where.getPage_id()+"  "+where.getPage_name()+"  "+where.getPage_type());
        // Each action field is copied across unchanged, where_json included, so a field missing
        // from actDict reaches the builder as its default value.
        AlyticsAgent.getInstance()
                .where(where.getPage_id(),where.getPage_name(),where.getPage_type())
                .action(action.getAct())
                .setButton_type(action.getButton_type())
                .setButton_name(action.getButton_name())
                .setArticle_id(action.getArticle_id())
                .setArticle_url(action.getArticle_url())
                .setArticle_picurl(action.getArticle_picurl())
                .setUser_type(action.getUser_type())
                .setArticle_type(action.getArticle_type())
                .setArticle_title(action.getArticle_title())
                .setIs_recommend(action.getIs_recommend())
                .setWhere_json(action.getWhere_json())
                .build()
                .submit();
    }
}
