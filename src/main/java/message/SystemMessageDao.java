package message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SYSTEM_MESSAGE".
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "MESSAGE_ID");
        public final static Property CurrentLoginUserId = new Property(1, String.class, "currentLoginUserId", false, "CURRENT_LOGIN_USER_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Category = new Property(4, Integer.class, "category", false, "CATEGORY");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property ImageUrl = new Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property JumpUrl = new Property(9, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property OrderPackId = new Property(10, String.class, "orderPackId", false, "ORDER_PACK_ID");
        public final static Property PostageOld = new Property(11, String.class, "postageOld", false, "POSTAGE_OLD");
        public final static Property PostageNew = new Property(12, String.class, "postageNew", false, "POSTAGE_NEW");
        public final static Property LogisticBillingNo = new Property(13, String.class, "logisticBillingNo", false, "LOGISTIC_BILLING_NO");
        public final static Property Tips = new Property(14, String.class, "tips", false, "TIPS");
        public final static Property Level = new Property(15, String.class, "level", false, "LEVEL");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property ProductId = new Property(17, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property HasRead = new Property(18, Boolean.class, "hasRead", false, "HAS_READ");
        public final static Property CreateTime = new Property(19, Long.class, "createTime", false, "CREATE_TIME");
    };


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" + //
                "\"MESSAGE_ID\" INTEGER PRIMARY KEY ," + // 0: messageId
                "\"CURRENT_LOGIN_USER_ID\" TEXT," + // 1: currentLoginUserId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TYPE\" INTEGER," + // 3: type
                "\"CATEGORY\" INTEGER," + // 4: category
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"JUMP_URL\" TEXT," + // 9: jumpUrl
                "\"ORDER_PACK_ID\" TEXT," + // 10: orderPackId
                "\"POSTAGE_OLD\" TEXT," + // 11: postageOld
                "\"POSTAGE_NEW\" TEXT," + // 12: postageNew
                "\"LOGISTIC_BILLING_NO\" TEXT," + // 13: logisticBillingNo
                "\"TIPS\" TEXT," + // 14: tips
                "\"LEVEL\" TEXT," + // 15: level
                "\"STATUS\" INTEGER," + // 16: status
                "\"PRODUCT_ID\" INTEGER," + // 17: productId
                "\"HAS_READ\" INTEGER," + // 18: hasRead
                "\"CREATE_TIME\" INTEGER );"); // 19: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        String currentLoginUserId = entity.getCurrentLoginUserId();
        if (currentLoginUserId != null) {
            stmt.bindString(2, currentLoginUserId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
        Integer category = entity.getCategory();
        if (category != null) {
            stmt.bindLong(5, category);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        String orderPackId = entity.getOrderPackId();
        if (orderPackId != null) {
            stmt.bindString(11, orderPackId);
        }
        String postageOld = entity.getPostageOld();
        if (postageOld != null) {
            stmt.bindString(12, postageOld);
        }
        String postageNew = entity.getPostageNew();
        if (postageNew != null) {
            stmt.bindString(13, postageNew);
        }
        String logisticBillingNo = entity.getLogisticBillingNo();
        if (logisticBillingNo != null) {
            stmt.bindString(14, logisticBillingNo);
        }
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(15, tips);
        }
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(16, level);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(18, productId);
        }
        Boolean hasRead = entity.getHasRead();
        if (hasRead != null) {
            stmt.bindLong(19, hasRead ? 1L: 0L);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        SystemMessage entity = new SystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentLoginUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jumpUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderPackId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // postageOld
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // postageNew
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // logisticBillingNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tips
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // level
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // productId
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasRead
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentLoginUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJumpUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrderPackId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPostageOld(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPostageNew(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLogisticBillingNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTips(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLevel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setProductId(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHasRead(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        entity.setMessageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemMessage entity) {
        if(entity != null) {
            return entity.getMessageId();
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
