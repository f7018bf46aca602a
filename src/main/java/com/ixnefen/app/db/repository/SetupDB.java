package com.ixnefen.app.db.repository;

import com.ixnefen.app.UtanApplication;

import cart.DaoMaster;
import cart.DaoSession;

/**
 * 未登录购物车的本地数据库, 与用户无关, 不随登录用户切换
 */
public class SetupDB {

    private static final String CART_DB_NAME = "unlogin_cart";

    private static DaoSession sCartDaoSession;

    /**
     * 打开(不存在时创建)购物车数据库, 已打开时不再重复打开
     */
    public static synchronized void setupCartDB() {
        if (sCartDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(UtanApplication.getInstance(), CART_DB_NAME, null);
            sCartDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
    }

    public static DaoSession getCartDaoSession() {
        setupCartDB();
        return sCartDaoSession;
    }
}
