package com.ixnefen.app.module.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 请求缓存数据库（CacheUtils使用的表）
 */
public class ImageCacheHelper extends SQLiteOpenHelper {

    private static ImageCacheHelper sInstance;

    private ImageCacheHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    public static synchronized ImageCacheHelper getInstance(Context context, String name) {
        if (sInstance == null) {
            sInstance = new ImageCacheHelper(context.getApplicationContext(), name);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"fenriro/cacheCache\" (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " url TEXT, filename TEXT, lastaccesstime TEXT, postdata TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
