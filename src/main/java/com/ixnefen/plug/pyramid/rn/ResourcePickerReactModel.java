/*
 * Lets JavaScript pick or upload media. The picking and audio-upload methods only start an
 * activity for a result on the current activity, with request codes 1, 2 and 3. This module
 * registers no result listener, so those results go to that activity and not back to JavaScript.
 * Image upload is done here: it posts the file and a user id as a multipart form over OkHttp, then
 * reports the server's image URL, or "error", through a JavaScript callback.
 */
package com.ixnefen.plug.pyramid.rn;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectAudioActivity;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.plug.pyramid.uploadfiles.UpLoadActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择文件--ReactModel
 *
 */
public class ResourcePickerReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "ResourcePicker";

    /**
     * Connection timeout in seconds, applied to each upload client.
     */
    public static final int CONNECT_TIMEOUT = 30;
    /**
     * Write timeout in seconds. The read timeout is set separately, to one minute.
     */
    public static final int WRITE_TIMEOUT = 60;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");//png图片类型
    /**
     * Replaced by a new client on every upload call, so no connections are shared across uploads.
     */
    private OkHttpClient client;


    public ResourcePickerReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    /**
     * 页面打开要选择的图片列表
     */
    @ReactMethod
    public void selectImage() {
        Intent intentPhoto = new Intent(getCurrentActivity(), SelectPhotoActivity.class);
        // Both extras are set to 1. The picker's result comes back under request code 1.
        intentPhoto.putExtra("type", 1);
        intentPhoto.putExtra("size", 1);
        getCurrentActivity().startActivityForResult(intentPhoto, 1);
    }

    /**
     * 页面打开要选择的音频列表
     */
    @ReactMethod
    public void selectAudio() {
        Intent intentAudio = new Intent(getCurrentActivity(), SelectAudioActivity.class);
        getCurrentActivity().startActivityForResult(intentAudio, 2);
    }

    /**
     * 上传音频
     */
    @ReactMethod
    public void upLoadAudio(String filePath) {
        Intent intentAudio = new Intent(getCurrentActivity(), UpLoadActivity.class);
        // The path is passed through unchanged as the "path" extra. Nothing here checks that the
        // file exists.
        intentAudio.putExtra("path", filePath);
        getCurrentActivity().startActivityForResult(intentAudio, 3);
    }

    /**
     * 上传图片
     */
    @ReactMethod
    public void upLoadImage(String filePath, String user_id, final Callback upLoadImageCallBack) {
        client = new OkHttpClient.Builder()
                //设置连接池，最多保留3条空闲连接，空闲连接保留1秒
                .connectionPool(new ConnectionPool(3, 1, TimeUnit.SECONDS))
                //设置读取超时时间
                .readTimeout(1, TimeUnit.MINUTES)
                //设置写的超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                //设置连接超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File f = new File(filePath);
        if (f != null) {
            builder.addFormDataPart("Filedata", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
        }
        // String.valueOf turns a null user_id into the text "null", so the userid part is always
        // sent.
        builder.addFormDataPart("userid", String.valueOf(user_id));
        final MultipartBody requestBody = builder.build();
        //构建请求
        //以form的方式提交数据到服务器
        final Request request = new Request.Builder()
                .url("https://upload.example/chatroom/chat/up")
                .post(requestBody)
                .build();
        // enqueue returns at once, and the callbacks below run on an OkHttp background thread.
        // JavaScript receives "error" on a network failure, or else the outcome of parsing the
        // response body.
        client.newCall(request).enqueue(new okhttp3.Callback() {

            //请求失败执行的方法
            @Override
            public void onFailure(Call call, IOException e) {
                L.d("上传失败:" + "---position:" + "---e.getMessage() = " + e.getMessage());
                upLoadImageCallBack.invoke("error");
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                L.d("上传照片成功:" + "---position:" + "---response = " + result);
                try {
                    // A non-JSON body or a missing "status", "data" or "source" is printed and
                    // reported as "error". "data" is read before the status check,
                    // so it must be present even on failure.
                    JSONObject object = new JSONObject(result);
                    int statusCode = object.getInt("status");
                    JSONObject data = object.getJSONObject("data");
                    // Only status 0 counts as success. For example,
                    // {"status":0,"data":{"source":"x.png"}} sends x.png to JavaScript, while any
                    // other status sends "error".
                    if (statusCode == 0) {
                        String imageUrl = data.getString("source");
                        upLoadImageCallBack.invoke(imageUrl);
                    } else {
                        upLoadImageCallBack.invoke("error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    upLoadImageCallBack.invoke("error");
                }
            }
        });

    }
}
