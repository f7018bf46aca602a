package com.bravario.album;

import android.content.Context;
import android.support.v4.app.LoaderManager;

/**
 * Runs the image scan and hands the grouped folders to the album view.
 */
public class ImageScannerPresenterImpl implements ImageScannerPresenter {

    private final ImageScannerModel mScannerModel = new ImageScannerModelImpl();
    private final AlbumView mAlbumView;

    public ImageScannerPresenterImpl(AlbumView albumView) {
        mAlbumView = albumView;
    }

    @Override
    public void startScanImage(final Context context, LoaderManager loaderManager) {
        mScannerModel.startScanImage(context, loaderManager, new ImageScannerModel.OnScanImageFinish() {
            @Override
            public void onFinish(ImageScanResult imageScanResult) {
                mAlbumView.refreshAlbumData(mScannerModel.archiveAlbumInfo(context, imageScanResult));
            }
        });
    }
}
