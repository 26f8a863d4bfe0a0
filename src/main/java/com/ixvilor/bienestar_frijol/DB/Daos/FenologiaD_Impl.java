/*
 * Reads and writes the fenologias table through the RoomDatabase passed to the constructor. The
 * constructor compiles an insert-or-replace adapter and a shared delete-all statement once, and
 * the write methods reuse them. A write commits only when its statement returns without throwing.
 * Reads hand a cursor to __readAll, either once on the calling thread or, for the ordered lists,
 * as LiveData recomputed on Room's query executor after each change to fenologias.
 */
package com.ixvilor.bienestar_frijol.DB.Daos;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the fenologias table. Every read maps the same three columns to Fenologia, and every
 * write runs inside its own transaction.
 */
@SuppressWarnings("unchecked")
public final class FenologiaD_Impl implements FenologiaD {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Fenologia> __insertionAdapterOfFenologia;

  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  public FenologiaD_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFenologia = new EntityInsertionAdapter<Fenologia>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a catalogo_id of 0 as NULL, so an entity whose catalogo_id was never set
        // reaches SQLite without a value. OR REPLACE deletes any row that breaks a unique
        // constraint and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `fenologias`(`catalogo_id`,`id`,`name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Fenologia value) {
        stmt.bindLong(1, value.getCatalogo_id());
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fenologias";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Fenologia fenologia) {
    __db.beginTransaction();
    try {
      // The result is the SQLite rowid of the written row. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the write back.
      long _result = __insertionAdapterOfFenologia.insertAndReturnId(fenologia);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction and released only after it ends, so the
    // next call can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Fenologia>> getOrderedElements() {
    return __orderedLiveData("SELECT * FROM fenologias ORDER BY id");
  }

  @Override
  public LiveData<List<Fenologia>> getOrderedIdElements() {
    return __orderedLiveData("SELECT * FROM fenologias ORDER BY id");
  }

  /**
   * Backs both ordered getters. The query is acquired once and kept for as long as the LiveData
   * lives, because compute may run many times; finalize hands it back to Room's pool.
   */
  private LiveData<List<Fenologia>> __orderedLiveData(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Fenologia>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Fenologia> compute() {
        // The observer is registered on the first compute and only once. It is weak, so the
        // tracker does not keep this LiveData alive, and each change to fenologias calls
        // invalidate, which schedules another compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("fenologias") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          return __readAll(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Fenologia> getAllElements() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fenologias", 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Fenologia getElement(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fenologias WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Fenologia> _rows = __readAll(_cursor);
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Fenologia> getElementForSearch(final String argumento) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fenologias WHERE name LIKE ?", 1);
    // The argument goes to LIKE unchanged, so the caller supplies any % wildcards; for example
    // "%flor%" matches Floración, because SQLite's LIKE ignores case for ASCII letters. A null
    // argument binds NULL, and LIKE NULL matches no row.
    if (argumento == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, argumento);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      return __readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indices are looked up by name once per cursor, so the mapping does not depend on the
   * column order of SELECT *. The list is sized to the row count and stays empty for an empty
   * cursor.
   */
  private static List<Fenologia> __readAll(final Cursor _cursor) {
    final int _cursorIndexOfCatalogoId = _cursor.getColumnIndexOrThrow("catalogo_id");
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
    final List<Fenologia> _result = new ArrayList<Fenologia>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Fenologia _item = new Fenologia(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName));
      _item.setCatalogo_id(_cursor.getLong(_cursorIndexOfCatalogoId));
      _result.add(_item);
    }
    return _result;
  }
}
