/*
 * Queries and updates system notification rows in the application's greenDAO session, most of them
 * scoped to the logged-in user whose id is read from shared preferences under "user_id" on every
 * call. Read methods filter by category, type, read flag or message id, while the update methods
 * write changed entities back, batching through updateInTx where many rows change.
 * updateAllSystemMessageHasRead chains a read and a write, marking all of the current user's
 * messages read in one transaction. It also offers a member-table lookup that takes the first
 * match instead of requiring uniqueness.
 */
package com.ixnefen.app.db.repository.function;

import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.sharedPreference.UtanSharedPreference;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import message.SystemMessage;
import message.SystemMessageDao;
import message.UserList;
import message.UserListDao;

public class SystemMessageFunctionRepository {
    /**
     * Values compared against the Category column by
     * getSystemMessageForCurrenetLoginUserIdAndCategoryId.
     */
    public static final int SYSTEM_MESSAGE_CATEGORY_ALL = 0;//所有类型

    public static final int SYSTEM_MESSAGE_CATEGORY_ALLIANCE = 1;//同盟消息

    public static final int SYSTEM_MESSAGE_CATEGORY_ORDER = 2;//订单消息

    public static final int SYSTEM_MESSAGE_CATEGORY_REBATE = 3;//返利消息

    public static final int SYSTEM_MESSAGE_CATEGORY_ACTIVITYS = 4;//优惠和活动消息

    private static SystemMessageDao getSystemMessageDao() {
        return UtanApplication.getInstance().getDaoSession().getSystemMessageDao();
    }

    private static UserListDao getUserListDao(){
        return UtanApplication.getInstance().getDaoSession().getUserListDao();
    }

    /***
     * 根据当前登录的userId获取属于这个userId的SystemMessage表中的有哪些数据,以及顺序
     *
     * @return
     */
    public static List<SystemMessage> getSystemMessagesForCurrentLoginUserId() {
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        // The user id is read at query time, so results follow whichever user is logged in when
        // the method runs.
        queryBuilder.where(SystemMessageDao.Properties.CurrentLoginUserId.eq(UtanSharedPreference.getData("user_id", "")));
        queryBuilder.orderAsc(SystemMessageDao.Properties.CreateTime);
        return queryBuilder.list();
    }

    /**
     * 根据当前登录的用户Id和消息类型查询数据（订单消息等）
     *
     * @param categoryId
     * @return
     */
    public static List<SystemMessage> getSystemMessageForCurrenetLoginUserIdAndCategoryId(int categoryId) {
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        // No ordering is applied here, unlike getSystemMessagesForCurrentLoginUserId, so row order
        // is whatever the database returns.
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.CurrentLoginUserId.eq(UtanSharedPreference.getData("user_id", "")), SystemMessageDao.Properties.Category.eq(categoryId)));
        return queryBuilder.list();
    }

    /***
     * 根据当前登录的userId获取属于这个userId的红点消息
     *
     * @return
     */
    public static List<SystemMessage> getSystemMessageForCurrentLoginUserIdAndHasRed() {
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        // Selects rows whose HasRead is false.
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.CurrentLoginUserId.eq(UtanSharedPreference.getData("user_id", "")), SystemMessageDao.Properties.HasRead.eq(false)));
        return queryBuilder.list();
    }

    public static SystemMessage getSystemMessageForCurrentLoginUserIdAndMessageId(long messageId) {
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        // Expects at most one row per user and message id; a duplicate makes unique() throw.
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.CurrentLoginUserId.eq(UtanSharedPreference.getData("user_id", "")),SystemMessageDao.Properties.MessageId.eq(messageId)));
        return queryBuilder.unique();
    }

    //根据当前登录者id和systemmessage类型得到系统消息列表
    public static List<SystemMessage> getSystemMessageForCurrentLoginUserIdAndType(int type){
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.CurrentLoginUserId.eq(UtanSharedPreference.getData("user_id", "")), SystemMessageDao.Properties.Type.eq(type)));
        return queryBuilder.list();
    }

    /***
     * 查询是否已存在这个消息
     *
     * @return
     */
    public static boolean systemMessageIsThere(String userId, String messageId) {
        // Takes the user id as a parameter instead of reading preferences, so it can check a user
        // other than the logged-in one; a duplicate match throws from unique().
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.CurrentLoginUserId.eq(userId), SystemMessageDao.Properties.MessageId.eq(messageId)));
        return queryBuilder.unique() != null;
    }

    /***
     * 根据userId获取SystemMessage表中类型为7的消息
     * @param userId
     * @return
     */
    public static SystemMessage getSystemMessagesForUserId(String userId) {
        QueryBuilder<SystemMessage> queryBuilder = getSystemMessageDao().queryBuilder();
        // Filters on the UserId column, not CurrentLoginUserId, so it is not limited to the
        // logged-in user.
        queryBuilder.where(queryBuilder.and(SystemMessageDao.Properties.UserId.eq(userId), SystemMessageDao.Properties.Type.eq(7)));
        return queryBuilder.unique();
    }

    /***
     * 获取userList里面属于这个好友的
     * @param userId
     * @return
     */
    public static UserList getUserListForUserId(String userId) {
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        queryBuilder.where(UserListDao.Properties.UserId.eq(userId));
        List<UserList> userLists = queryBuilder.list();
        // Takes the first match, so duplicate rows for the same user are tolerated; an empty
        // result gives null.
        return userLists.size() > 0 ? userLists.get(0) : null;
    }

    public static void delSystemMessage(SystemMessage dbSystemMessage) {
        getSystemMessageDao().delete(dbSystemMessage);
    }

    public static void updateSystemMessage(SystemMessage systemMessage) {
        getSystemMessageDao().update(systemMessage);
    }

    public static void updateAllSystemMessageFilterAccept(List<SystemMessage> systemMessages) {
        // Status 1 is kept and every other status becomes 2, e.g. statuses [0, 1, 3] become [2, 1,
        // 2]; the passed list is changed in place before all rows are written in one transaction.
        for (SystemMessage systemMessage : systemMessages) {
            if (systemMessage.getStatus() != 1) {
                systemMessage.setStatus(2);
            }
        }
        getSystemMessageDao().updateInTx(systemMessages);
    }

    public static void updateAllSystemMessageHasRead() {
        // Reloads the current user's messages, sets HasRead on each and writes them back together;
        // an empty result writes nothing.
        List<SystemMessage> systemMessages = getSystemMessagesForCurrentLoginUserId();
        for (SystemMessage systemMessage : systemMessages) {
            systemMessage.setHasRead(true);
        }
        getSystemMessageDao().updateInTx(systemMessages);
    }
}
