package com.ixnefen.app.db.repository;

import com.ixnefen.app.db.repository.function.RebateFunctionRepository;

import message.RebateData;

/**
 * 对 RebateData 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class RebateRepository {

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(RebateData data) {
        RebateFunctionRepository.getRebateDataDao().insertOrReplace(data);
    }
}
