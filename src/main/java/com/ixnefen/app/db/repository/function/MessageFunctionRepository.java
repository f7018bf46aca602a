/*
 * Static read-only queries over the greenDAO session held by the application singleton, covering
 * chat members, groups, messages and cached URL previews. Each method fetches its DAO afresh
 * through a private getter, builds a QueryBuilder with equality or range conditions, and returns a
 * list, a count or a single row. Nothing is cached between calls, so every call reflects the
 * current database contents. Single-row lookups use unique(), which returns null when nothing
 * matches and throws when more than one row matches.
 */
package com.ixnefen.app.db.repository.function;

import com.ixnefen.app.UtanApplication;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import message.GroupList;
import message.GroupListDao;
import message.ParseableUrlContent;
import message.ParseableUrlContentDao;
import message.SnsMessage;
import message.SnsMessageDao;
import message.UserList;
import message.UserListDao;

public class MessageFunctionRepository {
    /**
     * Group ids excluded by getAllValidGroupList, so that method returns only the remaining
     * groups.
     */
    private static long SYSTEM_MESSAGE_GROUP_ID = 1;//系统消息
    private static long CUSTOMER_SERVICE_GROUP_ID = -1;//客服

    /**
     * Each DAO getter goes through the application singleton's DaoSession on every call, so the
     * session must exist before any query in this class runs.
     */
    private static UserListDao getUserListDao(){
        return UtanApplication.getInstance().getDaoSession().getUserListDao();
    }

    private static GroupListDao getGroupListDao(){
        return UtanApplication.getInstance().getDaoSession().getGroupListDao();
    }

    private static SnsMessageDao getSnsMessageDao(){
        return UtanApplication.getInstance().getDaoSession().getSnsMessageDao();
    }

    private static ParseableUrlContentDao getParseableUrlContentDao(){
        return UtanApplication.getInstance().getDaoSession().getParseableUrlContentDao();
    }

    //得到所有消息的数量
    public static long getSnsMessagesCount(){
        QueryBuilder<SnsMessage> queryBuilder = getSnsMessageDao().queryBuilder();
        return (queryBuilder.count());
    }

    public static UserList getUserListWithUserIdAndGroupId(String userId,long groupId){
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        // Both conditions must hold, and unique() throws if the same user appears twice in one
        // group.
        queryBuilder.where(queryBuilder.and(UserListDao.Properties.UserId.eq(userId),UserListDao.Properties.GroupId.eq(groupId)));
        return queryBuilder.unique();
    }

    public static List<UserList> getUserListsWithUserId(String userId){
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        queryBuilder.where(UserListDao.Properties.UserId.eq(userId));
        return queryBuilder.list();
    }

    public static List<UserList> getUserListsWithGroupId(long groupId){
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        queryBuilder.where(UserListDao.Properties.GroupId.eq(groupId));
        return queryBuilder.list();
    }

    public static UserList getUserListWithGroupIdAndIdentity(long groupId,int identity){
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        // Expects at most one member per group with the given identity value; a second match makes
        // unique() throw.
        queryBuilder.where(queryBuilder.and(UserListDao.Properties.GroupId.eq(groupId),UserListDao.Properties.Identity.eq(identity)));
        return queryBuilder.unique();
    }

    public static long getUserListCountWithGroupId(long groupId){
        // count() asks the database for the number of matching rows without loading the entities.
        QueryBuilder<UserList> queryBuilder = getUserListDao().queryBuilder();
        queryBuilder.where(UserListDao.Properties.GroupId.eq(groupId));
        return queryBuilder.count();
    }

    public static List<GroupList> getAllValidGroupList(){
        QueryBuilder<GroupList> queryBuilder = getGroupListDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(GroupListDao.Properties.GroupId.notEq(SYSTEM_MESSAGE_GROUP_ID),GroupListDao.Properties.GroupId.notEq(CUSTOMER_SERVICE_GROUP_ID)));
        return queryBuilder.list();
    }

    /**
     * Returns only groups whose IsHidden is false, oldest CreateTime first.
     */
    public static List<GroupList> getGroupListForIsHidden(){
        QueryBuilder<GroupList> queryBuilder = getGroupListDao().queryBuilder();
        queryBuilder.where(GroupListDao.Properties.IsHidden.eq(false));
        queryBuilder.orderAsc(GroupListDao.Properties.CreateTime);
        return queryBuilder.list();
    }

    public static List<GroupList> getGroupListForIsHiddenAndHasRead(){
        // Returns null rather than an empty list when the session yields no DAO, so callers must
        // check for null.
        if (getGroupListDao() == null) {
            return null;
        }else{
            QueryBuilder<GroupList> queryBuilder = getGroupListDao().queryBuilder();
            queryBuilder.where(queryBuilder.and(GroupListDao.Properties.IsHidden.eq(false),GroupListDao.Properties.HasRead.eq(false)));
            return queryBuilder.list();
        }
    }

    /**
     * Pages backwards through a group's messages by row Id, not by creation time: with id 100 and
     * limit 20 it returns up to 20 rows with Id below 100, highest first. Passing the smallest Id
     * of that page fetches the next older page.
     */
    public static List<SnsMessage> getSnsMessagesWithGroupIdAndCreateTime(long groupId,long id,int limit){
        QueryBuilder<SnsMessage> queryBuilder = getSnsMessageDao().queryBuilder();
        queryBuilder.where(queryBuilder.and(SnsMessageDao.Properties.GroupId.eq(groupId),SnsMessageDao.Properties.Id.lt(id)));
        queryBuilder.orderDesc(SnsMessageDao.Properties.Id);
        queryBuilder.limit(limit);
        return queryBuilder.list();
    }

    /**
     * Loads a group's whole history at once, sorted by MessageId descending rather than by row Id.
     */
    public static List<SnsMessage> getSnsMessagesWithGroupId(long groupId){
        QueryBuilder<SnsMessage> queryBuilder = getSnsMessageDao().queryBuilder();
        queryBuilder.where(SnsMessageDao.Properties.GroupId.eq(groupId));
        queryBuilder.orderDesc(SnsMessageDao.Properties.MessageId);
        return queryBuilder.list();
    }

    /**
     * AppMsgId is expected to be unique; a duplicate makes unique() throw.
     */
    public static SnsMessage getSnsMessageWithAppMsgId(String appMsgId){
        QueryBuilder<SnsMessage> queryBuilder = getSnsMessageDao().queryBuilder();;
        queryBuilder.where(SnsMessageDao.Properties.AppMsgId.eq(appMsgId));
        return queryBuilder.unique();
    }

    public static ParseableUrlContent getParseableUrlContentWithUrl(String url){
        QueryBuilder<ParseableUrlContent> queryBuilder = getParseableUrlContentDao().queryBuilder();;
        queryBuilder.where(ParseableUrlContentDao.Properties.Url.eq(url));
        // Sorting by Id descending puts the row with the highest Id first, so duplicate rows for
        // one url are tolerated instead of throwing as unique() would; no match gives null.
        queryBuilder.orderDesc(ParseableUrlContentDao.Properties.Id);
        List<ParseableUrlContent> list = queryBuilder.list();
        //取第一条
        ParseableUrlContent content = null;
        if(list != null && list.size()>0){
            content = list.get(0);
        }
        return content;
    }



}
