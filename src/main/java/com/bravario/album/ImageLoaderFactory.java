package com.bravario.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixnefen.app.module.emojj.ImageLoader;

import java.io.File;

/**
 * Gives the album's image loader, which shows pictures through the app's ImageLoader: web
 * addresses are downloaded first, anything else is read as a local file.
 */
public class ImageLoaderFactory {

    private static final ImageLoaderWrapper LOADER = new ImageLoaderWrapper() {
        @Override
        public void displayImage(ImageView imageView, File uri, DisplayOption option) {
            displayImage(imageView, uri.getAbsolutePath(), option);
        }

        @Override
        public void displayImage(final ImageView imageView, String uri, final DisplayOption option) {
            if (option != null && option.loadingResId != 0) {
                imageView.setImageResource(option.loadingResId);
            }
            ImageLoader.DownLoadBitmapListener listener = new ImageLoader.DownLoadBitmapListener() {
                @Override
                public void onDownLoadFailed(String url, Bitmap bitmap) {
                    if (option != null && option.loadErrorResId != 0) {
                        imageView.setImageResource(option.loadErrorResId);
                    }
                }

                @Override
                public void onDownLoadCompleted(String url, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            };
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                ImageLoader.displayWeiChatImageView(imageView, uri, listener);
            } else {
                ImageLoader.displayPhoto(imageView, uri, listener);
            }
        }
    };

    public static ImageLoaderWrapper getLoader() {
        return LOADER;
    }
}
