/*
 * Scans images through a LoaderManager and passes the ImageScanResult to OnScanImageFinish.
 * archiveAlbumInfo turns such a result into AlbumViewData.
 */
package com.bravario.album;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface ImageScannerModel {
    public void startScanImage(Context context, LoaderManager loaderManager, OnScanImageFinish onScanImageFinish);

    AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult);

    public static interface OnScanImageFinish {
        void onFinish(ImageScanResult imageScanResult);
    }
}
