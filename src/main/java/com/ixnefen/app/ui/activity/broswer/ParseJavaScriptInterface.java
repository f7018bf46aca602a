/*
 * Exposes share metadata setters to page JavaScript under the name ParseJavaScriptInterface,
 * attached only on API 17 and above. parseHeader writes the page's share title, text and link into
 * the activity. It shows the share button when text is present. It then downloads the share image
 * with Fresco, saves it to a local file and stores that path for sharing.
 */
package com.ixnefen.app.ui.activity.broswer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixnefen.app.j.ImageFileUtil;

class ParseJavaScriptInterface {
    final BrowseActivity activity;

    ParseJavaScriptInterface(BrowseActivity activity) {
        this.activity = activity;
    }


    /**
     * Four-argument form for pages that only supply metadata; it never opens the share dialog.
     */
    @JavascriptInterface
    public void parseHeader(String title, String text, String image, String link) {
        parseHeader(title, text, image, link, false);
    }

    @JavascriptInterface
    public void parseHeader(String title, String text, String image, String link, final boolean isShowShareDialog) {
        activity.shareTitle = title;
        activity.shareText = text;
        if(text != null && !TextUtils.isEmpty(text.trim())) {
            // Bridge calls arrive on a non-UI thread, so the button change is posted to the
            // activity's main-thread handler.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.shareButton.isShown()) {
                        activity.shareButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        activity.shareLink = link;
        // The image field is parsed as a URI and fetched as a decoded bitmap; the subscriber runs
        // on the thread that delivers the result.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image)).a(true).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, activity.getApplicationContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The file is named after the current time in milliseconds, and the share
                    // dialog opens only after this path is set, if the page asked for it.
                    activity.shareImage = ImageFileUtil.saveBitmap(String.valueOf(System.currentTimeMillis()), bitmap);
                    if (isShowShareDialog)
                        activity.showShareDialog();
                }
            }
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }
}
