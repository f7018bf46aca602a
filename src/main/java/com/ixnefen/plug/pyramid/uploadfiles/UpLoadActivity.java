/*
 * Uploads one local audio file and returns the key it was stored under. onCreate builds the
 * progress view, reads the "path" extra and passes it to getToken, which asks the server for an
 * upload token. On success getToken packs the name, path and token into an UploadModel and calls
 * upload, which hands the file to UploadFileManager and mirrors its progress in the bar and the
 * text. Every outcome shown ends with setResult carrying a "fileKey" extra and finish; a failed
 * token request or a failed upload gives an empty key.
 */
package com.ixnefen.plug.pyramid.uploadfiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.ixnefen.app.sdk.utancommon.data.MD5Util;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.plug.pyramid.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    /**
     * Used as the result code in every setResult call below.
     */
    public final static int REQUEST_CODE_SELECT_AUDIO = 11102;
    /**
     * Appended to getFilesDir() to form the directory argument passed to UploadFileManager.upload.
     */
    private String FILE_DIR = "/utan/top";
    private String KEY_VIDEO_NAME = "x:video_name";
    private TextView tv_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Intent intent = getIntent();
        String extra = intent.getStringExtra("path");
        // Starts the token request right away; the activity's result arrives later through the
        // callbacks.
        getToken(extra);
    }

    private void initView() {
        setContentView(R.layout.activity_upload);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        progressBar.setMax(100);         //设置进度条的最大数值
    }

    public void upload(UploadModel model) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_VIDEO_NAME, model.getFileName());
        // The object key is the MD5 of the current user id followed by the current time in
        // milliseconds, so for hash H and time T the key is H then T, and each new upload gets a
        // new key.
        String key = MD5Util.MD5 (DefaultHeader.getInstance().getUserId()) + System.currentTimeMillis();

        // Arguments in order: server token, generated key, local file path, a directory under the
        // app's files dir, and the extra params.
        UploadFileManager.upload(model.getToken(), key, model.getLocalUrl(), getFilesDir() + FILE_DIR, params, new UploadFileManager.UploadHandler() {
                    @Override
                    public void progress(String key, double percent, double allSize, double totalBytesWritten) {
                        L.d("上传进度："+"key ->" + key + " percent-> " + percent);
                        // percent is a fraction: 0.456 becomes 45.6, is truncated to 45 and is
                        // shown as "45%".
                        int progress = (int) (percent * 100);
                        tv_progress.setText(progress + "%");
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void complete(String key,ResponseInfo info, JSONObject response) {
                        L.d("key->" + key);
                        // Only a successful response is read, and the "key" the server returns
                        // becomes fileKey, not the key built locally.
                        if (info.isOK()) {
                            try {
                                String videoKey = response.getString("key");
                                // Both "key" and "persistentId" must be present for the result to
                                // be set.
                                response.getString("persistentId");
                                Toast.makeText(UpLoadActivity.this, "上传完成" , Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent ();
                                intent.putExtra ("fileKey",videoKey);
                                setResult (REQUEST_CODE_SELECT_AUDIO,intent);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent ();
                            intent.putExtra ("fileKey","");
                            setResult (REQUEST_CODE_SELECT_AUDIO,intent);
                            finish();
                        }
                    }
                }
        );
    }

    public void getToken(String path) {
        // Keeps the text before the first match of the pattern ".mp3", so "/sdcard/a.mp3" gives
        // "/sdcard/a". That value is sent as videoName and also becomes the model's file name.
        String audioName = path.split(".mp3") [0];
        ApiClient.get().url("http://active.example/")
                .setRequestMethod("pyramid.course.getVideoToken")
                .addParams("videoName",audioName)
                .build()
                .execute(new StringCallback() {
                    // A failed token request finishes with an empty fileKey, the same as a failed
                    // upload.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Intent intent = new Intent ();
                        intent.putExtra ("fileKey","");
                        setResult (REQUEST_CODE_SELECT_AUDIO,intent);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The token is the "data" field of the JSON reply, and no upload starts
                        // before it arrives.
                        String token = JSON.parseObject(response).getString("data");
                        UploadModel model = new UploadModel();
                        model.setFileName(audioName);
                        model.setLocalUrl(path);
                        model.setToken(token);
                        upload(model);
                    }
                });

    }
}
