/*
 * Holds an album's display name and id as an Entry, and builds the catch-all album that lists
 * every photo.
 */
package com.ixnefen.app.module.album.model;

import android.content.Context;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;

public class AlbumModel extends Entry {
    private static final long serialVersionUID = -8876991001625771934L;

    private String albumName;

    private String albumId;

    public AlbumModel(String albumName, String albumId) {
        this.albumName = albumName;
        this.albumId = albumId;
    }

    public static AlbumModel getAllPhoto(Context context) {
        // Its id is null, since it stands for no single bucket, and its name comes from a string
        // resource.
        return new AlbumModel(context.getString(R.string.album_photo_new), null);
    }

    @Override
    public String getName() {
        return albumName;
    }

    public String getId() {
        return albumId;
    }

    @Override
    public String toString() {
        return albumName;
    }

}
