/*
 * Reads and writes the muestreo_detalle_planta table, mapping each row to and from a Planta with
 * its id, detalle_id, secuencial, positivo, infestacion and three text timestamps. Each write
 * takes a reusable statement, binds its arguments, and runs inside its own transaction on the
 * shared database, then hands the statement back in a finally block. The one-row and list reads
 * run on the calling thread and build Planta objects from a cursor. getOrderedElements instead
 * returns LiveData that reruns its query whenever the tracker reports a change to this table,
 * including changes made by the writes here.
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

import com.ixvilor.bienestar_frijol.DB.Entities.Planta;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The raw EntityInsertionAdapter field type is what makes unchecked warnings possible, so they are
 * suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlantaD_Impl implements PlantaD {
  // Every statement below is tied to this database: writes open and close their transactions on
  // it, and reads run their queries through it.
  private final RoomDatabase __db;

  // Used only by insert; its bind method fills the eight columns of one Planta in the order the
  // INSERT lists them.
  private final EntityInsertionAdapter __insertionAdapterOfPlanta;

  // A SharedSQLiteStatement hands out one reusable statement through acquire, and each method here
  // pairs that with release in finally, so the statement is free for the next call even after a
  // failure.
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  // Removes at most the row with one id, while the statement below removes every plant row sharing
  // one detalle_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteElementOne;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDetallesMuestreo;

  // Targets a row by id, whereas the next statement changes each row whose secuencial and
  // detalle_id both match.
  private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalleIDSec;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSecuencial;

  // Only builds the statement holders around the database; no SQL runs until a method acquires
  // one.
  public PlantaD_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlanta = new EntityInsertionAdapter<Planta>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 reaches SQLite as NULL through nullif, so a Planta that has never been stored
        // is not written with the literal key 0. Any other id is written as given, and OR REPLACE,
        // as PlantaD declares, replaces the row of an existing id.
        return "INSERT OR REPLACE INTO `muestreo_detalle_planta`(`id`,`detalle_id`,`secuencial`,`positivo`,`infestacion`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Planta value) {
        // Index 1 carries the id that nullif turns into NULL when it is 0; the rest follow the
        // column list in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDetalle_id());
        stmt.bindLong(3, value.getSecuencial());
        stmt.bindLong(4, value.getPositivo());
        // SQLite has no single-precision type, so the float infestacion is widened and bound as a
        // double.
        stmt.bindDouble(5, value.getInfestacion());
        // Android's SQLite binding rejects a null passed to bindString, so each nullable text
        // column is checked and bound as NULL explicitly.
        if (value.getCreated() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreated());
        }
        if (value.getCreated_sat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated_sat());
        }
        if (value.getModified() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getModified());
        }
      }
    };
    // No WHERE clause: this removes all rows of the table, for every detalle_id.
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle_planta";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteElementOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle_planta where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDetallesMuestreo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle_planta where detalle_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateElementDetalle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only positivo, infestacion and modified change; created and created_sat keep their
        // stored values.
        final String _query = "UPDATE muestreo_detalle_planta SET positivo = ?, infestacion = ?, modified = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateElementDetalleIDSec = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE muestreo_detalle_planta SET positivo = ?, infestacion = ?, modified = ? WHERE secuencial = ? AND detalle_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSecuencial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes just the ordering number of one row, which alters where it appears in the
        // secuencial-ordered reads but not in the id-ordered one.
        final String _query = "UPDATE muestreo_detalle_planta SET secuencial = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(Planta planta) {
    // With OR REPLACE the write does not fail on an existing id; it swaps that row, and the id
    // returned is that of the row written, chosen by SQLite when the Planta's id was 0.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPlanta.insertAndReturnId(planta);
      // Must come before endTransaction; if insertAndReturnId throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction and released after endTransaction, so it is
    // returned whether the delete commits or rolls back.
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
  public void deleteElementOne(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteElementOne.acquire();
    __db.beginTransaction();
    try {
      // Bound anew on every call because the statement object is reused across calls and keeps
      // whatever was bound last.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteElementOne.release(_stmt);
    }
  }

  @Override
  public void deleteDetallesMuestreo(long idDetalle) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDetallesMuestreo.acquire();
    __db.beginTransaction();
    try {
      // Deletes every plant row of one detalle_id at once, for example all ten rows of a detail
      // sampled with ten plants.
      _stmt.bindLong(1, idDetalle);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDetallesMuestreo.release(_stmt);
    }
  }

  @Override
  public void updateElementDetalle(long id, int positivo, float infestacion, String modified) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateElementDetalle.acquire();
    __db.beginTransaction();
    try {
      // Binding follows the placeholder order: positivo 1, infestacion 2, modified 3, then the id
      // in the WHERE clause as 4.
      _stmt.bindLong(1, positivo);
      _stmt.bindDouble(2, infestacion);
      if (modified == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, modified);
      }
      // If no row has this id, the update changes nothing and no error is raised, because the
      // count that executeUpdateDelete returns is not checked.
      _stmt.bindLong(4, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateElementDetalle.release(_stmt);
    }
  }

  @Override
  public void updateElementDetalleIDSec(long secuencial, long detalle_id, int positivo,
      float infestacion, String modified) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateElementDetalleIDSec.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, positivo);
      _stmt.bindDouble(2, infestacion);
      if (modified == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, modified);
      }
      // Secuencial goes to placeholder 4 and detalle_id to 5, matching the WHERE order; swapping
      // them would match secuencial against a detalle_id value, so a different row or none would
      // change.
      _stmt.bindLong(4, secuencial);
      _stmt.bindLong(5, detalle_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateElementDetalleIDSec.release(_stmt);
    }
  }

  @Override
  public void updateSecuencial(long id, int sec) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSecuencial.acquire();
    __db.beginTransaction();
    try {
      // The int sec is widened to long for binding; its value is unchanged.
      _stmt.bindLong(1, sec);
      _stmt.bindLong(2, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSecuencial.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Planta>> getOrderedElements() {
    // Reads the whole table, not one detalle_id, ordered by secuencial ascending.
    final String _sql = "SELECT * FROM muestreo_detalle_planta ORDER BY secuencial";
    // This query object lives as long as the LiveData and is reused by every recompute, so compute
    // must not release it; only finalize does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor rather than the caller's
    // thread, and reruns it after invalidate.
    return new ComputableLiveData<List<Planta>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Planta> compute() {
        // The observer is created and registered once, on the first compute; later recomputes find
        // it set and skip registration.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("muestreo_detalle_planta") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to muestreo_detalle_planta, such as an update from this class, marks the
              // data stale, and invalidate schedules a new compute that reloads the list.
              invalidate();
            }
          };
          // A weak observer lets the tracker drop it once this LiveData is no longer referenced,
          // instead of keeping it alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed after each compute, but the query object stays open for the next
        // one.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so the mapping does not depend on the table's
          // column order; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDetalleId = _cursor.getColumnIndexOrThrow("detalle_id");
          final int _cursorIndexOfSecuencial = _cursor.getColumnIndexOrThrow("secuencial");
          final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
          final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
          final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
          // Sized from the row count so the list does not grow while filling; with no rows it
          // stays empty rather than null.
          final List<Planta> _result = new ArrayList<Planta>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Planta _item;
            final long _tmpDetalle_id;
            _tmpDetalle_id = _cursor.getLong(_cursorIndexOfDetalleId);
            final long _tmpSecuencial;
            _tmpSecuencial = _cursor.getLong(_cursorIndexOfSecuencial);
            final int _tmpPositivo;
            _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
            final float _tmpInfestacion;
            _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpCreated_sat;
            _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
            final String _tmpModified;
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
            // The Planta constructor takes no id, so the id is read and set after the object is
            // built.
            _item = new Planta(_tmpDetalle_id,_tmpSecuencial,_tmpPositivo,_tmpInfestacion,_tmpCreated,_tmpCreated_sat,_tmpModified);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the shared query only when this computable object is finalized, since every
        // compute reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Planta> getAllElementsForMuestreo(long idDetalle) {
    // Limited to one detalle_id with the highest secuencial first; rows with secuencial 1, 2 and 3
    // come back as 3, 2, 1.
    final String _sql = "SELECT * FROM muestreo_detalle_planta where detalle_id =? ORDER BY secuencial DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDetalle);
    // Runs at once on the calling thread, unlike getOrderedElements.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDetalleId = _cursor.getColumnIndexOrThrow("detalle_id");
      final int _cursorIndexOfSecuencial = _cursor.getColumnIndexOrThrow("secuencial");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // An unknown idDetalle gives an empty list, never null.
      final List<Planta> _result = new ArrayList<Planta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Planta _item;
        final long _tmpDetalle_id;
        _tmpDetalle_id = _cursor.getLong(_cursorIndexOfDetalleId);
        final long _tmpSecuencial;
        _tmpSecuencial = _cursor.getLong(_cursorIndexOfSecuencial);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Planta(_tmpDetalle_id,_tmpSecuencial,_tmpPositivo,_tmpInfestacion,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed, since the cursor reads through this query.
      _statement.release();
    }
  }

  @Override
  public List<Planta> getAllElementsForMuestreoASC(long idDetalle) {
    // Despite the method name, rows are ordered by id, not secuencial: rows with id 5, 6, 7 and
    // secuencial 3, 1, 2 come back in id order 5, 6, 7.
    final String _sql = "SELECT * FROM muestreo_detalle_planta where detalle_id =? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idDetalle);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDetalleId = _cursor.getColumnIndexOrThrow("detalle_id");
      final int _cursorIndexOfSecuencial = _cursor.getColumnIndexOrThrow("secuencial");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final List<Planta> _result = new ArrayList<Planta>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Planta _item;
        final long _tmpDetalle_id;
        _tmpDetalle_id = _cursor.getLong(_cursorIndexOfDetalleId);
        final long _tmpSecuencial;
        _tmpSecuencial = _cursor.getLong(_cursorIndexOfSecuencial);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Planta(_tmpDetalle_id,_tmpSecuencial,_tmpPositivo,_tmpInfestacion,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Planta getElement(long id) {
    // Looks up by id, so at most one row matches.
    final String _sql = "SELECT * FROM muestreo_detalle_planta WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDetalleId = _cursor.getColumnIndexOrThrow("detalle_id");
      final int _cursorIndexOfSecuencial = _cursor.getColumnIndexOrThrow("secuencial");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Planta _result;
      // With no matching row, moveToFirst is false and the method returns null, which callers must
      // check.
      if(_cursor.moveToFirst()) {
        final long _tmpDetalle_id;
        _tmpDetalle_id = _cursor.getLong(_cursorIndexOfDetalleId);
        final long _tmpSecuencial;
        _tmpSecuencial = _cursor.getLong(_cursorIndexOfSecuencial);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Planta(_tmpDetalle_id,_tmpSecuencial,_tmpPositivo,_tmpInfestacion,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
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
  public Planta getElementoForSecDet(long secuencial, long detalleId) {
    // Nothing in this query limits the pair to one row; if several match, only the first the
    // cursor yields is returned, and without ORDER BY which one that is is not fixed.
    final String _sql = "SELECT * FROM muestreo_detalle_planta WHERE secuencial = ? AND detalle_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, secuencial);
    // The same counter is reused for the second placeholder, so detalleId binds to index 2.
    _argIndex = 2;
    _statement.bindLong(_argIndex, detalleId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDetalleId = _cursor.getColumnIndexOrThrow("detalle_id");
      final int _cursorIndexOfSecuencial = _cursor.getColumnIndexOrThrow("secuencial");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Planta _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDetalle_id;
        _tmpDetalle_id = _cursor.getLong(_cursorIndexOfDetalleId);
        final long _tmpSecuencial;
        _tmpSecuencial = _cursor.getLong(_cursorIndexOfSecuencial);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Planta(_tmpDetalle_id,_tmpSecuencial,_tmpPositivo,_tmpInfestacion,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
