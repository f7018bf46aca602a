package com.ixnefen.app.module.album.cursor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnefen.app.module.album.model.AlbumModel;
import com.ixnefen.app.module.album.model.PhotosModel;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * Queries of the device's photos in MediaStore and their conversion to albums and photo models.
 */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID};

    /**
     * All photos under contentUri, newest first. Null when the provider gives no cursor.
     */
    public static Cursor openPhotosCursor(Context context, Uri contentUri) {
        return context.getContentResolver().query(contentUri, PHOTOS_PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    /**
     * Appends one album per bucket, in the order the buckets first appear in the cursor.
     */
    public static void photosCursorToBucketList(Cursor cursor, List<AlbumModel> albums) {
        HashSet<String> bucketIds = new HashSet<String>();
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(idColumn);
            if (bucketIds.add(bucketId)) {
                albums.add(new AlbumModel(cursor.getString(nameColumn), bucketId));
            }
        }
    }

    /**
     * The photo at the cursor's current row, the same model for every bind of that photo; null
     * when its file is gone.
     */
    public static PhotosModel photosCursorToSelection(Uri contentUri, Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return PhotosModel.getSelection(contentUri,
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
    }
}
