package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.GroupList;
import message.GroupListDao;

/**
 * 对 GroupList 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class GroupListRepository {

    private static GroupListDao getGroupListDao() {
        return UtanApplication.getInstance().getDaoSession().getGroupListDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(GroupList data) {
        getGroupListDao().insertOrReplace(data);
    }

    public static GroupList getGroupListForId(Long groupId) {
        return getGroupListDao().load(groupId);
    }

    public static void deleteGroupListWithId(Long groupId) {
        getGroupListDao().deleteByKey(groupId);
    }
}
