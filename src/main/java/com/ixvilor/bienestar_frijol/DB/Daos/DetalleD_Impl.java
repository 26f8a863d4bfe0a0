/*
 * Implements the DetalleD data access interface over the muestreo_detalle table of a Room
 * database, mapping each row to and from a Detalle. The constructor builds one insertion adapter
 * and seven reusable SQL statements on the shared RoomDatabase: a full-table delete, three
 * targeted deletes and three column updates. Each write method acquires its statement, binds
 * arguments in placeholder order, runs it inside a transaction and then hands the statement back.
 * Each read method copies every cursor row into a new Detalle through its constructor, then sets
 * the id separately. getOrderedElements instead returns LiveData that runs its query again
 * whenever the invalidation tracker reports a change to the table.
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

import com.ixvilor.bienestar_frijol.DB.Entities.Detalle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every method runs synchronously on the calling thread except getOrderedElements, whose query
 * runs on the database's query executor.
 */
public final class DetalleD_Impl implements DetalleD {
  /**
   * Shared by every statement and query in this class; it supplies transactions, the query
   * executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by insert for every row written.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDetalle;

  /**
   * Each SharedSQLiteStatement field serves one fixed SQL text: acquire hands out a compiled
   * statement and release must give it back, so later calls can reuse it instead of compiling the
   * SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteElement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteElementOne;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDetallesMuestreo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateElementDetalle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSecuencial;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCoordenadas;

  public DetalleD_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the INSERT text below with bind, which copies the thirteen Detalle fields
    // into the thirteen placeholders in column order.
    this.__insertionAdapterOfDetalle = new EntityInsertionAdapter<Detalle>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, so a new Detalle with an unset id gets its id
        // from SQLite (an integer primary key given NULL takes the next rowid) instead of storing
        // 0. Any other id is inserted as given, and under OR REPLACE, as DetalleD declares, a
        // row with that id is replaced.
        return "INSERT OR REPLACE INTO `muestreo_detalle`(`id`,`muestreo_id`,`secuencial_detalle`,`latitud`,`longitud`,`accuracy`,`positivo`,`infestacion`,`det_plantas`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Detalle value) {
        // The raw id is bound even when it is 0, because placeholder 1 feeds nullif, which turns 0
        // into NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMuestreo_id());
        stmt.bindLong(3, value.getSecuencial_detalle());
        stmt.bindDouble(4, value.getLatitud());
        stmt.bindDouble(5, value.getLongitud());
        stmt.bindDouble(6, value.getAccuracy());
        stmt.bindLong(7, value.getPositivo());
        // infestacion is a float widened to double for binding; reads convert it back with
        // getFloat.
        stmt.bindDouble(8, value.getInfestacion());
        // Each String field is checked before binding: a null value is stored as SQL NULL instead
        // of being passed to bindString.
        if (value.getDet_plantas() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDet_plantas());
        }
        // status is an int stored through bindLong; it sits between det_plantas and the three
        // timestamp strings, matching the column list.
        stmt.bindLong(10, value.getStatus());
        if (value.getCreated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreated());
        }
        if (value.getCreated_sat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreated_sat());
        }
        if (value.getModified() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModified());
        }
      }
    };
    // Removes every row of the table, across all muestreo_id values.
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle";
        return _query;
      }
    };
    // Removes the rows whose id equals either bound value. Equal values remove at most one row.
    this.__preparedStmtOfDeleteElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle where id in (?, ?)";
        return _query;
      }
    };
    // Single-id form of the statement above.
    this.__preparedStmtOfDeleteElementOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle where id = ?";
        return _query;
      }
    };
    // Removes all rows that belong to one muestreo_id.
    this.__preparedStmtOfDeleteDetallesMuestreo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM muestreo_detalle where muestreo_id = ?";
        return _query;
      }
    };
    // The WHERE placeholder comes last, so id has to be bound at index 5, after the four SET
    // values.
    this.__preparedStmtOfUpdateElementDetalle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE muestreo_detalle SET positivo = ?, infestacion = ?, modified = ?, det_plantas = ? WHERE id = ?";
        return _query;
      }
    };
    // Changes only the sequence number of one row, leaving every other column as it is.
    this.__preparedStmtOfUpdateSecuencial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE muestreo_detalle SET secuencial_detalle = ? WHERE id = ?";
        return _query;
      }
    };
    // Changes the two coordinates of one row; accuracy is not part of this statement.
    this.__preparedStmtOfUpdateCoordenadas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE muestreo_detalle SET latitud = ?, longitud = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that SQLite reports. For a Detalle with id 0 this is a freshly assigned id.
   * For a Detalle with id 7 that matches an existing row, the old row is replaced and 7 comes
   * back.
   */
  @Override
  public long insert(final Detalle detalle) {
    // The single insert still runs in a transaction, so if insertAndReturnId throws,
    // endTransaction rolls it back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDetalle.insertAndReturnId(detalle);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction starts. It is released in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // Clears all detail rows of every muestreo in one statement; there is no filter, and the
      // removed count is discarded.
      _stmt.executeUpdateDelete();
      // This line is reached only when executeUpdateDelete returns normally; otherwise
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public void deleteElement(final long det1, final long det2) {
    // Same acquire, transaction and release pattern as truncateTable; only the SQL and its bound
    // ids differ.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteElement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // det1 and det2 fill the two slots of the IN list. Passing 5 and 5 deletes only row 5, and
      // an id with no row is ignored.
      _stmt.bindLong(_argIndex, det1);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, det2);
      // The number of removed rows is not returned, so callers cannot tell whether either id
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteElement.release(_stmt);
    }
  }

  @Override
  public void deleteElementOne(final long det1) {
    // Removes at most the rows whose id equals det1; a missing id changes nothing and raises no
    // error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteElementOne.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, det1);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteElementOne.release(_stmt);
    }
  }

  @Override
  public void deleteDetallesMuestreo(final long muestreo_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDetallesMuestreo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Every detail row with this muestreo_id goes in one statement. A muestreo with no rows
      // leaves the table unchanged.
      _stmt.bindLong(_argIndex, muestreo_id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDetallesMuestreo.release(_stmt);
    }
  }

  @Override
  public void updateElementDetalle(final long id, final int positivo, final float infestacion,
      final String modified, final String det_plantas) {
    // Touches only positivo, infestacion, modified and det_plantas of one row; coordinates,
    // sequence number and the other timestamps keep their values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateElementDetalle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Bindings follow SQL placeholder order, not parameter order: positivo goes to 1,
      // infestacion to 2, modified to 3, det_plantas to 4 and id to 5.
      _stmt.bindLong(_argIndex, positivo);
      _argIndex = 2;
      // Widening keeps the float's exact binary value, so 0.1f is stored as 0.10000000149011612,
      // and getFloat in the reads turns it back into 0.1f.
      _stmt.bindDouble(_argIndex, infestacion);
      _argIndex = 3;
      // A null modified or det_plantas writes NULL into that column; it does not leave the old
      // value in place.
      if (modified == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, modified);
      }
      _argIndex = 4;
      if (det_plantas == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, det_plantas);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, id);
      // When id matches no row nothing changes, and the affected count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateElementDetalle.release(_stmt);
    }
  }

  @Override
  public void updateSecuencial(final long id, final int secuencial_detalle) {
    // secuencial_detalle is the sort key of getOrderedElements and getAllElementsForMuestreo, so
    // changing it moves the row within those lists.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSecuencial.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int argument is bound as a long, and the reads return it as a long.
      _stmt.bindLong(_argIndex, secuencial_detalle);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSecuencial.release(_stmt);
    }
  }

  @Override
  public void updateCoordenadas(final long id, final double latitud, final double longitud) {
    // Overwrites latitud and longitud of one row in a single statement, so both values change
    // together.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoordenadas.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, latitud);
      _argIndex = 2;
      _stmt.bindDouble(_argIndex, longitud);
      _argIndex = 3;
      // id fills the third placeholder, after the two coordinates, following the order of the SQL
      // text.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoordenadas.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Detalle>> getOrderedElements() {
    // Lists every row of the table, not one muestreo, ascending by secuencial_detalle. Rows with
    // equal sequence numbers come in whatever order SQLite yields.
    final String _sql = "SELECT * FROM muestreo_detalle ORDER BY secuencial_detalle";
    // Acquired once with no arguments and shared by every later compute. It stays with this
    // LiveData and is released only in finalize, not after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the database's query executor, keeping the read off the
    // caller's thread, and publishes each resulting list to its observers.
    return new ComputableLiveData<List<Detalle>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Detalle> compute() {
        // Recompute whenever the muestreo_detalle table changes
        if (_observer == null) {
          // Created on the first compute only and registered as a weak observer, so the
          // invalidation tracker does not keep this LiveData alive once nothing else refers to it.
          _observer = new InvalidationTracker.Observer("muestreo_detalle") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the current list stale and schedules compute again, which yields
              // a fresh list after any change to muestreo_detalle.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the shared statement; it has no placeholders, so nothing needs binding again
        // between runs.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run, not per row. A missing column
          // throws instead of reading the wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
          final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
          final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
          final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
          final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
          final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
          final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
          final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
          final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
          // Presized to the row count; an empty table gives an empty list, never null.
          final List<Detalle> _result = new ArrayList<Detalle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Detalle _item;
            final long _tmpMuestreo_id;
            _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
            final long _tmpSecuencial_detalle;
            _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
            final double _tmpLatitud;
            _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
            final double _tmpLongitud;
            _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
            final double _tmpAccuracy;
            _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
            final int _tmpPositivo;
            _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
            final float _tmpInfestacion;
            _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
            final String _tmpDet_plantas;
            _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpCreated_sat;
            _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
            final String _tmpModified;
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
            // Detalle's constructor takes every column except id, so the id is read separately and
            // set on the built object.
            _item = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for the next
          // compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to Room's pool once this object is collected, since no single
        // compute owns it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Detalle> getAllElementsForMuestreo(final long MuestreoID) {
    // Lists one muestreo's rows by descending sequence number: rows numbered 1, 2 and 3 come back
    // as 3, 2, 1.
    final String _sql = "SELECT * FROM muestreo_detalle where muestreo_id =? ORDER BY secuencial_detalle DESC";
    // One argument slot is reserved for muestreo_id. This statement serves a single read, so it is
    // released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, MuestreoID);
    // Runs synchronously on the calling thread and returns a snapshot that does not follow later
    // changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
      final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // A muestreo with no rows gives an empty list, not null.
      final List<Detalle> _result = new ArrayList<Detalle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Detalle _item;
        final long _tmpMuestreo_id;
        _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
        final long _tmpSecuencial_detalle;
        _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpDet_plantas;
        _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        // Same row mapping as getOrderedElements: constructor first, then setId with the id
        // column.
        _item = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes; the statement is not touched again after this.
      _statement.release();
    }
  }

  @Override
  public List<Detalle> getAllElementsForMuestreoASC(final long MuestreoID) {
    // Orders by id, not by sequence number. Once updateSecuencial renumbers rows, this order can
    // differ from the one getAllElementsForMuestreo returns reversed.
    final String _sql = "SELECT * FROM muestreo_detalle where muestreo_id =? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, MuestreoID);
    // Same synchronous, single-use pattern as getAllElementsForMuestreo; only the sort clause
    // differs.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
      final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // An unknown MuestreoID gives an empty list.
      final List<Detalle> _result = new ArrayList<Detalle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Detalle _item;
        final long _tmpMuestreo_id;
        _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
        final long _tmpSecuencial_detalle;
        _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpDet_plantas;
        _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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
  public Detalle getElement(final long det_id) {
    // Looks up one row by id with a one-slot statement that is released once the read ends.
    final String _sql = "SELECT * FROM muestreo_detalle WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, det_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
      final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Detalle _result;
      // moveToFirst fails on an empty cursor, so an unknown id returns null instead of throwing;
      // callers must check for null.
      if(_cursor.moveToFirst()) {
        final long _tmpMuestreo_id;
        _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
        final long _tmpSecuencial_detalle;
        _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpDet_plantas;
        _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is set after construction, as in the list reads, so the returned Detalle carries
        // its stored id.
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
  public Detalle getElementForSecID(final long secuencial, final long muestreo_id) {
    // Matches a sequence number within one muestreo. If several rows share both values, only the
    // first row SQLite yields is mapped, because the query has no ORDER BY.
    final String _sql = "SELECT * FROM muestreo_detalle WHERE secuencial_detalle = ? AND muestreo_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // secuencial fills the first placeholder and muestreo_id the second, matching their order in
    // the WHERE clause.
    _statement.bindLong(_argIndex, secuencial);
    _argIndex = 2;
    _statement.bindLong(_argIndex, muestreo_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
      final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Detalle _result;
      // No matching pair gives null, for example a sequence number that updateSecuencial has
      // already moved elsewhere.
      if(_cursor.moveToFirst()) {
        final long _tmpMuestreo_id;
        _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
        final long _tmpSecuencial_detalle;
        _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpDet_plantas;
        _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the statement are released in finally, so a mapping exception does not
      // keep the statement checked out.
      _statement.release();
    }
  }

  @Override
  public Detalle getElementoForSecMues(final long secuencial, final long muestreo_id) {
    // Runs the same SQL with the same argument order and mapping as getElementForSecID, so both
    // return the same row for the same arguments.
    final String _sql = "SELECT * FROM muestreo_detalle WHERE secuencial_detalle = ? AND muestreo_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, secuencial);
    _argIndex = 2;
    _statement.bindLong(_argIndex, muestreo_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMuestreoId = _cursor.getColumnIndexOrThrow("muestreo_id");
      final int _cursorIndexOfSecuencialDetalle = _cursor.getColumnIndexOrThrow("secuencial_detalle");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfPositivo = _cursor.getColumnIndexOrThrow("positivo");
      final int _cursorIndexOfInfestacion = _cursor.getColumnIndexOrThrow("infestacion");
      final int _cursorIndexOfDetPlantas = _cursor.getColumnIndexOrThrow("det_plantas");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Detalle _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpMuestreo_id;
        _tmpMuestreo_id = _cursor.getLong(_cursorIndexOfMuestreoId);
        final long _tmpSecuencial_detalle;
        _tmpSecuencial_detalle = _cursor.getLong(_cursorIndexOfSecuencialDetalle);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final int _tmpPositivo;
        _tmpPositivo = _cursor.getInt(_cursorIndexOfPositivo);
        final float _tmpInfestacion;
        _tmpInfestacion = _cursor.getFloat(_cursorIndexOfInfestacion);
        final String _tmpDet_plantas;
        _tmpDet_plantas = _cursor.getString(_cursorIndexOfDetPlantas);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // A sequence number or muestreo_id with no row returns null, as in getElementForSecID.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released last, after the cursor closes, leaving nothing open once the method returns or
      // throws.
      _statement.release();
    }
  }
}
