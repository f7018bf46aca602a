/*
 * Describes one photo by its content Uri, with optional file paths and a selected flag.
 * getSelection hands out one shared instance per Uri from a static cache, so a selected flag set
 * through one reference is seen by every holder of the same photo until clearCache empties the
 * cache. The Uri is transient and also kept as a string, so a deserialized copy can rebuild it on
 * demand.
 */
package com.ixnefen.app.module.album.model;

import android.net.Uri;
import android.text.TextUtils;

import com.ixnefen.app.model.Entry;

import java.util.HashMap;

public class PhotosModel extends Entry {

    private static final long serialVersionUID = -8770245270093786757L;

    private static final HashMap<Uri, PhotosModel> SELECTION_CACHE = new HashMap<Uri, PhotosModel>();

    private boolean isSelected;

    private transient Uri mImageUri;

    private String mImageUriString;

    private String mImagePath;

    private String mOriginalImagePath;

    public PhotosModel(Uri uri) {
        mImageUri = uri;
        // uri must be non-null, since its string form is taken here.
        mImageUriString = uri.toString();
    }

    public static PhotosModel getSelection(Uri contentUri) {
        PhotosModel selection = SELECTION_CACHE.get(contentUri);
        if (selection == null) {
            selection = new PhotosModel(contentUri);
            SELECTION_CACHE.put(contentUri, selection);
        }
        return selection;
    }

    public static PhotosModel getSelection(Uri contentUri, long id) {
        // The id becomes a new path segment: a content Uri plus id 42 yields that Uri ending in
        // /42, which is then looked up in the cache.
        return getSelection(Uri.withAppendedPath(contentUri, String.valueOf(id)));
    }

    public static void clearCache() {
        SELECTION_CACHE.clear();
    }

    public Uri getOriginalPhotoUri() {
        if (null == mImageUri && !TextUtils.isEmpty(mImageUriString)) {
            mImageUri = Uri.parse(mImageUriString);
        }

        return mImageUri;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public String getThumbnailImageKey() {
        return "thumb_" + getOriginalPhotoUri();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getOriginalImagePath() {
        return mOriginalImagePath;
    }

    public void setOriginalImagePath(String mOriginalImagePath) {
        this.mOriginalImagePath = mOriginalImagePath;
    }

}
