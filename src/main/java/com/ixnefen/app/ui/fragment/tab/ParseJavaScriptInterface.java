/*
 * Bridge object whose parseHeader method page JavaScript can call. initWebView registers it under
 * the name ParseJavaScriptInterface only when isSdkSupported holds. parseHeader copies the title,
 * description and click URL into the fragment's share fields. It also starts a Fresco fetch of the
 * image, and the decoded bitmap is saved to a file whose path becomes shareImagePath.
 * shareByAction later reads all four fields to build a ShareInfo.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.utils.BitmapUtil;

/**
 * ================================================ 解析JavaScript的回调 ==================================
 * ==============
 */

class ParseJavaScriptInterface {
    final Tab01_HomePageActivity activity;

    ParseJavaScriptInterface(Tab01_HomePageActivity homepage) {
        activity = homepage;
    }

    /**
     * Page JavaScript calls this on a WebView background thread, not the UI thread. shareUrl is
     * set at once, but shareImagePath changes only when the fetch delivers a non-null bitmap, so a
     * share made before then uses the previous path or null.
     */
    @JavascriptInterface
    public void parseHeader(String title, String desc, String image_uri, String click_url) {

        activity.shareTitle = title;
        activity.shareContent = desc;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(image_uri)).a(true)
                .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(
                        request, UtanApplication.getContext().getApplicationContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {

                    // The file is named after the current time in milliseconds, and the returned
                    // path replaces any earlier one.
                    activity.shareImagePath = BitmapUtil.saveBitmap(
                            String.valueOf(System.currentTimeMillis()), bitmap);
                }
            }

            // A failed fetch leaves shareImagePath at its previous value.
            @Override
            protected void onFailureImpl(
                    DataSource<CloseableReference<CloseableImage>> failedSource) {
            }

        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        activity.shareUrl = click_url;
    }
}
