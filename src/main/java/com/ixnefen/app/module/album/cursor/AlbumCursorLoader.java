package com.ixnefen.app.module.album.cursor;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * CursorLoader whose query is run again on content changes only when asked for; otherwise the
 * result stays as loaded until the loader is restarted.
 */
public class AlbumCursorLoader extends CursorLoader {

    private final boolean mRequeryOnChange;

    public AlbumCursorLoader(Context context, Uri uri, String[] projection, String selection,
                             String[] selectionArgs, String sortOrder, boolean requeryOnChange) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        mRequeryOnChange = requeryOnChange;
    }

    @Override
    public void onContentChanged() {
        if (mRequeryOnChange) {
            super.onContentChanged();
        }
    }
}
