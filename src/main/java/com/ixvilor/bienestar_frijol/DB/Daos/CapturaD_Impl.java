/*
 * Stores and reads Captura records in the capturas table through Room, implementing CapturaD over
 * one RoomDatabase. Writes go through one insertion adapter and three shared prepared statements,
 * all built once in the constructor. Each write call acquires its statement, runs it inside a
 * transaction, and releases it afterwards. Reads each build a pooled RoomSQLiteQuery and bind
 * their arguments by position, then turn each cursor row into a Captura by passing fourteen column
 * values to its constructor and setting the id separately. The status column links the calls:
 * updateElementToEnviado sets it to 1, while obtenerFaltantes returns only rows whose status is 2.
 */
package com.ixvilor.bienestar_frijol.DB.Daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_frijol.DB.Entities.Captura;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond the database and the four reusable write objects, so every call goes to
 * the database and no rows are cached between calls.
 */
public final class CapturaD_Impl implements CapturaD {
  /**
   * Database that every statement and query below runs against; its beginTransaction and
   * endTransaction pairs wrap each write method.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT text and binds one Captura into it; insert reuses it on every call instead
   * of building SQL each time.
   */
  private final EntityInsertionAdapter<Captura> __insertionAdapterOfCaptura;

  /**
   * Reusable statement that deletes every row; each use is bracketed by acquire and release so the
   * compiled statement can be shared across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  /**
   * Reusable statement that sets status to 1 for one id, with the id bound fresh on each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateElementToEnviado;

  /**
   * Reusable statement that deletes one row by id, with the id bound fresh on each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarElementoEspecifico;

  /**
   * No SQL runs here; each holder only supplies its query text when a statement is needed later.
   */
  public CapturaD_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaptura = new EntityInsertionAdapter<Captura>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound through nullif as NULL, so the row takes an id assigned by the table
        // instead of 0. Any other id is stored as given. If that id is taken, OR REPLACE, as
        // CapturaD declares, replaces the existing row.
        return "INSERT OR REPLACE INTO `capturas`(`id`,`fecha`,`latitud`,`longitud`,`accuracy`,`distancia_qr`,`user_id`,`trampa_id`,`capturas`,`instalada`,`fenologia_id`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 15 in the same order as the column list in createQuery, so adding or
      // moving a column means changing both together. String fields may be null and are then bound
      // as NULL; the numeric getters are bound as they are.
      @Override
      public void bind(SupportSQLiteStatement stmt, Captura value) {
        stmt.bindLong(1, value.getId());
        if (value.getFecha() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFecha());
        }
        stmt.bindDouble(3, value.getLatitud());
        stmt.bindDouble(4, value.getLongitud());
        stmt.bindDouble(5, value.getAccuracy());
        // distancia_qr is bound as a double here, but every query below reads it back with
        // getFloat, so a stored value comes back at float precision.
        stmt.bindDouble(6, value.getDistancia_qr());
        stmt.bindLong(7, value.getUser_id());
        stmt.bindLong(8, value.getTrampa_id());
        stmt.bindLong(9, value.getCapturas());
        stmt.bindLong(10, value.getInstalada());
        stmt.bindLong(11, value.getFenologia_id());
        stmt.bindLong(12, value.getStatus());
        if (value.getCreated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreated());
        }
        if (value.getCreated_sat() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreated_sat());
        }
        if (value.getModified() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getModified());
        }
      }
    };
    // Empties the whole table in one statement; rows removed this way are not returned by any read
    // below.
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM capturas";
        return _query;
      }
    };
    // With no row for the given id, the update touches nothing and raises no error.
    this.__preparedStmtOfUpdateElementToEnviado = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE capturas SET status = 1 WHERE id = ?";
        return _query;
      }
    };
    // id is matched exactly, so at most one row is removed per call.
    this.__preparedStmtOfBorrarElementoEspecifico = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM capturas WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id that SQLite assigned to the inserted or replacing row.
   * setTransactionSuccessful runs only after the insert returns, so if binding or the insert
   * throws, endTransaction in finally rolls the insert back and the exception reaches the caller.
   */
  @Override
  public long insert(final Captura oferta) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaptura.insertAndReturnId(oferta);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction begins and released only after
   * endTransaction, so it is never handed back while in use. If the delete throws, the transaction
   * is not marked successful and the table keeps its rows.
   */
  @Override
  public void truncateTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is discarded, so callers cannot
      // learn how many rows were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  /**
   * After this call a row that had status 2 no longer appears in obtenerFaltantes, which selects
   * status 2 only. For example, row 5 with status 2 becomes status 1 and drops out of that list.
   */
  @Override
  public void updateElementToEnviado(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateElementToEnviado.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding position 1 on each call replaces the id left on the shared statement by the
      // previous call.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateElementToEnviado.release(_stmt);
    }
  }

  /**
   * The count of deleted rows is discarded, so the caller cannot tell whether the id existed; a
   * missing id is a silent no-op.
   */
  @Override
  public void borrarElementoEspecifico(final long Id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarElementoEspecifico.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, Id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfBorrarElementoEspecifico.release(_stmt);
    }
  }

  /**
   * Returns the row with the given id, or null when there is none. Only the first cursor row is
   * read, which is enough because id is matched exactly.
   */
  @Override
  public Captura getElement(final long idAtable) {
    final String _sql = "SELECT * FROM capturas WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idAtable);
    // The query runs outside any transaction, so it sees whatever the last committed write left in
    // the table.
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // table without any one of these fifteen columns makes every read fail instead of returning
      // partial data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTrampaId = _cursor.getColumnIndexOrThrow("trampa_id");
      final int _cursorIndexOfCapturas = _cursor.getColumnIndexOrThrow("capturas");
      final int _cursorIndexOfInstalada = _cursor.getColumnIndexOrThrow("instalada");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Captura _result;
      // moveToFirst is false on an empty cursor, which is how a missing id becomes a null result
      // instead of an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTrampa_id;
        _tmpTrampa_id = _cursor.getLong(_cursorIndexOfTrampaId);
        final int _tmpCapturas;
        _tmpCapturas = _cursor.getInt(_cursorIndexOfCapturas);
        final int _tmpInstalada;
        _tmpInstalada = _cursor.getInt(_cursorIndexOfInstalada);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        // id is not a constructor argument, so the stored id reaches the object only through the
        // setId call that follows.
        _result = new Captura(_tmpFecha,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpUser_id,_tmpTrampa_id,_tmpCapturas,_tmpInstalada,_tmpFenologia_id,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        _result.setId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row whose status is 2, in the order SQLite returns them because the query has no
   * ORDER BY. Returns an empty list, not null, when none match.
   */
  @Override
  public List<Captura> obtenerFaltantes() {
    final String _sql = "SELECT * FROM capturas WHERE status = 2";
    // Zero bound arguments, because the status value is written into the SQL itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTrampaId = _cursor.getColumnIndexOrThrow("trampa_id");
      final int _cursorIndexOfCapturas = _cursor.getColumnIndexOrThrow("capturas");
      final int _cursorIndexOfInstalada = _cursor.getColumnIndexOrThrow("instalada");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // Sized to the cursor's row count, so the list does not grow while it is filled.
      final List<Captura> _result = new ArrayList<Captura>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and the
      // loop ends after the last.
      while(_cursor.moveToNext()) {
        final Captura _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTrampa_id;
        _tmpTrampa_id = _cursor.getLong(_cursorIndexOfTrampaId);
        final int _tmpCapturas;
        _tmpCapturas = _cursor.getInt(_cursorIndexOfCapturas);
        final int _tmpInstalada;
        _tmpInstalada = _cursor.getInt(_cursorIndexOfInstalada);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Captura(_tmpFecha,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpUser_id,_tmpTrampa_id,_tmpCapturas,_tmpInstalada,_tmpFenologia_id,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        // Sets the id after construction, as getElement does, so the listed objects can be passed
        // straight back to updateElementToEnviado or borrarElementoEspecifico.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The argument is a LIKE pattern, not a plain date. The caller supplies any % or _ wildcards;
   * for example, a pattern "abc%" matches every fecha that starts with abc. Without wildcards,
   * LIKE compares the whole string, ignoring the case of ASCII letters in SQLite. Results come
   * highest id first.
   */
  @Override
  public List<Captura> getElementosporfecha(final String id) {
    final String _sql = "SELECT * FROM capturas WHERE fecha LIKE ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern is bound as NULL, and fecha LIKE NULL is never true, so the call then returns
    // an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTrampaId = _cursor.getColumnIndexOrThrow("trampa_id");
      final int _cursorIndexOfCapturas = _cursor.getColumnIndexOrThrow("capturas");
      final int _cursorIndexOfInstalada = _cursor.getColumnIndexOrThrow("instalada");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // Empty list, never null, when the pattern matches nothing.
      final List<Captura> _result = new ArrayList<Captura>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Captura _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTrampa_id;
        _tmpTrampa_id = _cursor.getLong(_cursorIndexOfTrampaId);
        final int _tmpCapturas;
        _tmpCapturas = _cursor.getInt(_cursorIndexOfCapturas);
        final int _tmpInstalada;
        _tmpInstalada = _cursor.getInt(_cursorIndexOfInstalada);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Captura(_tmpFecha,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpUser_id,_tmpTrampa_id,_tmpCapturas,_tmpInstalada,_tmpFenologia_id,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one trap whose fecha exactly equals any of the seven given strings. No
   * range or pattern matching is done, so each string must be written exactly as fecha is stored.
   */
  @Override
  public List<Captura> select7dias(final long trampaId, final String date1, final String date2,
      final String date3, final String date4, final String date5, final String date6,
      final String date7) {
    final String _sql = "SELECT * FROM capturas WHERE (fecha == ? OR fecha == ? OR fecha == ? OR fecha ==? OR fecha == ? OR fecha == ? OR fecha == ?) AND trampa_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // trampaId is first in the signature but binds last, at position 8, to match the placeholder
    // after AND; reordering the SQL means renumbering these indices.
    int _argIndex = 1;
    // A null date is bound as NULL, and fecha == NULL is never true, so that slot matches nothing
    // while the other six still can. Passing the same date twice just repeats one test and adds no
    // extra rows.
    if (date1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date1);
    }
    _argIndex = 2;
    if (date2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date2);
    }
    _argIndex = 3;
    if (date3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date3);
    }
    _argIndex = 4;
    if (date4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date4);
    }
    _argIndex = 5;
    if (date5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date5);
    }
    _argIndex = 6;
    if (date6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date6);
    }
    _argIndex = 7;
    if (date7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date7);
    }
    _argIndex = 8;
    // This is the only binding that narrows by trap; without it, the seven date tests alone would
    // match rows from every trap.
    _statement.bindLong(_argIndex, trampaId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTrampaId = _cursor.getColumnIndexOrThrow("trampa_id");
      final int _cursorIndexOfCapturas = _cursor.getColumnIndexOrThrow("capturas");
      final int _cursorIndexOfInstalada = _cursor.getColumnIndexOrThrow("instalada");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // Empty list when no row for the trap has any of the seven dates.
      final List<Captura> _result = new ArrayList<Captura>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Captura _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTrampa_id;
        _tmpTrampa_id = _cursor.getLong(_cursorIndexOfTrampaId);
        final int _tmpCapturas;
        _tmpCapturas = _cursor.getInt(_cursorIndexOfCapturas);
        final int _tmpInstalada;
        _tmpInstalada = _cursor.getInt(_cursorIndexOfInstalada);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Captura(_tmpFecha,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpUser_id,_tmpTrampa_id,_tmpCapturas,_tmpInstalada,_tmpFenologia_id,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows from every trap whose fecha differs from all seven strings. The tests are joined
   * by AND, so matching any one date excludes the row. Rows with a NULL fecha never qualify,
   * because fecha != ? is then NULL rather than true.
   */
  @Override
  public List<Captura> select7diasAntes(final String date1, final String date2, final String date3,
      final String date4, final String date5, final String date6, final String date7) {
    // Unlike select7dias, there is no trampa_id condition here, so the result spans all traps.
    final String _sql = "SELECT * FROM capturas WHERE fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Unlike in select7dias, a single null argument empties the whole result: fecha != NULL is
    // NULL, which makes the AND chain fail for every row.
    if (date1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date1);
    }
    _argIndex = 2;
    if (date2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date2);
    }
    _argIndex = 3;
    if (date3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date3);
    }
    _argIndex = 4;
    if (date4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date4);
    }
    _argIndex = 5;
    if (date5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date5);
    }
    _argIndex = 6;
    if (date6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date6);
    }
    _argIndex = 7;
    if (date7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date7);
    }
    // All seven positions are bound above before the query runs, each either to its string or to
    // NULL.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTrampaId = _cursor.getColumnIndexOrThrow("trampa_id");
      final int _cursorIndexOfCapturas = _cursor.getColumnIndexOrThrow("capturas");
      final int _cursorIndexOfInstalada = _cursor.getColumnIndexOrThrow("instalada");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // Empty list when every row has one of the seven dates or the table is empty.
      final List<Captura> _result = new ArrayList<Captura>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Captura _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpTrampa_id;
        _tmpTrampa_id = _cursor.getLong(_cursorIndexOfTrampaId);
        final int _tmpCapturas;
        _tmpCapturas = _cursor.getInt(_cursorIndexOfCapturas);
        final int _tmpInstalada;
        _tmpInstalada = _cursor.getInt(_cursorIndexOfInstalada);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Captura(_tmpFecha,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpUser_id,_tmpTrampa_id,_tmpCapturas,_tmpInstalada,_tmpFenologia_id,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        // Sets the id after construction, as the other reads do, so these objects can be passed
        // back to the id-based write methods.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even if mapping a row throws midway, in
      // which case the partly filled list is discarded.
      _cursor.close();
      _statement.release();
    }
  }
}
