package com.ixnefen.plug.pyramid.downloadfiles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnefen.app.sdk.utancommon.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：用okhttp下载url，进度回调给DownLoadObserver，
 * 下载完的内容经FileEncrypt加密后存为下载目录下的fileName
 */
public class DownloadManager {
    private static DownloadManager sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File downloadDir;

    private DownloadManager(Context context) {
        File base = context.getExternalFilesDir(null);
        downloadDir = new File(base != null ? base : context.getFilesDir(), "download");
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            // getCurrentActivity() may be null when no screen is shown
            sInstance = new DownloadManager(context != null ? context.getApplicationContext() : App.getApplication());
        }
        return sInstance;
    }

    public void download(String url, final String fileName, final DownLoadObserver observer) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(observer, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final DownloadInfo info = new DownloadInfo(response.body().contentLength());
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        data.write(buffer, 0, len);
                        final long progress = data.size();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                info.setProgress(progress);
                                observer.onNext(info);
                            }
                        });
                    }
                    downloadDir.mkdirs();
                    FileOutputStream out = new FileOutputStream(new File(downloadDir, fileName));
                    try {
                        out.write(FileEncrypt.encryptFile(data.toByteArray()));
                    } finally {
                        out.close();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onComplete();
                        }
                    });
                } catch (IOException e) {
                    error(observer, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void error(final DownLoadObserver observer, final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                observer.onError(e);
            }
        });
    }
}
