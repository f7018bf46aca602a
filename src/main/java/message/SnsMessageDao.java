package message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SNS_MESSAGE".
*/
public class SnsMessageDao extends AbstractDao<SnsMessage, Long> {

    public static final String TABLENAME = "SNS_MESSAGE";

    /**
     * Properties of entity SnsMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppMsgId = new Property(1, String.class, "appMsgId", false, "APP_MSG_ID");
        public final static Property MessageId = new Property(2, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property VoiceLength = new Property(5, Long.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property MsgType = new Property(6, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property GroupId = new Property(7, Long.class, "groupId", false, "GROUP_ID");
        public final static Property MsgStatus = new Property(8, Integer.class, "msgStatus", false, "MSG_STATUS");
        public final static Property IsOwn = new Property(9, Boolean.class, "isOwn", false, "IS_OWN");
        public final static Property CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property IsReadAudio = new Property(12, Boolean.class, "isReadAudio", false, "IS_READ_AUDIO");
        public final static Property DispayType = new Property(13, Integer.class, "dispayType", false, "DISPAY_TYPE");
        public final static Property Welcome = new Property(14, String.class, "welcome", false, "WELCOME");
    };


    public SnsMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SnsMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SNS_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_MSG_ID\" TEXT," + // 1: appMsgId
                "\"MESSAGE_ID\" INTEGER," + // 2: messageId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"CONTENT\" TEXT," + // 4: content
                "\"VOICE_LENGTH\" INTEGER," + // 5: voiceLength
                "\"MSG_TYPE\" INTEGER," + // 6: msgType
                "\"GROUP_ID\" INTEGER," + // 7: groupId
                "\"MSG_STATUS\" INTEGER," + // 8: msgStatus
                "\"IS_OWN\" INTEGER," + // 9: isOwn
                "\"CREATE_TIME\" INTEGER," + // 10: createTime
                "\"LOCAL_PATH\" TEXT," + // 11: localPath
                "\"IS_READ_AUDIO\" INTEGER," + // 12: isReadAudio
                "\"DISPAY_TYPE\" INTEGER," + // 13: dispayType
                "\"WELCOME\" TEXT );"); // 14: welcome
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SNS_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SnsMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String appMsgId = entity.getAppMsgId();
        if (appMsgId != null) {
            stmt.bindString(2, appMsgId);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        Long voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(6, voiceLength);
        }
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(7, msgType);
        }
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(8, groupId);
        }
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(9, msgStatus);
        }
        Boolean isOwn = entity.getIsOwn();
        if (isOwn != null) {
            stmt.bindLong(10, isOwn ? 1L: 0L);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(11, createTime);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(12, localPath);
        }
        Boolean isReadAudio = entity.getIsReadAudio();
        if (isReadAudio != null) {
            stmt.bindLong(13, isReadAudio ? 1L: 0L);
        }
        Integer dispayType = entity.getDispayType();
        if (dispayType != null) {
            stmt.bindLong(14, dispayType);
        }
        String welcome = entity.getWelcome();
        if (welcome != null) {
            stmt.bindString(15, welcome);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SnsMessage readEntity(Cursor cursor, int offset) {
        SnsMessage entity = new SnsMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appMsgId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // voiceLength
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // msgType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // msgStatus
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isOwn
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localPath
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isReadAudio
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // dispayType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // welcome
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SnsMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVoiceLength(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setMsgStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsOwn(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsReadAudio(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setDispayType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setWelcome(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SnsMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SnsMessage entity) {
        if(entity != null) {
            return entity.getId();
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
