package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.SnsMessage;
import message.SnsMessageDao;

/**
 * 对 SnsMessage 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class SnsMessageRepository {

    private static SnsMessageDao getSnsMessageDao() {
        return UtanApplication.getInstance().getDaoSession().getSnsMessageDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(SnsMessage data) {
        getSnsMessageDao().insertOrReplace(data);
    }

    public static void deleteSnsMessageWithId(Long id) {
        getSnsMessageDao().deleteByKey(id);
    }
}
