package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.SystemMessage;
import message.SystemMessageDao;

/**
 * 对 SystemMessage 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class SystemMessageRepository {

    private static SystemMessageDao getSystemMessageDao() {
        return UtanApplication.getInstance().getDaoSession().getSystemMessageDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(SystemMessage data) {
        getSystemMessageDao().insertOrReplace(data);
    }
}
