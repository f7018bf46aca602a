/*
 * Builds one greenDAO session over a SQLite database and holds seven DAOs in it. For each DAO, the
 * constructor copies its config from the given map, sets up an identity scope of the requested
 * type, creates the DAO with that config and this session, and registers it under its entity
 * class. clear empties those seven identity scopes. The getters hand out the DAOs, each created
 * once in the constructor.
 */
package message;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the configs, and their identity scopes are what clear
     * empties.
     */
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig userListDaoConfig;
    private final DaoConfig groupListDaoConfig;
    private final DaoConfig snsMessageDaoConfig;
    private final DaoConfig parseableUrlContentDaoConfig;
    private final DaoConfig inviterDataDaoConfig;
    private final DaoConfig rebateDataDaoConfig;

    private final SystemMessageDao systemMessageDao;
    private final UserListDao userListDao;
    private final GroupListDao groupListDao;
    private final SnsMessageDao snsMessageDao;
    private final ParseableUrlContentDao parseableUrlContentDao;
    private final InviterDataDao inviterDataDao;
    private final RebateDataDao rebateDataDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes. A missing entry makes get
     * return null, and the clone call then throws.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning ties the identity scope set up on the next line to this session's copy rather
        // than to the shared map entry.
        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        userListDaoConfig = daoConfigMap.get(UserListDao.class).clone();
        userListDaoConfig.initIdentityScope(type);

        groupListDaoConfig = daoConfigMap.get(GroupListDao.class).clone();
        groupListDaoConfig.initIdentityScope(type);

        snsMessageDaoConfig = daoConfigMap.get(SnsMessageDao.class).clone();
        snsMessageDaoConfig.initIdentityScope(type);

        parseableUrlContentDaoConfig = daoConfigMap.get(ParseableUrlContentDao.class).clone();
        parseableUrlContentDaoConfig.initIdentityScope(type);

        inviterDataDaoConfig = daoConfigMap.get(InviterDataDao.class).clone();
        inviterDataDaoConfig.initIdentityScope(type);

        rebateDataDaoConfig = daoConfigMap.get(RebateDataDao.class).clone();
        rebateDataDaoConfig.initIdentityScope(type);

        // Each DAO receives its prepared config and this session, so every config must be
        // initialised before this step.
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        userListDao = new UserListDao(userListDaoConfig, this);
        groupListDao = new GroupListDao(groupListDaoConfig, this);
        snsMessageDao = new SnsMessageDao(snsMessageDaoConfig, this);
        parseableUrlContentDao = new ParseableUrlContentDao(parseableUrlContentDaoConfig, this);
        inviterDataDao = new InviterDataDao(inviterDataDaoConfig, this);
        rebateDataDao = new RebateDataDao(rebateDataDaoConfig, this);

        // Registering by entity class lets the base session's generic entity methods find the
        // matching DAO.
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(UserList.class, userListDao);
        registerDao(GroupList.class, groupListDao);
        registerDao(SnsMessage.class, snsMessageDao);
        registerDao(ParseableUrlContent.class, parseableUrlContentDao);
        registerDao(InviterData.class, inviterDataDao);
        registerDao(RebateData.class, rebateDataDao);
    }
    
    /**
     * Drops only the cached entity instances. Database rows are untouched, and later loads read
     * them from the database again.
     */
    public void clear() {
        systemMessageDaoConfig.getIdentityScope().clear();
        userListDaoConfig.getIdentityScope().clear();
        groupListDaoConfig.getIdentityScope().clear();
        snsMessageDaoConfig.getIdentityScope().clear();
        parseableUrlContentDaoConfig.getIdentityScope().clear();
        inviterDataDaoConfig.getIdentityScope().clear();
        rebateDataDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the instance built in the constructor, so every call yields the same DAO.
     */
    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public UserListDao getUserListDao() {
        return userListDao;
    }

    public GroupListDao getGroupListDao() {
        return groupListDao;
    }

    public SnsMessageDao getSnsMessageDao() {
        return snsMessageDao;
    }

    public ParseableUrlContentDao getParseableUrlContentDao() {
        return parseableUrlContentDao;
    }

    public InviterDataDao getInviterDataDao() {
        return inviterDataDao;
    }

    public RebateDataDao getRebateDataDao() {
        return rebateDataDao;
    }

}
