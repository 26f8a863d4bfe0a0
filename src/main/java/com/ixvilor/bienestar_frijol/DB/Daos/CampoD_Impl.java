/*
 * Stores and reads Campo rows in the catCampos table through the Room database passed to the
 * constructor. The constructor builds two reusable statements, an insert adapter and a delete-all
 * statement, which insert and truncateTable run inside their own transactions. Each of the four
 * read methods takes a query from Room's pool, maps each cursor row into a new Campo the same way,
 * and closes the cursor and releases the query in a finally block, so both are returned even when
 * mapping throws. Columns are looked up by name, so the mapping does not depend on the table's
 * column order.
 */
package com.ixvilor.bienestar_frijol.DB.Daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_frijol.DB.Entities.Campo;

import java.util.ArrayList;
import java.util.List;

public final class CampoD_Impl implements CampoD
{
    /**
     * Every query and transaction in this class goes through this one database.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor; bind fills the six placeholders of createQuery in the same
     * order as its column list.
     */
    private final EntityInsertionAdapter<Campo> __insertionAdapterOfCampo;
    /**
     * Holds one compiled DELETE statement that truncateTable borrows with acquire and gives back
     * with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfTruncateTable;
    
    public CampoD_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCampo = new EntityInsertionAdapter<Campo>(__db) {
            public String createQuery() {
                // A catalogo_id of 0 is bound as NULL, so an unsaved Campo gets its key from
                // SQLite. OR REPLACE, as CampoD declares, replaces a row whose key is taken.
                return "INSERT OR REPLACE INTO `catCampos`(`catalogo_id`,`id`,`name`,`latitud`,`longitud`,`has`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
            
            // Only name can be bound as NULL here; the numeric fields are bound as numbers, so
            // catalogo_id becomes NULL only through the nullif in the SQL.
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final Campo campo) {
                supportSQLiteStatement.bindLong(1, campo.getCatalogo_id());
                supportSQLiteStatement.bindLong(2, campo.getId());
                if (campo.getName() == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, campo.getName());
                }
                supportSQLiteStatement.bindDouble(4, campo.getLatitud());
                supportSQLiteStatement.bindDouble(5, campo.getLongitud());
                supportSQLiteStatement.bindDouble(6, campo.getHas());
            }
        };
        this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM catCampos";
            }
        };
    }
    
    @Override
    public long insert(final Campo campo) {
        // Running the insert in a transaction makes it all-or-nothing: if insertAndReturnId
        // throws, endTransaction runs without setTransactionSuccessful and the change is rolled
        // back.
        this.__db.beginTransaction();
        try {
            // This is the row id SQLite reports for the row just written, which the caller
            // receives as the result.
            final long insertAndReturnId = this.__insertionAdapterOfCampo.insertAndReturnId(campo);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void truncateTable() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back for later calls even when the delete fails.
        final SupportSQLiteStatement statement = this.__preparedStmtOfTruncateTable.acquire();
        this.__db.beginTransaction();
        try {
            // With no WHERE clause this removes every row but keeps the table itself.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfTruncateTable.release(statement);
        }
    }
    
    @Override
    public List<Campo> getOrderedElements() {
        // The second argument is the number of bind arguments, zero here. In SQLite's ascending
        // order, rows with a NULL name come first, followed by the others sorted by text.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catCampos ORDER BY name", 0);
        final Cursor cursor = this.__db.query(statement);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("catalogo_id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("latitud");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("longitud");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("has");
            // getCount sizes the list to the number of result rows, so it does not grow while
            // filling.
            final List<Campo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long campoId = cursor.getLong(columnIndexOrThrow2);
                final String name = cursor.getString(columnIndexOrThrow3);
                final double latitud = cursor.getDouble(columnIndexOrThrow4);
                final double longitud = cursor.getDouble(columnIndexOrThrow5);
                final float has = cursor.getFloat(columnIndexOrThrow6);
                // The constructor takes five of the six columns; catalogo_id is set separately on
                // the next line.
                final Campo campo = new Campo(campoId, name, latitud, longitud, has);
                campo.setCatalogo_id(cursor.getLong(columnIndexOrThrow));
                list.add(campo);
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
    
    @Override
    public List<Campo> getAllElements() {
        // Same mapping as getOrderedElements but with no ORDER BY, so the order of the rows is
        // whatever SQLite returns.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catCampos", 0);
        final Cursor cursor = this.__db.query(statement);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("catalogo_id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("latitud");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("longitud");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("has");
            final List<Campo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long campoId = cursor.getLong(columnIndexOrThrow2);
                final String name = cursor.getString(columnIndexOrThrow3);
                final double latitud = cursor.getDouble(columnIndexOrThrow4);
                final double longitud = cursor.getDouble(columnIndexOrThrow5);
                final float has = cursor.getFloat(columnIndexOrThrow6);
                final Campo campo = new Campo(campoId, name, latitud, longitud, has);
                campo.setCatalogo_id(cursor.getLong(columnIndexOrThrow));
                list.add(campo);
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
    
    @Override
    public Campo getElement(final long id) {
        // This filters on the id column, not on catalogo_id, which is the column the insert fills
        // through nullif. If several rows share an id, only the first one returned is mapped.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catCampos WHERE id = ?", 1);
        statement.bindLong(1, id);
        final Cursor cursor = this.__db.query(statement);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("catalogo_id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("latitud");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("longitud");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("has");
            Campo campo;
            // When no row matches, the result is null rather than an exception, so callers must
            // check for it.
            if (cursor.moveToFirst()) {
                final long campoId = cursor.getLong(columnIndexOrThrow2);
                final String name = cursor.getString(columnIndexOrThrow3);
                final double latitud = cursor.getDouble(columnIndexOrThrow4);
                final double longitud = cursor.getDouble(columnIndexOrThrow5);
                final float has = cursor.getFloat(columnIndexOrThrow6);
                campo = new Campo(campoId, name, latitud, longitud, has);
                campo.setCatalogo_id(cursor.getLong(columnIndexOrThrow));
            }
            else {
                campo = null;
            }
            return campo;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
    
    @Override
    public List<Campo> getElementForSearch(final String pattern) {
        // The pattern goes to LIKE unchanged, so callers add any wildcards themselves; for example
        // "%norte%" matches any name containing "norte". SQLite's LIKE ignores case for ASCII
        // letters by default.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM catCampos WHERE name LIKE ?", 1);
        // A null pattern binds NULL, and name LIKE NULL is never true, so the method returns an
        // empty list.
        if (pattern == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, pattern);
        }
        final Cursor cursor = this.__db.query(statement);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("catalogo_id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("latitud");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("longitud");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("has");
            // An empty result gives an empty list, never null, unlike getElement.
            final List<Campo> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long campoId = cursor.getLong(columnIndexOrThrow2);
                final String name = cursor.getString(columnIndexOrThrow3);
                final double latitud = cursor.getDouble(columnIndexOrThrow4);
                final double longitud = cursor.getDouble(columnIndexOrThrow5);
                final float has = cursor.getFloat(columnIndexOrThrow6);
                final Campo campo = new Campo(campoId, name, latitud, longitud, has);
                campo.setCatalogo_id(cursor.getLong(columnIndexOrThrow));
                list.add(campo);
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
}
