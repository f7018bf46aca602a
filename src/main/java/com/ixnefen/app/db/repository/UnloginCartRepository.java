package com.ixnefen.app.db.repository;

import java.util.List;

import cart.UnLoginShoppingCartData;
import cart.UnLoginShoppingCartDataDao;

/**
 * 未登录时的本地购物车, 存在 SetupDB 的购物车数据库中
 */
public class UnloginCartRepository {

    private static UnLoginShoppingCartDataDao getUnloginCartDao() {
        return SetupDB.getCartDaoSession().getUnLoginShoppingCartDataDao();
    }

    public static void insertOrUpdate(UnLoginShoppingCartData data) {
        getUnloginCartDao().insertOrReplace(data);
    }

    public static List<UnLoginShoppingCartData> getAllUnloginCart() {
        return getUnloginCartDao().loadAll();
    }

    public static void delCartData(UnLoginShoppingCartData data) {
        getUnloginCartDao().delete(data);
    }

    public static void delCartListData(List<UnLoginShoppingCartData> datas) {
        getUnloginCartDao().deleteInTx(datas);
    }

    public static void clearUnloginCart() {
        getUnloginCartDao().deleteAll();
    }
}
