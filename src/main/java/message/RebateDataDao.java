package message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REBATE_DATA".
*/
public class RebateDataDao extends AbstractDao<RebateData, Long> {

    public static final String TABLENAME = "REBATE_DATA";

    /**
     * Properties of entity RebateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, Long.class, "userid", false, "USERID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Realname = new Property(3, String.class, "realname", false, "REALNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(6, String.class, "level", false, "LEVEL");
        public final static Property Rebate = new Property(7, Double.class, "rebate", false, "REBATE");
        public final static Property NumCount = new Property(8, Integer.class, "numCount", false, "NUM_COUNT");
        public final static Property Width = new Property(9, Integer.class, "width", false, "WIDTH");
    };


    public RebateDataDao(DaoConfig config) {
        super(config);
    }
    
    public RebateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REBATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" INTEGER," + // 1: userid
                "\"TYPE\" INTEGER," + // 2: type
                "\"REALNAME\" TEXT," + // 3: realname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"SEX\" INTEGER," + // 5: sex
                "\"LEVEL\" TEXT," + // 6: level
                "\"REBATE\" REAL," + // 7: rebate
                "\"NUM_COUNT\" INTEGER," + // 8: numCount
                "\"WIDTH\" INTEGER );"); // 9: width
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REBATE_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RebateData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long userid = entity.getUserid();
        if (userid != null) {
            stmt.bindLong(2, userid);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(4, realname);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(7, level);
        }
        Double rebate = entity.getRebate();
        if (rebate != null) {
            stmt.bindDouble(8, rebate);
        }
        Integer numCount = entity.getNumCount();
        if (numCount != null) {
            stmt.bindLong(9, numCount);
        }
        Integer width = entity.getWidth();
        if (width != null) {
            stmt.bindLong(10, width);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RebateData readEntity(Cursor cursor, int offset) {
        RebateData entity = new RebateData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // level
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // rebate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // numCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // width
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RebateData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRealname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRebate(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setNumCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RebateData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RebateData entity) {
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
