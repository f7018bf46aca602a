package com.bravario.album;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.fenriro.R;
import com.ixnefen.app.module.album.cursor.AlbumCursorLoader;
import com.ixnefen.app.module.album.cursor.MediaStoreCursorHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's images through MediaStore with a loader of the given LoaderManager, and groups
 * them into folders for the album screen.
 */
public class ImageScannerModelImpl implements ImageScannerModel {

    private static final int LOADER_IMAGES = 0x1a1b;

    @Override
    public void startScanImage(final Context context, LoaderManager loaderManager,
                               final OnScanImageFinish onScanImageFinish) {
        loaderManager.initLoader(LOADER_IMAGES, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Loaded once: a change in MediaStore does not deliver the images a second time.
                return new AlbumCursorLoader(context, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " desc", false);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                ImageScanResult result = new ImageScanResult();
                if (cursor != null) {
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        File imageFile = new File(cursor.getString(dataColumn));
                        if (imageFile.exists()) {
                            result.addImage(imageFile);
                        }
                    }
                }
                onScanImageFinish.onFinish(result);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    /**
     * The first folder holds every image; the others follow the scan's folder order, each with its
     * newest image as cover.
     */
    @Override
    public AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult) {
        List<AlbumFolderInfo> folders = new ArrayList<>();
        folders.add(buildFolder(context.getString(R.string.album_photo_new),
                imageScanResult.getAllImageList()));
        for (Map.Entry<File, List<File>> entry : imageScanResult.getAlbumImageListMap().entrySet()) {
            folders.add(buildFolder(entry.getKey().getName(), entry.getValue()));
        }
        AlbumViewData albumViewData = new AlbumViewData();
        albumViewData.setAlbumFolderInfoList(folders);
        return albumViewData;
    }

    private AlbumFolderInfo buildFolder(String name, List<File> imageFiles) {
        AlbumFolderInfo folder = new AlbumFolderInfo();
        folder.setFolderName(name);
        folder.setImageInfoList(ImageInfo.buildFromFileList(imageFiles));
        if (!imageFiles.isEmpty()) {
            folder.setFrontCover(imageFiles.get(0));
        }
        return folder;
    }
}
