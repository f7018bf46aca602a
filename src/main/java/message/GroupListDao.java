package message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_LIST".
*/
public class GroupListDao extends AbstractDao<GroupList, Long> {

    public static final String TABLENAME = "GROUP_LIST";

    /**
     * Properties of entity GroupList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "GROUP_ID");
        public final static Property BannerUsers = new Property(1, String.class, "bannerUsers", false, "BANNER_USERS");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property LastMsgContent = new Property(3, String.class, "lastMsgContent", false, "LAST_MSG_CONTENT");
        public final static Property HasRead = new Property(4, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property UnReadNum = new Property(5, Integer.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsHidden = new Property(7, Boolean.class, "isHidden", false, "IS_HIDDEN");
        public final static Property Draft = new Property(8, String.class, "draft", false, "DRAFT");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property IsMute = new Property(10, Boolean.class, "isMute", false, "IS_MUTE");
    };


    public GroupListDao(DaoConfig config) {
        super(config);
    }
    
    public GroupListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_LIST\" (" + //
                "\"GROUP_ID\" INTEGER PRIMARY KEY ," + // 0: groupId
                "\"BANNER_USERS\" TEXT," + // 1: bannerUsers
                "\"TITLE\" TEXT," + // 2: title
                "\"LAST_MSG_CONTENT\" TEXT," + // 3: lastMsgContent
                "\"HAS_READ\" INTEGER," + // 4: hasRead
                "\"UN_READ_NUM\" INTEGER," + // 5: unReadNum
                "\"CREATE_TIME\" INTEGER," + // 6: createTime
                "\"IS_HIDDEN\" INTEGER," + // 7: isHidden
                "\"DRAFT\" TEXT," + // 8: draft
                "\"TYPE\" INTEGER," + // 9: type
                "\"IS_MUTE\" INTEGER );"); // 10: isMute
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupList entity) {
        stmt.clearBindings();

        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
        String bannerUsers = entity.getBannerUsers();
        if (bannerUsers != null) {
            stmt.bindString(2, bannerUsers);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String lastMsgContent = entity.getLastMsgContent();
        if (lastMsgContent != null) {
            stmt.bindString(4, lastMsgContent);
        }
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.bindLong(5, hasRead ? 1L: 0L);
        }
        Integer unReadNum = entity.getUnReadNum();
        if (unReadNum != null) {
            stmt.bindLong(6, unReadNum);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
        Boolean isHidden = entity.getIsHidden();
        if (isHidden != null) {
            stmt.bindLong(8, isHidden ? 1L: 0L);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(9, draft);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
        Boolean isMute = entity.getIsMute();
        if (isMute != null) {
            stmt.bindLong(11, isMute ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupList readEntity(Cursor cursor, int offset) {
        GroupList entity = new GroupList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bannerUsers
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastMsgContent
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // hasRead
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // unReadNum
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isHidden
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // draft
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isMute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupList entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBannerUsers(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastMsgContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHasRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setUnReadNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsHidden(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDraft(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsMute(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupList entity, long rowId) {
        entity.setGroupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupList entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
