package cart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "UN_LOGIN_SHOPPING_CART_DATA".
*/
public class UnLoginShoppingCartDataDao extends AbstractDao<UnLoginShoppingCartData, Long> {

    public static final String TABLENAME = "UN_LOGIN_SHOPPING_CART_DATA";

    /**
     * Properties of entity UnLoginShoppingCartData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, String.class, "productId", false, "PRODUCT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Picurl = new Property(3, String.class, "picurl", false, "PICURL");
        public final static Property Jumpurl = new Property(4, String.class, "jumpurl", false, "JUMPURL");
        public final static Property PriceUnit = new Property(5, String.class, "priceUnit", false, "PRICE_UNIT");
        public final static Property NumProduct = new Property(6, Integer.class, "numProduct", false, "NUM_PRODUCT");
        public final static Property OrderStatus = new Property(7, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property MinNum = new Property(8, Integer.class, "minNum", false, "MIN_NUM");
        public final static Property FirstId = new Property(9, String.class, "firstId", false, "FIRST_ID");
        public final static Property FirstName = new Property(10, String.class, "firstName", false, "FIRST_NAME");
        public final static Property FirstValueId = new Property(11, String.class, "firstValueId", false, "FIRST_VALUE_ID");
        public final static Property FirstValue = new Property(12, String.class, "firstValue", false, "FIRST_VALUE");
        public final static Property SecondId = new Property(13, String.class, "secondId", false, "SECOND_ID");
        public final static Property SecondName = new Property(14, String.class, "secondName", false, "SECOND_NAME");
        public final static Property SecondValueId = new Property(15, String.class, "secondValueId", false, "SECOND_VALUE_ID");
        public final static Property SecondValue = new Property(16, String.class, "secondValue", false, "SECOND_VALUE");
        public final static Property ActiveRosyPicurl = new Property(17, String.class, "activeRosyPicurl", false, "ACTIVE_ROSY_PICURL");
        public final static Property ActiveRosyTitle = new Property(18, String.class, "activeRosyTitle", false, "ACTIVE_ROSY_TITLE");
    };


    public UnLoginShoppingCartDataDao(DaoConfig config) {
        super(config);
    }
    
    public UnLoginShoppingCartDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UN_LOGIN_SHOPPING_CART_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRODUCT_ID\" TEXT," + // 1: productId
                "\"NAME\" TEXT," + // 2: name
                "\"PICURL\" TEXT," + // 3: picurl
                "\"JUMPURL\" TEXT," + // 4: jumpurl
                "\"PRICE_UNIT\" TEXT," + // 5: priceUnit
                "\"NUM_PRODUCT\" INTEGER," + // 6: numProduct
                "\"ORDER_STATUS\" INTEGER," + // 7: orderStatus
                "\"MIN_NUM\" INTEGER," + // 8: minNum
                "\"FIRST_ID\" TEXT," + // 9: firstId
                "\"FIRST_NAME\" TEXT," + // 10: firstName
                "\"FIRST_VALUE_ID\" TEXT," + // 11: firstValueId
                "\"FIRST_VALUE\" TEXT," + // 12: firstValue
                "\"SECOND_ID\" TEXT," + // 13: secondId
                "\"SECOND_NAME\" TEXT," + // 14: secondName
                "\"SECOND_VALUE_ID\" TEXT," + // 15: secondValueId
                "\"SECOND_VALUE\" TEXT," + // 16: secondValue
                "\"ACTIVE_ROSY_PICURL\" TEXT," + // 17: activeRosyPicurl
                "\"ACTIVE_ROSY_TITLE\" TEXT );"); // 18: activeRosyTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_LOGIN_SHOPPING_CART_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UnLoginShoppingCartData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(2, productId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(4, picurl);
        }
        String jumpurl = entity.getJumpurl();
        if (jumpurl != null) {
            stmt.bindString(5, jumpurl);
        }
        String priceUnit = entity.getPriceUnit();
        if (priceUnit != null) {
            stmt.bindString(6, priceUnit);
        }
        Integer numProduct = entity.getNumProduct();
        if (numProduct != null) {
            stmt.bindLong(7, numProduct);
        }
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(8, orderStatus);
        }
        Integer minNum = entity.getMinNum();
        if (minNum != null) {
            stmt.bindLong(9, minNum);
        }
        String firstId = entity.getFirstId();
        if (firstId != null) {
            stmt.bindString(10, firstId);
        }
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(11, firstName);
        }
        String firstValueId = entity.getFirstValueId();
        if (firstValueId != null) {
            stmt.bindString(12, firstValueId);
        }
        String firstValue = entity.getFirstValue();
        if (firstValue != null) {
            stmt.bindString(13, firstValue);
        }
        String secondId = entity.getSecondId();
        if (secondId != null) {
            stmt.bindString(14, secondId);
        }
        String secondName = entity.getSecondName();
        if (secondName != null) {
            stmt.bindString(15, secondName);
        }
        String secondValueId = entity.getSecondValueId();
        if (secondValueId != null) {
            stmt.bindString(16, secondValueId);
        }
        String secondValue = entity.getSecondValue();
        if (secondValue != null) {
            stmt.bindString(17, secondValue);
        }
        String activeRosyPicurl = entity.getActiveRosyPicurl();
        if (activeRosyPicurl != null) {
            stmt.bindString(18, activeRosyPicurl);
        }
        String activeRosyTitle = entity.getActiveRosyTitle();
        if (activeRosyTitle != null) {
            stmt.bindString(19, activeRosyTitle);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UnLoginShoppingCartData readEntity(Cursor cursor, int offset) {
        UnLoginShoppingCartData entity = new UnLoginShoppingCartData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picurl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // jumpurl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // priceUnit
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // numProduct
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // orderStatus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // minNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // firstName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // firstValueId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstValue
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // secondId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // secondName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // secondValueId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // secondValue
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // activeRosyPicurl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // activeRosyTitle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UnLoginShoppingCartData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJumpurl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPriceUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumProduct(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOrderStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMinNum(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFirstId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFirstName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirstValueId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSecondId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSecondName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSecondValueId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSecondValue(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setActiveRosyPicurl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setActiveRosyTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UnLoginShoppingCartData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UnLoginShoppingCartData entity) {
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
