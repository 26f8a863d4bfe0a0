/*
 * Stores and reads trap records in the cattrampas table through the Room database given to the
 * constructor. The constructor builds two reusable statements: an insert adapter and a delete-all
 * statement. insert and truncateTable each run one of them in its own transaction. The four reads
 * share one row-to-object mapping: columns are found by name, eight values go into the Trampa
 * constructor, and catalogo_id is set afterwards. getOrderedElements returns LiveData that is
 * recomputed on the query executor whenever the table changes, while the other reads query once on
 * the calling thread and return their result directly.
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

import com.ixvilor.bienestar_frijol.DB.Entities.Trampa;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class TrampaD_Impl implements TrampaD {
  /**
   * Database that every statement and query here runs against; the insert and delete statements
   * are tied to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * One compiled INSERT reused across calls; createQuery gives its SQL and bind fills its nine
   * parameters for each Trampa.
   */
  private final EntityInsertionAdapter<Trampa> __insertionAdapterOfTrampa;

  /**
   * Backs truncateTable; acquire hands out the cached statement, or a fresh one if it is in use,
   * and release gives it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  public TrampaD_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrampa = new EntityInsertionAdapter<Trampa>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes in bind() must stay in the same order. A
        // catalogo_id of 0 is written as NULL, not 0. OR REPLACE, as TrampaD declares,
        // replaces the row of a conflicting key.
        return "INSERT OR REPLACE INTO `cattrampas`(`catalogo_id`,`id`,`nombre`,`campo_id`,`campo_nombre`,`latitud`,`longitud`,`problema_id`,`problema_nombre`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trampa value) {
        // Indexes are 1-based and follow the column list. The three String fields are checked for
        // null and bound as NULL, because bindString does not accept null; the primitive getters
        // are bound directly.
        stmt.bindLong(1, value.getCatalogo_id());
        stmt.bindLong(2, value.getId());
        if (value.getNombre() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNombre());
        }
        stmt.bindLong(4, value.getCampo_id());
        if (value.getCampo_nombre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCampo_nombre());
        }
        // Coordinates are bound as doubles, so they keep full precision in the table.
        stmt.bindDouble(6, value.getLatitud());
        stmt.bindDouble(7, value.getLongitud());
        stmt.bindLong(8, value.getProblema_id());
        if (value.getProblema_nombre() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProblema_nombre());
        }
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cattrampas";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Trampa element) {
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back. Otherwise the row id of the written row is returned; with OR REPLACE that
    // is the id of the replacing row.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrampa.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by this call but ignored; an empty table simply
      // deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Trampa>> getOrderedElements() {
    // Sorted by nombre so observers get a stable order, unlike getAllElements.
    final String _sql = "SELECT * FROM cattrampas ORDER BY nombre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the query executor when the LiveData first becomes
    // active, and again each time invalidate() is called.
    return new ComputableLiveData<List<Trampa>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Trampa> compute() {
        // The observer is registered only on the first compute, so recomputes do not stack up
        // observers. It is added as weak so the tracker does not keep this LiveData reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cattrampas") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any committed write to cattrampas, for example insert or truncateTable, marks the
              // list stale so the query runs again and observers get the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same _statement is reused on every recompute, so it is not released here.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter. A
          // missing column makes getColumnIndexOrThrow throw instead of reading the wrong field.
          final int _cursorIndexOfCatalogoId = _cursor.getColumnIndexOrThrow("catalogo_id");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNombre = _cursor.getColumnIndexOrThrow("nombre");
          final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
          final int _cursorIndexOfCampoNombre = _cursor.getColumnIndexOrThrow("campo_nombre");
          final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
          final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
          final int _cursorIndexOfProblemaId = _cursor.getColumnIndexOrThrow("problema_id");
          final int _cursorIndexOfProblemaNombre = _cursor.getColumnIndexOrThrow("problema_nombre");
          // getCount only sizes the list; an empty table yields an empty list, not null.
          final List<Trampa> _result = new ArrayList<Trampa>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trampa _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNombre;
            _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
            final long _tmpCampoId;
            _tmpCampoId = _cursor.getLong(_cursorIndexOfCampoId);
            final String _tmpCampoNombre;
            _tmpCampoNombre = _cursor.getString(_cursorIndexOfCampoNombre);
            final double _tmpLatitud;
            _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
            final double _tmpLongitud;
            _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
            final long _tmpProblemaId;
            _tmpProblemaId = _cursor.getLong(_cursorIndexOfProblemaId);
            final String _tmpProblemaNombre;
            _tmpProblemaNombre = _cursor.getString(_cursorIndexOfProblemaNombre);
            _item = new Trampa(_tmpId,_tmpNombre,_tmpCampoId,_tmpCampoNombre,_tmpLatitud,_tmpLongitud,_tmpProblemaId,_tmpProblemaNombre);
            // catalogo_id is not a constructor argument, so it is read and set after the object is
            // built.
            final long _tmpCatalogo_id;
            _tmpCatalogo_id = _cursor.getLong(_cursorIndexOfCatalogoId);
            _item.setCatalogo_id(_tmpCatalogo_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the query back to Room's pool only when this object is collected, since compute may
      // run again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Trampa> getAllElements() {
    // No ORDER BY, so row order is whatever SQLite returns; callers needing order use
    // getOrderedElements.
    final String _sql = "SELECT * FROM cattrampas";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the caller's thread, unlike the LiveData query.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCatalogoId = _cursor.getColumnIndexOrThrow("catalogo_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNombre = _cursor.getColumnIndexOrThrow("nombre");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfCampoNombre = _cursor.getColumnIndexOrThrow("campo_nombre");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfProblemaId = _cursor.getColumnIndexOrThrow("problema_id");
      final int _cursorIndexOfProblemaNombre = _cursor.getColumnIndexOrThrow("problema_nombre");
      final List<Trampa> _result = new ArrayList<Trampa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trampa _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNombre;
        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        final long _tmpCampoId;
        _tmpCampoId = _cursor.getLong(_cursorIndexOfCampoId);
        final String _tmpCampoNombre;
        _tmpCampoNombre = _cursor.getString(_cursorIndexOfCampoNombre);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final long _tmpProblemaId;
        _tmpProblemaId = _cursor.getLong(_cursorIndexOfProblemaId);
        final String _tmpProblemaNombre;
        _tmpProblemaNombre = _cursor.getString(_cursorIndexOfProblemaNombre);
        _item = new Trampa(_tmpId,_tmpNombre,_tmpCampoId,_tmpCampoNombre,_tmpLatitud,_tmpLongitud,_tmpProblemaId,_tmpProblemaNombre);
        final long _tmpCatalogo_id;
        _tmpCatalogo_id = _cursor.getLong(_cursorIndexOfCatalogoId);
        _item.setCatalogo_id(_tmpCatalogo_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released even if mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public Trampa getElement(final long element_id) {
    final String _sql = "SELECT * FROM cattrampas WHERE id = ?";
    // One placeholder, filled at index 1 with the id being looked up.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, element_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCatalogoId = _cursor.getColumnIndexOrThrow("catalogo_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNombre = _cursor.getColumnIndexOrThrow("nombre");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfCampoNombre = _cursor.getColumnIndexOrThrow("campo_nombre");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfProblemaId = _cursor.getColumnIndexOrThrow("problema_id");
      final int _cursorIndexOfProblemaNombre = _cursor.getColumnIndexOrThrow("problema_nombre");
      final Trampa _result;
      // Only the first row is read. With no match the method returns null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNombre;
        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        final long _tmpCampoId;
        _tmpCampoId = _cursor.getLong(_cursorIndexOfCampoId);
        final String _tmpCampoNombre;
        _tmpCampoNombre = _cursor.getString(_cursorIndexOfCampoNombre);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final long _tmpProblemaId;
        _tmpProblemaId = _cursor.getLong(_cursorIndexOfProblemaId);
        final String _tmpProblemaNombre;
        _tmpProblemaNombre = _cursor.getString(_cursorIndexOfProblemaNombre);
        _result = new Trampa(_tmpId,_tmpNombre,_tmpCampoId,_tmpCampoNombre,_tmpLatitud,_tmpLongitud,_tmpProblemaId,_tmpProblemaNombre);
        final long _tmpCatalogo_id;
        _tmpCatalogo_id = _cursor.getLong(_cursorIndexOfCatalogoId);
        _result.setCatalogo_id(_tmpCatalogo_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Trampa> getElementForSearch(final String filter) {
    // The same filter is bound to all three placeholders, and a row matches when any of the three
    // names matches. The value is used as the LIKE pattern as given, so wildcards must be in it:
    // "%maiz%" matches names containing maiz, while "maiz" matches only a whole value. In SQLite,
    // LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM cattrampas WHERE (nombre LIKE ? OR campo_nombre LIKE ? OR problema_nombre LIKE ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null filter binds NULL, and LIKE NULL is never true, so the result is an empty list.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Each placeholder needs its own bind even though the value is the same.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCatalogoId = _cursor.getColumnIndexOrThrow("catalogo_id");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNombre = _cursor.getColumnIndexOrThrow("nombre");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfCampoNombre = _cursor.getColumnIndexOrThrow("campo_nombre");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfProblemaId = _cursor.getColumnIndexOrThrow("problema_id");
      final int _cursorIndexOfProblemaNombre = _cursor.getColumnIndexOrThrow("problema_nombre");
      // Rows are added in cursor order with no sorting; no match gives an empty list.
      final List<Trampa> _result = new ArrayList<Trampa>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trampa _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNombre;
        _tmpNombre = _cursor.getString(_cursorIndexOfNombre);
        final long _tmpCampoId;
        _tmpCampoId = _cursor.getLong(_cursorIndexOfCampoId);
        final String _tmpCampoNombre;
        _tmpCampoNombre = _cursor.getString(_cursorIndexOfCampoNombre);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final long _tmpProblemaId;
        _tmpProblemaId = _cursor.getLong(_cursorIndexOfProblemaId);
        final String _tmpProblemaNombre;
        _tmpProblemaNombre = _cursor.getString(_cursorIndexOfProblemaNombre);
        _item = new Trampa(_tmpId,_tmpNombre,_tmpCampoId,_tmpCampoNombre,_tmpLatitud,_tmpLongitud,_tmpProblemaId,_tmpProblemaNombre);
        final long _tmpCatalogo_id;
        _tmpCatalogo_id = _cursor.getLong(_cursorIndexOfCatalogoId);
        _item.setCatalogo_id(_tmpCatalogo_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, as in the other single-shot reads.
      _cursor.close();
      _statement.release();
    }
  }
}
