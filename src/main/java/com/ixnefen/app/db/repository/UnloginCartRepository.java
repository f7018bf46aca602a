package com.ixnefen.app.db.repository;

import com.ixnefen.app.db.repository.function.UnloginCartFunctionRepository;

import java.util.List;

import cart.UnLoginShoppingCartData;

/**
 * 未登录时的本地购物车, 存在 SetupDB 的购物车数据库中
 */
public class UnloginCartRepository {

    public static void insertOrUpdate(UnLoginShoppingCartData data) {
        UnloginCartFunctionRepository.getUnloginCartDao().insertOrReplace(data);
    }

    public static List<UnLoginShoppingCartData> getAllUnloginCart() {
        return UnloginCartFunctionRepository.getUnloginCartDao().loadAll();
    }

    public static void delCartData(UnLoginShoppingCartData data) {
        UnloginCartFunctionRepository.getUnloginCartDao().delete(data);
    }

    public static void delCartListData(List<UnLoginShoppingCartData> datas) {
        UnloginCartFunctionRepository.getUnloginCartDao().deleteInTx(datas);
    }

    public static void clearUnloginCart() {
        UnloginCartFunctionRepository.getUnloginCartDao().deleteAll();
    }
}
