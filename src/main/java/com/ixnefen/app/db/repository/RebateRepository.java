package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.RebateData;
import message.RebateDataDao;

/**
 * 对 RebateData 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class RebateRepository {

    private static RebateDataDao getRebateDataDao() {
        return UtanApplication.getInstance().getDaoSession().getRebateDataDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(RebateData data) {
        getRebateDataDao().insertOrReplace(data);
    }
}
