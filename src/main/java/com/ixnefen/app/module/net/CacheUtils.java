/*
 * Stores cache records keyed by url in a table opened through the helper for cache.db; each record
 * holds a filename, a last-access time and post data. insert asks queryImageByUrl whether a row
 * with that url exists, then updates that row or inserts a new one. delete and query match on url
 * alone when postdata is empty, and on url plus postdata otherwise. Each writer closes the
 * writable database after its statement, while query hands its cursor to the caller.
 */
package com.ixnefen.app.module.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class CacheUtils {

    // 插入, 更新时间和postdata
    public static void insert(Context context, String url, String filename, String lastaccesstime, String postdata) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(url))
            values.put("url", url);
        if (!TextUtils.isEmpty(filename))
            values.put("filename", filename);
        if (!TextUtils.isEmpty(lastaccesstime))
            values.put("lastaccesstime", lastaccesstime);
        if (!TextUtils.isEmpty(postdata))
            values.put("postdata", postdata);

        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        // A row with this url is updated in place rather than duplicated; an empty url reports no
        // row and falls through to insert.
        if (queryImageByUrl(context, url)) {
            ich.getWritableDatabase().update("fenriro/cacheCache", values, "url=?",
                    new String[]{url});
        } else {
            ich.getWritableDatabase().insert("fenriro/cacheCache", "url", values);
        }
        ich.getWritableDatabase().close();
    }

    public static void delete(Context context, String url, String postdata) {
        if (TextUtils.isEmpty(url))
            return;
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        String selection;
        String[] selectionArgs;
        // Empty postdata widens the match to every row with this url, whatever postdata they hold.
        if (TextUtils.isEmpty(postdata)) {
            selection = "url=?";
            selectionArgs = new String[]{url};
        } else {
            selection = "url=? and postdata=?";
            selectionArgs = new String[]{url, postdata};
        }
        ich.getWritableDatabase().delete("fenriro/cacheCache", selection, selectionArgs);
        ich.getWritableDatabase().close();
    }

    /**
     * Only non-empty fields are written, and the row is selected by the same url, so a given url
     * is rewritten with its own value.
     */
    public static void update(Context context, String lastaccesstime, String url, String postdata) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(lastaccesstime))
            values.put("lastaccesstime", lastaccesstime);
        if (!TextUtils.isEmpty(url)) values.put("url", url);
        if (!TextUtils.isEmpty(postdata)) values.put("postdata", postdata);
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        ich.getWritableDatabase().update("fenriro/cacheCache", values,
                "url=?", new String[]{url});
        ich.getWritableDatabase().close();
    }

    public static Cursor query(Context context, String url, String postdata) {
        // Returns null for an empty url and also when the query throws, because the exception
        // below is swallowed; callers must check for null and close any cursor they get.
        if (TextUtils.isEmpty(url)) return null;
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        Cursor cursor = null;
        String selection;
        String[] selectionArgs;
        if (TextUtils.isEmpty(postdata)) {
            selection = "url=?";
            selectionArgs = new String[]{url};
        } else {
            selection = "url=? and postdata=?";
            selectionArgs = new String[]{url, postdata};
        }
        try {
            cursor = ich.getReadableDatabase().query("fenriro/cacheCache", null, selection, selectionArgs, null,
                    null, null);
        } catch (Exception ex) {
        }
        return cursor;
    }

    private static boolean queryImageByUrl(Context context, String url) {
        boolean query = false;
        if (TextUtils.isEmpty(url)) return query;
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        Cursor cursor = ich.getReadableDatabase().query("fenriro/cacheCache", null,
                "url=?", new String[]{url}, null, null, null);
        if (cursor != null) {
            // True when at least one row has this url; the cursor is closed in either case before
            // returning.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) query = true;
            cursor.close();
        }
        ich.close();
        return query;
    }

}
