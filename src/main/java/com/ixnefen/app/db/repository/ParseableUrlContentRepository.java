package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.ParseableUrlContent;
import message.ParseableUrlContentDao;

/**
 * 对 ParseableUrlContent 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class ParseableUrlContentRepository {

    private static ParseableUrlContentDao getParseableUrlContentDao() {
        return UtanApplication.getInstance().getDaoSession().getParseableUrlContentDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(ParseableUrlContent data) {
        getParseableUrlContentDao().insertOrReplace(data);
    }
}
