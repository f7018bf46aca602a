package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import java.util.List;

import message.InviterData;
import message.InviterDataDao;

/**
 * 对 InviterData 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class InviterRepository {

    private static InviterDataDao getInviterDataDao() {
        return UtanApplication.getInstance().getDaoSession().getInviterDataDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(InviterData data) {
        getInviterDataDao().insertOrReplace(data);
    }

    public static List<InviterData> getAllInviterData() {
        return getInviterDataDao().loadAll();
    }
}
