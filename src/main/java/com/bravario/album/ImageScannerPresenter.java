/*
 * Single-method contract that starts an image scan from a Context and a LoaderManager.
 */
package com.bravario.album;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface ImageScannerPresenter {
    void startScanImage(Context context, LoaderManager loaderManager);

}
