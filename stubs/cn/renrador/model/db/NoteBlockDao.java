/*
 * Stand-in for the board SDK's page table (not served by any registry), in greenDAO's DAO form.
 */
package cn.renrador.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoteBlockDao extends AbstractDao<NoteBlock, Long> {

    public static final String TABLENAME = "NOTE_BLOCK";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteKey = new Property(1, String.class, "noteKey", false, "NOTE_KEY");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property BlockIndex = new Property(3, int.class, "blockIndex", false, "BLOCK_INDEX");
        public final static Property Trails = new Property(4, String.class, "trails", false, "TRAILS");
    }

    public NoteBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NOTE_BLOCK\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"NOTE_KEY\" TEXT NOT NULL ,"
                + "\"USER_ID\" INTEGER NOT NULL ,"
                + "\"BLOCK_INDEX\" INTEGER NOT NULL ,"
                + "\"TRAILS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BLOCK\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, NoteBlock entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindString(2, entity.getNoteKey());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getBlockIndex());
        if (entity.getTrails() != null) {
            stmt.bindString(5, entity.getTrails());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoteBlock entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected NoteBlock readEntity(Cursor cursor, int offset) {
        NoteBlock entity = new NoteBlock();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NoteBlock entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBlockIndex(cursor.getInt(offset + 3));
        entity.setTrails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNoteKeyAndUser(cursor.getString(offset + 1), cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(NoteBlock entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NoteBlock entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(NoteBlock entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
