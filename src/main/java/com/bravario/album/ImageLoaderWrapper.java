/*
 * Shows an image in an ImageView from either a File or a string URI. Each request also receives a
 * DisplayOption holding two resource ids.
 */
package com.bravario.album;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoaderWrapper {
    public static class DisplayOption {
        public int loadingResId;
        public int loadErrorResId;
    }
    public void displayImage(ImageView imageView, File uri, DisplayOption option);
    public void displayImage(ImageView imageView, String uri, DisplayOption option);
}
