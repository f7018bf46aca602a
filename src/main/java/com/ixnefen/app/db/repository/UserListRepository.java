package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import message.UserList;
import message.UserListDao;

/**
 * 对 UserList 表的存取, 使用应用的 DaoSession(当前登录用户的数据库)
 */
public class UserListRepository {

    private static UserListDao getUserListDao() {
        return UtanApplication.getInstance().getDaoSession().getUserListDao();
    }

    /**
     * 主键为空或不存在时插入, 否则整行替换
     */
    public static void insertOrUpdate(UserList data) {
        getUserListDao().insertOrReplace(data);
    }

    public static void deleteUserListWithId(Long id) {
        getUserListDao().deleteByKey(id);
    }
}
