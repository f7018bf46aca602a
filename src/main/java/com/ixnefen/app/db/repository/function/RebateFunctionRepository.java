/*
 * Looks up and deletes rebate records in the application's greenDAO session, keyed by an integer
 * type and optionally a user id. The delete methods reuse the query methods to find rows before
 * removing them one at a time.
 */
package com.ixnefen.app.db.repository.function;

import com.ixnefen.app.UtanApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.RebateData;
import message.RebateDataDao;

public class RebateFunctionRepository {

    public static RebateDataDao getRebateDataDao(){
        return UtanApplication.getInstance().getDaoSession().getRebateDataDao();
    }

    /**
     * Deletes every record of the given type, one delete call per row with no shared transaction;
     * an empty result deletes nothing.
     */
    public static void clearRebate(int type){
        List<RebateData> rebateDatas = new ArrayList<>();

        rebateDatas = getRebateList(type);

        for (int i = 0; i<rebateDatas.size(); i++) {
            getRebateDataDao().delete(rebateDatas.get(i));
        }

    }

    public static void clearRebate(int type,long userid){
        // The lookup runs twice, once to test and once to fetch the row to delete; unique() throws
        // if the type and user id match more than one row.
        if (getRebate(type, userid) != null) {
            getRebateDataDao().delete(getRebate(type, userid));
        }
    }

    public static RebateData getRebate(int type,long userid) {
        QueryBuilder<RebateData> queryBuilder = getRebateDataDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(RebateDataDao.Properties.Type.eq(type),RebateDataDao.Properties.Userid.eq(userid)));
        return queryBuilder.unique();
    }

    public static List<RebateData> getRebateList(int type) {
        QueryBuilder<RebateData> queryBuilder = getRebateDataDao().queryBuilder();
        queryBuilder.where(RebateDataDao.Properties.Type.eq(type));
        return queryBuilder.list();
    }
}
