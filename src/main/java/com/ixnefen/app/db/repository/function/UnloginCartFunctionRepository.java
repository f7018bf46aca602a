/*
 * Looks up, updates and deletes shopping-cart rows kept for a user who is not logged in, in a cart
 * DaoSession obtained from SetupDB rather than the application session. A row is identified by
 * product id plus up to two attribute values, and the lookups match on whichever of these the
 * caller supplies.
 */
package com.ixnefen.app.db.repository.function;

import cart.UnLoginShoppingCartData;
import cart.UnLoginShoppingCartDataDao;

import com.ixnefen.app.db.repository.SetupDB;

import de.greenrobot.dao.query.QueryBuilder;

public class UnloginCartFunctionRepository {
    public static UnLoginShoppingCartDataDao getUnloginCartDao() {
        return SetupDB.getCartDaoSession().getUnLoginShoppingCartDataDao();
    }


    /**
     * Matches product id and both attribute values; unique() returns null when absent and throws
     * if several rows match.
     */
    public static UnLoginShoppingCartData getUnLoginCartDataWithProductIdAndAttr(String productId, String productAttr1, String productAttr2) {
        QueryBuilder<UnLoginShoppingCartData> builder = getUnloginCartDao().queryBuilder();
        builder.where(builder.and(UnLoginShoppingCartDataDao.Properties.ProductId.eq(productId), UnLoginShoppingCartDataDao.Properties.FirstValue.eq(productAttr1), UnLoginShoppingCartDataDao.Properties.SecondValue.eq(productAttr2)));
        return builder.unique();
    }

    /**
     * Ignores SecondValue, so it throws if the product has rows differing only in that value.
     */
    public static UnLoginShoppingCartData getUnLoginCartDataWithProductIdAndAttrFirst(String productId, String productAttr1) {
        QueryBuilder<UnLoginShoppingCartData> builder = getUnloginCartDao().queryBuilder();
        builder.where(builder.and(UnLoginShoppingCartDataDao.Properties.ProductId.eq(productId), UnLoginShoppingCartDataDao.Properties.FirstValue.eq(productAttr1)));
        return builder.unique();
    }

    public static UnLoginShoppingCartData getUnLoginCartDataWithProductIdAndAttrSecond(String productId, String productAttr2) {
        QueryBuilder<UnLoginShoppingCartData> builder = getUnloginCartDao().queryBuilder();
        builder.where(builder.and(UnLoginShoppingCartDataDao.Properties.ProductId.eq(productId), UnLoginShoppingCartDataDao.Properties.SecondValue.eq(productAttr2)));
        return builder.unique();
    }

    /**
     * Overload matching the product id alone; throws when the product has more than one attribute
     * combination in the cart.
     */
    public static UnLoginShoppingCartData getUnLoginCartDataWithProductIdAndAttr(String productId) {
        QueryBuilder<UnLoginShoppingCartData> builder = getUnloginCartDao().queryBuilder();
        builder.where( UnLoginShoppingCartDataDao.Properties.ProductId.eq(productId));
        return builder.unique();
    }

    public static void updateUnLoginCartDataWithProductIdAndAttr(UnLoginShoppingCartData data) {
        // update() writes the entity back by its key, so it must be a row loaded from or already
        // stored in this DAO.
        getUnloginCartDao().update(data);
    }

    /**
     * Removes every row for the product, whatever its attribute values, in one transaction.
     */
    public static void deleteUnloginCartWithProductId(String productId) {
        QueryBuilder<UnLoginShoppingCartData> builder = getUnloginCartDao().queryBuilder();
        builder.where(UnLoginShoppingCartDataDao.Properties.ProductId.eq(productId));
        getUnloginCartDao().deleteInTx(builder.list());
    }
}
