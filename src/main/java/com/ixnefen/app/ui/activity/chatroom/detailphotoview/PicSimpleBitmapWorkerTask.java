package com.ixnefen.app.ui.activity.chatroom.detailphotoview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.emojj.MyAsyncTask;
import com.ixnefen.app.module.emojj.asyncdrawable.TimeLineBitmapDownloader;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CircleProgressView;
import com.ixnefen.app.utils.FileManager;
import com.ixnefen.app.utils.chatroom.PhotoUtils;

import java.io.File;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

/**
 * Downloads one large picture into its cache file, showing the percentage on the page's progress
 * circle, then shows it on the page. The task leaves taskMap when it ends; setWidget moves it onto
 * a page that was rebuilt meanwhile.
 */
public class PicSimpleBitmapWorkerTask extends MyAsyncTask<Void, Integer, String> {
    private PhotoView imageView;
    private WebView gif;
    private final WebView large;
    private CircleProgressView progressBar;
    private TextView wait;
    private TextView error;
    private final PhotoUtils.Photoable photoable;
    private final HashMap<String, PicSimpleBitmapWorkerTask> taskMap;
    private final SelectionListener<Entry> listener;

    public PicSimpleBitmapWorkerTask(PhotoView imageView, WebView gif, WebView large, CircleProgressView progressBar,
                                     TextView wait, TextView error, PhotoUtils.Photoable photoable,
                                     HashMap<String, PicSimpleBitmapWorkerTask> taskMap, SelectionListener<Entry> listener) {
        this.large = large;
        this.photoable = photoable;
        this.taskMap = taskMap;
        this.listener = listener;
        setWidget(imageView, gif, progressBar, wait, error);
    }

    public void setWidget(PhotoView imageView, WebView gif, CircleProgressView progressBar, TextView wait, TextView error) {
        this.imageView = imageView;
        this.gif = gif;
        this.progressBar = progressBar;
        this.wait = wait;
        this.error = error;
    }

    /**
     * Returns the cache path, or null when the download failed or was cancelled.
     */
    @Override
    protected String doInBackground(Void... params) {
        String url = photoable.getPhotoUrl();
        String path = FileManager.getFilePathFromUrl(url, FileManager.FileLocationMethod.picture_large);
        boolean done = TimeLineBitmapDownloader.download(url, new File(path), new TimeLineBitmapDownloader.ProgressListener() {
            @Override
            public void onProgress(int percent) {
                publishProgress(percent);
            }

            @Override
            public boolean isCancelled() {
                return PicSimpleBitmapWorkerTask.this.isCancelled();
            }
        });
        return done ? path : null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        taskMap.remove(photoable.getPhotoUrl());
        progressBar.setVisibility(View.GONE);
        wait.setVisibility(View.INVISIBLE);
        if (path == null) {
            error.setVisibility(View.VISIBLE);
            return;
        }
        PhotoUtils.readPicture(imageView, gif, large, error, photoable, path, listener);
    }

    @Override
    protected void onCancelled() {
        taskMap.remove(photoable.getPhotoUrl());
    }
}
