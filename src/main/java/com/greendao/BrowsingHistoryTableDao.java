/*
 * Maps BrowsingHistoryTable entities to a three-column SQLite table for greenDAO: an autoincrement
 * id key, a TITLE_ID text column and a text column for the LocalBrowsingHistoryBean. DaoMaster
 * calls createTable and dropTable. bindValues writes an entity into an insert or update statement.
 * The readEntity methods rebuild an entity from a cursor, mapping SQL NULL to null and decoding
 * the object column through the same converter. After an insert, updateKeyAfterInsert stores the
 * new row id on the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnerix.yjw.investmentinwesternregions.entity.bean.LocalBrowsingHistoryBean;
import com.valnerix.yjw.investmentinwesternregions.entity.table.BrowsingHistoryTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BrowsingHistoryTable". The object column holds the bean as JSON
 * (BrowsingHistoryTable.JsonBean).
 */
public class BrowsingHistoryTableDao extends AbstractDao<BrowsingHistoryTable, Long> {

    public static final String TABLENAME = BrowsingHistoryTable.TABLE_NAME;

    /**
     * Properties of entity BrowsingHistoryTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 2 must match the statement bind positions 1 to 3 and the cursor
         * offsets 0 to 2 used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, BrowsingHistoryTable.ID);
        public final static Property TitleId = new Property(1, String.class, "titleId", false, "TITLE_ID");
        public final static Property Object = new Property(2, String.class, "object", false, BrowsingHistoryTable.CLASS);
    }

    /**
     * A single converter instance serves both writing and reading the object column.
     */
    private final BrowsingHistoryTable.JsonBean objectConverter = new BrowsingHistoryTable.JsonBean();

    public BrowsingHistoryTableDao(DaoConfig config) {
        super(config);
    }

    public BrowsingHistoryTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, creating over an existing table raises an SQL error.
        // DaoMaster.OpenHelper.onCreate passes false because it runs only when the database is
        // first created.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"" + BrowsingHistoryTable.ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE_ID\" TEXT," + // 1: titleId
                "\"" + BrowsingHistoryTable.CLASS + "\" TEXT);"); // 2: object
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrowsingHistoryTable entity) {
        // Bindings are cleared first so that no value from a previous use of the statement
        // survives. A null field is then left unbound, which SQLite treats as NULL, so a null id
        // lets AUTOINCREMENT choose the key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(2, titleId);
        }

        LocalBrowsingHistoryBean object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, objectConverter.convertToDatabaseValue(object));
        }
    }

    /**
     * These are the same bindings as the DatabaseStatement overload above, but on the platform
     * SQLiteStatement; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrowsingHistoryTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(2, titleId);
        }

        LocalBrowsingHistoryBean object = entity.getObject();
        if (object != null) {
            stmt.bindString(3, objectConverter.convertToDatabaseValue(object));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits; the key is that first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BrowsingHistoryTable readEntity(Cursor cursor, int offset) {
        BrowsingHistoryTable entity = new BrowsingHistoryTable( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // titleId
                cursor.isNull(offset + 2) ? null : objectConverter.convertToEntityProperty(cursor.getString(offset + 2)) // object
        );
        return entity;
    }

    /**
     * Fills an existing entity in place, overwriting all three fields. Columns that are NULL set
     * the matching field to null.
     */
    @Override
    public void readEntity(Cursor cursor, BrowsingHistoryTable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject(cursor.isNull(offset + 2) ? null : objectConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BrowsingHistoryTable entity, long rowId) {
        // The insert's row id becomes the entity id, because an INTEGER PRIMARY KEY column is
        // SQLite's rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BrowsingHistoryTable entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrowsingHistoryTable entity) {
        // Unlike getKey, this dereferences entity, so it must not be passed null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
