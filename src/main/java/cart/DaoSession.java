package cart;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the local cart database: knows the UnLoginShoppingCartData DAO.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig unLoginShoppingCartDataDaoConfig;

    private final UnLoginShoppingCartDataDao unLoginShoppingCartDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        unLoginShoppingCartDataDaoConfig = daoConfigMap.get(UnLoginShoppingCartDataDao.class).clone();
        unLoginShoppingCartDataDaoConfig.initIdentityScope(type);

        unLoginShoppingCartDataDao = new UnLoginShoppingCartDataDao(unLoginShoppingCartDataDaoConfig, this);

        registerDao(UnLoginShoppingCartData.class, unLoginShoppingCartDataDao);
    }

    public UnLoginShoppingCartDataDao getUnLoginShoppingCartDataDao() {
        return unLoginShoppingCartDataDao;
    }

}
