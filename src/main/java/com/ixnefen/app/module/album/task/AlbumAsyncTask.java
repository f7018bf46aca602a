/*
 * Loads the album list off the main thread and delivers it to a listener on the main thread. The
 * list starts with the all-photos album, then MediaStoreCursorHelper appends albums read from the
 * photos cursor. Context and listener are held only weakly, so the task does not keep them alive;
 * if the context is gone the result is null, and if the listener is gone the result is dropped.
 */
package com.ixnefen.app.module.album.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.ixnefen.app.module.album.cursor.MediaStoreCursorHelper;
import com.ixnefen.app.module.album.model.AlbumModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumAsyncTask extends AsyncTask<Void, Void, List<AlbumModel>> {
    private final WeakReference<Context> mContext;
    private final WeakReference<AlbumResultListener> mListener;

    private AlbumAsyncTask(Context context, AlbumResultListener listener) {
        mContext = new WeakReference<>(context);
        mListener = new WeakReference<>(listener);
    }

    public static void execute(Context context, AlbumResultListener listener) {
        // Callers must keep their own strong reference to the listener, or it may be collected
        // before the result arrives.
        new AlbumAsyncTask(context, listener).execute();
    }

    @Override
    protected List<AlbumModel> doInBackground(Void... params) {
        ArrayList<AlbumModel> albums = null;
        Context context = mContext.get();
        if (context != null) {
            albums = new ArrayList<>();
            // 全部照片
            AlbumModel allPhoto =
                    AlbumModel.getAllPhoto(context);
            albums.add(allPhoto);
            // 按照相册获取照片
            Cursor cursor = MediaStoreCursorHelper.openPhotosCursor(context,
                    MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI);
            if (cursor != null) {
                MediaStoreCursorHelper.photosCursorToBucketList(cursor, albums);
                // The cursor is closed here once the helper has read it.
                cursor.close();
            }
        }
        return albums;
    }

    @Override
    protected void onPostExecute(List<AlbumModel> result) {
        super.onPostExecute(result);
        AlbumResultListener listener = mListener.get();
        if (listener != null) {
            listener.onAlbumLoaded(result);
        }
    }

    public interface AlbumResultListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }
}
