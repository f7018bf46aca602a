/*
 * Bridge object that the page's JavaScript calls to hand over share data. The title and content go
 * straight into the fragment's share fields, and the link is stored as soon as the image fetch has
 * started. The image at the given URL is fetched through the Fresco pipeline and saved to a local
 * file, whose path becomes the share image read later by handleShare.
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
import com.ixnefen.app.util.log.Logger;

class Tab02_WelfareActivity$ParseJavaScriptInterface{
    final Tab02_WelfareActivity activity;

    Tab02_WelfareActivity$ParseJavaScriptInterface(Tab02_WelfareActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the WebView's own background thread, not the main thread. The link is set without
     * waiting for the bitmap, so a share made before the save finishes still uses whatever image
     * path was stored before.
     */
    @JavascriptInterface
    public void parseHeader(String title, String content,
            String imageUrl, String url) {
        Logger.log("title->", title + "--" + content + "--" + imageUrl + "--url");
        activity.shareTitle = title;
        activity.shareContent = content;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
        .a(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline()
                        .b(imageRequest, UtanApplication.getContext().getApplicationContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap or a failed fetch leaves the previous image path unchanged; the
                // file is named after the current time in milliseconds.
                if (bitmap != null) {
                    activity.shareImagePath =
                            com.ixnefen.app.util.BitmapUtil.saveBitmap(String.
                                    valueOf(System.currentTimeMillis()), bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        activity.shareLink = url;
    }
}
