/*
 * Stores Muestreo objects in the muestreo SQLite table through Room and reads them back, and
 * builds an ActividadCompleta that carries the Detalle rows of muestreo_detalle belonging to one
 * muestreo. The constructor builds one EntityInsertionAdapter and eight SharedSQLiteStatement
 * instances. Each write method acquires its statement, binds arguments in placeholder order, runs
 * it inside a transaction on the shared RoomDatabase and releases the statement afterwards. Each
 * read method builds a RoomSQLiteQuery, resolves column indexes by name and copies each cursor row
 * into an entity. obtenerAcitivadCompleta runs two queries: it reads the muestreo row, registers
 * an empty list under its id, and then a private helper fills that same list from
 * muestreo_detalle.
 */
package com.ixvilor.bienestar_frijol.DB.Daos;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvilor.bienestar_frijol.DB.Entities.ActividadCompleta;
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle;
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Each instance is bound to the RoomDatabase passed to its constructor, and every statement and
 * query it runs goes to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MuestreoD_Impl implements MuestreoD {
  // The single database handle shared by all members; every transaction begun in a method is ended
  // in that same method's finally block.
  private final RoomDatabase __db;

  // Writes a whole Muestreo in one INSERT; the bind method below must keep its indexes in step
  // with the column list of createQuery.
  private final EntityInsertionAdapter<Muestreo> __insertionAdapterOfMuestreo;

  // Reusable DELETE of every row; a SharedSQLiteStatement hands out its cached statement, so each
  // acquire below is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  // Reusable DELETE of a single row, keyed by id.
  private final SharedSQLiteStatement __preparedStmtOfBorrarMuestreo;

  // Reusable UPDATE that writes location and QR data and sets status to the literal 2.
  private final SharedSQLiteStatement __preparedStmtOfCompletar;

  // Reusable UPDATE that sets status to 1 for one row, matched by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviada;

  // Reusable UPDATE that sets status to 1 for every row of one resumen_muestreo_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviadaAllMuestResumen;

  // Reusable UPDATE that writes only tot_puntos.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNumOlantas;

  // Reusable UPDATE that overwrites the six summary columns in one statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateResumenes;

  // Reusable UPDATE that writes only duracion.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDuracion;

  // Builds the adapter and all statements at once; each SQL string is compiled from its
  // createQuery when the statement is acquired, not here.
  public MuestreoD_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMuestreo = new EntityInsertionAdapter<Muestreo>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound through nullif and reaches SQLite as NULL, so a Muestreo that has
        // never been saved gets a fresh key instead of claiming 0. Any nonzero id is inserted as
        // given. With OR REPLACE, as MuestreoD declares, an id that already exists has its row
        // replaced.
        return "INSERT OR REPLACE INTO `muestreo`(`id`,`resumen_muestreo_id`,`fecha`,`campo_id`,`latitud`,`longitud`,`accuracy`,`distancia_qr`,`plaga_id`,`user_id`,`fenologia_id`,`tot_puntos`,`tot_positivas`,`tot_infestacion`,`tot_dispersion`,`tot_severidad`,`total_individuos`,`duracion`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Muestreo value) {
        // Bind indexes 1 to 22 follow the column order of the INSERT; moving a column on one side
        // without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getResumen_muestreo_id());
        // The four String fields are checked for null because bindString rejects null; the numeric
        // getters are bound with no check.
        if (value.getFecha() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFecha());
        }
        stmt.bindLong(4, value.getCampo_id());
        // Coordinates and accuracy are bound as REAL doubles at positions 5 to 7.
        stmt.bindDouble(5, value.getLatitud());
        stmt.bindDouble(6, value.getLongitud());
        stmt.bindDouble(7, value.getAccuracy());
        // Whatever type getDistancia_qr returns, the value is bound as a double; it is read back
        // as a float in the list readers.
        stmt.bindDouble(8, value.getDistancia_qr());
        stmt.bindLong(9, value.getPlaga_id());
        stmt.bindLong(10, value.getUser_id());
        stmt.bindLong(11, value.getFenologia_id());
        stmt.bindLong(12, value.getTot_puntos());
        stmt.bindLong(13, value.getTot_positivas());
        stmt.bindDouble(14, value.getTot_infestacion());
        stmt.bindDouble(15, value.getTot_dispersion());
        stmt.bindDouble(16, value.getTot_severidad());
        stmt.bindLong(17, value.getTotal_individuos());
        stmt.bindDouble(18, value.getDuracion());
        stmt.bindLong(19, value.getStatus());
        if (value.getCreated() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreated());
        }
        if (value.getCreated_sat() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreated_sat());
        }
        if (value.getModified() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getModified());
        }
      }
    };
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of muestreo; the statement names no other table.
        final String _query = "DELETE FROM muestreo";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarMuestreo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the row whose id equals the bound value is removed; an unknown id removes nothing
        // and raises no error.
        final String _query = "DELETE FROM muestreo WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCompletar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 fill the SET list in order and placeholder 6 is the id; status is a
        // literal 2 in the SQL, not a parameter.
        final String _query = "UPDATE muestreo SET distancia_qr = ? , fenologia_id = ? ,latitud = ? ,longitud = ? ,accuracy = ? ,status = 2 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusEnviada = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status value 1 is fixed in the SQL, so callers pass only the id.
        final String _query = "UPDATE muestreo SET status = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusEnviadaAllMuestResumen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on resumen_muestreo_id rather than id, so one call can change any number of
        // rows, zero included.
        final String _query = "UPDATE muestreo SET status = 1 WHERE resumen_muestreo_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNumOlantas = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only tot_puntos changes; the other summary columns keep their values.
        final String _query = "UPDATE muestreo SET tot_puntos = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResumenes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: the six summary values in SET order, then the id last.
        final String _query = "UPDATE muestreo SET tot_puntos = ?, tot_positivas = ?, tot_infestacion = ?, tot_dispersion = ?, tot_severidad = ?, total_individuos = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDuracion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders: the duration value first, then the id.
        final String _query = "UPDATE muestreo SET duracion = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Muestreo c) {
    // The insert runs in its own transaction; if insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the stored row, which is the fresh key when the id was 0 and
      // the nullif in the INSERT stored it as NULL.
      long _result = __insertionAdapterOfMuestreo.insertAndReturnId(c);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void truncateTable() {
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // goes back to its SharedSQLiteStatement even when beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but this method discards it and
        // returns nothing.
        _stmt.executeUpdateDelete();
        // Reached only after the delete succeeds; an exception before this line makes
        // endTransaction roll the delete back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  @Override
  public void borrarMuestreo(final long muestreo_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarMuestreo.acquire();
    try {
      __db.beginTransaction();
      try {
        // The id is bound after the transaction begins, at index 1, the only placeholder; an id
        // with no row changes nothing.
        _stmt.bindLong(1, muestreo_id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfBorrarMuestreo.release(_stmt);
    }
  }

  @Override
  public void completar(final long muestreo_id, final float distanciaQR, final long tipoFrijol,
      final double latitud, final double longitud, final double accuracy) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCompletar.acquire();
    try {
      __db.beginTransaction();
      try {
        // The bind order follows the SET list: distancia_qr, fenologia_id, latitud, longitud,
        // accuracy, then id at 6. The float distanciaQR is widened to double, so 0.1f is stored as
        // 0.10000000149011612.
        _stmt.bindDouble(1, distanciaQR);
        // The tipoFrijol argument is the value stored in the fenologia_id column.
        _stmt.bindLong(2, tipoFrijol);
        _stmt.bindDouble(3, latitud);
        _stmt.bindDouble(4, longitud);
        _stmt.bindDouble(5, accuracy);
        // The id goes last, at index 6, to match the WHERE clause at the end of the SQL.
        _stmt.bindLong(6, muestreo_id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCompletar.release(_stmt);
    }
  }

  @Override
  public void updateStatusEnviada(final long muestreo_id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusEnviada.acquire();
    try {
      __db.beginTransaction();
      try {
        // Binds the single id placeholder; rows with other ids keep their status.
        _stmt.bindLong(1, muestreo_id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatusEnviada.release(_stmt);
    }
  }

  @Override
  public void updateStatusEnviadaAllMuestResumen(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusEnviadaAllMuestResumen.acquire();
    try {
      __db.beginTransaction();
      try {
        // The argument is compared with resumen_muestreo_id, so passing 5 marks every row whose
        // resumen_muestreo_id is 5, not the row whose id is 5.
        _stmt.bindLong(1, id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatusEnviadaAllMuestResumen.release(_stmt);
    }
  }

  @Override
  public void updateNumOlantas(final long muestreo_id, final int tot_olantas) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNumOlantas.acquire();
    try {
      __db.beginTransaction();
      try {
        // The tot_olantas argument is written into the tot_puntos column at index 1, and the id is
        // bound at index 2.
        _stmt.bindLong(1, tot_olantas);
        _stmt.bindLong(2, muestreo_id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNumOlantas.release(_stmt);
    }
  }

  @Override
  public void updateResumenes(final long muestreo_id, final int tot_puntos, final int tot_positivas,
      final float tot_infestacion, final float tot_dispersion, final float tot_severidad,
      final int total_individuos) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResumenes.acquire();
    try {
      __db.beginTransaction();
      try {
        // The bind order follows the SET list. Integer totals go through bindLong and the three
        // float totals are widened to double.
        _stmt.bindLong(1, tot_puntos);
        _stmt.bindLong(2, tot_positivas);
        _stmt.bindDouble(3, tot_infestacion);
        _stmt.bindDouble(4, tot_dispersion);
        _stmt.bindDouble(5, tot_severidad);
        _stmt.bindLong(6, total_individuos);
        // The id takes the seventh and last placeholder, in the WHERE clause.
        _stmt.bindLong(7, muestreo_id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateResumenes.release(_stmt);
    }
  }

  @Override
  public void updateDuracion(final long id, final float duracion) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDuracion.acquire();
    try {
      __db.beginTransaction();
      try {
        // The float duration is widened to double at index 1, and the id is bound at index 2.
        _stmt.bindDouble(1, duracion);
        _stmt.bindLong(2, id);
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDuracion.release(_stmt);
    }
  }

  @Override
  public List<Muestreo> getAllElements() {
    // Reads every row with no filter and no ORDER BY, so the list order is whatever order SQLite
    // scans the table in.
    final String _sql = "SELECT * FROM muestreo";
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs outside any transaction, unlike the write methods above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter; a missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResumenMuestreoId = _cursor.getColumnIndexOrThrow("resumen_muestreo_id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfPlagaId = _cursor.getColumnIndexOrThrow("plaga_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfTotPuntos = _cursor.getColumnIndexOrThrow("tot_puntos");
      final int _cursorIndexOfTotPositivas = _cursor.getColumnIndexOrThrow("tot_positivas");
      final int _cursorIndexOfTotInfestacion = _cursor.getColumnIndexOrThrow("tot_infestacion");
      final int _cursorIndexOfTotDispersion = _cursor.getColumnIndexOrThrow("tot_dispersion");
      final int _cursorIndexOfTotSeveridad = _cursor.getColumnIndexOrThrow("tot_severidad");
      final int _cursorIndexOfTotalIndividuos = _cursor.getColumnIndexOrThrow("total_individuos");
      final int _cursorIndexOfDuracion = _cursor.getColumnIndexOrThrow("duracion");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // The list is sized from getCount; an empty table yields an empty list, never null.
      final List<Muestreo> _result = new ArrayList<Muestreo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Muestreo _item;
        final long _tmpResumen_muestreo_id;
        // Numeric columns are read with getLong, getDouble, getFloat or getInt and no isNull
        // check, unlike the setter path in obtenerAcitivadCompleta.
        _tmpResumen_muestreo_id = _cursor.getLong(_cursorIndexOfResumenMuestreoId);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        // distancia_qr is read as a float, so any precision that the double bound on insert
        // carried beyond float is lost on the way back.
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpPlaga_id;
        _tmpPlaga_id = _cursor.getLong(_cursorIndexOfPlagaId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpTot_puntos;
        _tmpTot_puntos = _cursor.getInt(_cursorIndexOfTotPuntos);
        final int _tmpTot_positivas;
        _tmpTot_positivas = _cursor.getInt(_cursorIndexOfTotPositivas);
        final float _tmpTot_infestacion;
        _tmpTot_infestacion = _cursor.getFloat(_cursorIndexOfTotInfestacion);
        final float _tmpTot_dispersion;
        _tmpTot_dispersion = _cursor.getFloat(_cursorIndexOfTotDispersion);
        final float _tmpTot_severidad;
        _tmpTot_severidad = _cursor.getFloat(_cursorIndexOfTotSeveridad);
        final int _tmpTotal_individuos;
        _tmpTotal_individuos = _cursor.getInt(_cursorIndexOfTotalIndividuos);
        final float _tmpDuracion;
        _tmpDuracion = _cursor.getFloat(_cursorIndexOfDuracion);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        // The constructor takes every column except id, so the id is copied in by setId right
        // after.
        _item = new Muestreo(_tmpResumen_muestreo_id,_tmpFecha,_tmpCampo_id,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpPlaga_id,_tmpUser_id,_tmpFenologia_id,_tmpTot_puntos,_tmpTot_positivas,_tmpTot_infestacion,_tmpTot_dispersion,_tmpTot_severidad,_tmpTotal_individuos,_tmpDuracion,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, even if mapping a row throws. A
      // released RoomSQLiteQuery goes back to Room's shared pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Muestreo> getElements(final long resumen_muestreo_id) {
    // Same mapping as getAllElements, limited to rows of one resumen_muestreo_id.
    final String _sql = "SELECT * FROM muestreo WHERE resumen_muestreo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound at index 1 before the query runs.
    _statement.bindLong(_argIndex, resumen_muestreo_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResumenMuestreoId = _cursor.getColumnIndexOrThrow("resumen_muestreo_id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfPlagaId = _cursor.getColumnIndexOrThrow("plaga_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfTotPuntos = _cursor.getColumnIndexOrThrow("tot_puntos");
      final int _cursorIndexOfTotPositivas = _cursor.getColumnIndexOrThrow("tot_positivas");
      final int _cursorIndexOfTotInfestacion = _cursor.getColumnIndexOrThrow("tot_infestacion");
      final int _cursorIndexOfTotDispersion = _cursor.getColumnIndexOrThrow("tot_dispersion");
      final int _cursorIndexOfTotSeveridad = _cursor.getColumnIndexOrThrow("tot_severidad");
      final int _cursorIndexOfTotalIndividuos = _cursor.getColumnIndexOrThrow("total_individuos");
      final int _cursorIndexOfDuracion = _cursor.getColumnIndexOrThrow("duracion");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // An id with no matching rows yields an empty list rather than null.
      final List<Muestreo> _result = new ArrayList<Muestreo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Muestreo _item;
        final long _tmpResumen_muestreo_id;
        _tmpResumen_muestreo_id = _cursor.getLong(_cursorIndexOfResumenMuestreoId);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpPlaga_id;
        _tmpPlaga_id = _cursor.getLong(_cursorIndexOfPlagaId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpTot_puntos;
        _tmpTot_puntos = _cursor.getInt(_cursorIndexOfTotPuntos);
        final int _tmpTot_positivas;
        _tmpTot_positivas = _cursor.getInt(_cursorIndexOfTotPositivas);
        final float _tmpTot_infestacion;
        _tmpTot_infestacion = _cursor.getFloat(_cursorIndexOfTotInfestacion);
        final float _tmpTot_dispersion;
        _tmpTot_dispersion = _cursor.getFloat(_cursorIndexOfTotDispersion);
        final float _tmpTot_severidad;
        _tmpTot_severidad = _cursor.getFloat(_cursorIndexOfTotSeveridad);
        final int _tmpTotal_individuos;
        _tmpTotal_individuos = _cursor.getInt(_cursorIndexOfTotalIndividuos);
        final float _tmpDuracion;
        _tmpDuracion = _cursor.getFloat(_cursorIndexOfDuracion);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        // Each row becomes a new Muestreo, with the id set afterwards as in getAllElements.
        _item = new Muestreo(_tmpResumen_muestreo_id,_tmpFecha,_tmpCampo_id,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpPlaga_id,_tmpUser_id,_tmpFenologia_id,_tmpTot_puntos,_tmpTot_positivas,_tmpTot_infestacion,_tmpTot_dispersion,_tmpTot_severidad,_tmpTotal_individuos,_tmpDuracion,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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
  public Muestreo verMuestreoPlaga(final long resumen_muestreo_id, final long plaga_id) {
    // Filters on both resumen_muestreo_id and plaga_id, with no ORDER BY or LIMIT.
    final String _sql = "SELECT * FROM muestreo WHERE resumen_muestreo_id = ? AND plaga_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binds resumen_muestreo_id at index 1 and then plaga_id at index 2, matching the order of the
    // placeholders.
    _statement.bindLong(_argIndex, resumen_muestreo_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, plaga_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResumenMuestreoId = _cursor.getColumnIndexOrThrow("resumen_muestreo_id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfPlagaId = _cursor.getColumnIndexOrThrow("plaga_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfTotPuntos = _cursor.getColumnIndexOrThrow("tot_puntos");
      final int _cursorIndexOfTotPositivas = _cursor.getColumnIndexOrThrow("tot_positivas");
      final int _cursorIndexOfTotInfestacion = _cursor.getColumnIndexOrThrow("tot_infestacion");
      final int _cursorIndexOfTotDispersion = _cursor.getColumnIndexOrThrow("tot_dispersion");
      final int _cursorIndexOfTotSeveridad = _cursor.getColumnIndexOrThrow("tot_severidad");
      final int _cursorIndexOfTotalIndividuos = _cursor.getColumnIndexOrThrow("total_individuos");
      final int _cursorIndexOfDuracion = _cursor.getColumnIndexOrThrow("duracion");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Muestreo _result;
      // Only the first row is mapped. If several rows share the same pair, which one comes back
      // depends on SQLite's scan order.
      if (_cursor.moveToFirst()) {
        final long _tmpResumen_muestreo_id;
        _tmpResumen_muestreo_id = _cursor.getLong(_cursorIndexOfResumenMuestreoId);
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final double _tmpLatitud;
        _tmpLatitud = _cursor.getDouble(_cursorIndexOfLatitud);
        final double _tmpLongitud;
        _tmpLongitud = _cursor.getDouble(_cursorIndexOfLongitud);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        final float _tmpDistancia_qr;
        _tmpDistancia_qr = _cursor.getFloat(_cursorIndexOfDistanciaQr);
        final long _tmpPlaga_id;
        _tmpPlaga_id = _cursor.getLong(_cursorIndexOfPlagaId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpFenologia_id;
        _tmpFenologia_id = _cursor.getLong(_cursorIndexOfFenologiaId);
        final int _tmpTot_puntos;
        _tmpTot_puntos = _cursor.getInt(_cursorIndexOfTotPuntos);
        final int _tmpTot_positivas;
        _tmpTot_positivas = _cursor.getInt(_cursorIndexOfTotPositivas);
        final float _tmpTot_infestacion;
        _tmpTot_infestacion = _cursor.getFloat(_cursorIndexOfTotInfestacion);
        final float _tmpTot_dispersion;
        _tmpTot_dispersion = _cursor.getFloat(_cursorIndexOfTotDispersion);
        final float _tmpTot_severidad;
        _tmpTot_severidad = _cursor.getFloat(_cursorIndexOfTotSeveridad);
        final int _tmpTotal_individuos;
        _tmpTotal_individuos = _cursor.getInt(_cursorIndexOfTotalIndividuos);
        final float _tmpDuracion;
        _tmpDuracion = _cursor.getFloat(_cursorIndexOfDuracion);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Muestreo(_tmpResumen_muestreo_id,_tmpFecha,_tmpCampo_id,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpDistancia_qr,_tmpPlaga_id,_tmpUser_id,_tmpFenologia_id,_tmpTot_puntos,_tmpTot_positivas,_tmpTot_infestacion,_tmpTot_dispersion,_tmpTot_severidad,_tmpTotal_individuos,_tmpDuracion,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        // Null when no row matches, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ActividadCompleta obtenerAcitivadCompleta(final long muestreo_id) {
    // Matches at most one row when id is the table's key; the result is null when there is no
    // match.
    final String _sql = "SELECT * FROM muestreo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, muestreo_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each muestreo id to the list that will later receive its Detalle rows. The keys here
      // decide which muestreo_detalle rows the helper fetches.
      final ArrayMap<Long, ArrayList<Detalle>> _collectionDetalles = new ArrayMap<Long, ArrayList<Detalle>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfResumenMuestreoId = _cursor.getColumnIndexOrThrow("resumen_muestreo_id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfLatitud = _cursor.getColumnIndexOrThrow("latitud");
      final int _cursorIndexOfLongitud = _cursor.getColumnIndexOrThrow("longitud");
      final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
      final int _cursorIndexOfDistanciaQr = _cursor.getColumnIndexOrThrow("distancia_qr");
      final int _cursorIndexOfPlagaId = _cursor.getColumnIndexOrThrow("plaga_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfFenologiaId = _cursor.getColumnIndexOrThrow("fenologia_id");
      final int _cursorIndexOfTotPuntos = _cursor.getColumnIndexOrThrow("tot_puntos");
      final int _cursorIndexOfTotPositivas = _cursor.getColumnIndexOrThrow("tot_positivas");
      final int _cursorIndexOfTotInfestacion = _cursor.getColumnIndexOrThrow("tot_infestacion");
      final int _cursorIndexOfTotDispersion = _cursor.getColumnIndexOrThrow("tot_dispersion");
      final int _cursorIndexOfTotSeveridad = _cursor.getColumnIndexOrThrow("tot_severidad");
      final int _cursorIndexOfTotalIndividuos = _cursor.getColumnIndexOrThrow("total_individuos");
      final int _cursorIndexOfDuracion = _cursor.getColumnIndexOrThrow("duracion");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final ActividadCompleta _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpKey;
        // An id is registered only when the column is not NULL. A NULL id leaves the map empty, so
        // no Detalle rows are fetched.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
        }
        if (_tmpKey != null) {
          // The containsKey check keeps a single list per key, so a list already in the map is
          // never replaced.
          if (!_collectionDetalles.containsKey(_tmpKey)) {
            _collectionDetalles.put(_tmpKey, new ArrayList<Detalle>());
          }
        }
        // This path builds ActividadCompleta through setters, so each nullable column can keep its
        // SQL NULL.
        _result = new ActividadCompleta();
        // id, resumen_muestreo_id, campo_id, plaga_id, user_id and the String columns are passed
        // straight to their setters with no isNull check.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setResumen_muestreo_id(_cursor.getLong(_cursorIndexOfResumenMuestreoId));
        _result.setFecha(_cursor.getString(_cursorIndexOfFecha));
        _result.setCampo_id(_cursor.getLong(_cursorIndexOfCampoId));
        // A NULL latitud is passed as null instead of being read as a number; the same pattern
        // repeats for each boxed column below.
        if (_cursor.isNull(_cursorIndexOfLatitud)) {
          _result.setLatitud(null);
        } else {
          _result.setLatitud(_cursor.getDouble(_cursorIndexOfLatitud));
        }
        if (_cursor.isNull(_cursorIndexOfLongitud)) {
          _result.setLongitud(null);
        } else {
          _result.setLongitud(_cursor.getDouble(_cursorIndexOfLongitud));
        }
        if (_cursor.isNull(_cursorIndexOfAccuracy)) {
          _result.setAccuracy(null);
        } else {
          _result.setAccuracy(_cursor.getDouble(_cursorIndexOfAccuracy));
        }
        if (_cursor.isNull(_cursorIndexOfDistanciaQr)) {
          _result.setDistancia_qr(null);
        } else {
          _result.setDistancia_qr(_cursor.getFloat(_cursorIndexOfDistanciaQr));
        }
        _result.setPlaga_id(_cursor.getLong(_cursorIndexOfPlagaId));
        _result.setUser_id(_cursor.getLong(_cursorIndexOfUserId));
        if (_cursor.isNull(_cursorIndexOfFenologiaId)) {
          _result.setFenologia_id(null);
        } else {
          _result.setFenologia_id(_cursor.getLong(_cursorIndexOfFenologiaId));
        }
        if (_cursor.isNull(_cursorIndexOfTotPuntos)) {
          _result.setTot_puntos(null);
        } else {
          _result.setTot_puntos(_cursor.getInt(_cursorIndexOfTotPuntos));
        }
        if (_cursor.isNull(_cursorIndexOfTotPositivas)) {
          _result.setTot_positivas(null);
        } else {
          _result.setTot_positivas(_cursor.getInt(_cursorIndexOfTotPositivas));
        }
        if (_cursor.isNull(_cursorIndexOfTotInfestacion)) {
          _result.setTot_infestacion(null);
        } else {
          _result.setTot_infestacion(_cursor.getFloat(_cursorIndexOfTotInfestacion));
        }
        if (_cursor.isNull(_cursorIndexOfTotDispersion)) {
          _result.setTot_dispersion(null);
        } else {
          _result.setTot_dispersion(_cursor.getFloat(_cursorIndexOfTotDispersion));
        }
        if (_cursor.isNull(_cursorIndexOfTotSeveridad)) {
          _result.setTot_severidad(null);
        } else {
          _result.setTot_severidad(_cursor.getFloat(_cursorIndexOfTotSeveridad));
        }
        if (_cursor.isNull(_cursorIndexOfTotalIndividuos)) {
          _result.setTotal_individuos(null);
        } else {
          _result.setTotal_individuos(_cursor.getInt(_cursorIndexOfTotalIndividuos));
        }
        if (_cursor.isNull(_cursorIndexOfDuracion)) {
          _result.setDuracion(null);
        } else {
          _result.setDuracion(_cursor.getFloat(_cursorIndexOfDuracion));
        }
        // A NULL status arrives as null, so callers cannot rely on a number here.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.setStatus(null);
        } else {
          _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        }
        _result.setCreated(_cursor.getString(_cursorIndexOfCreated));
        _result.setCreated_sat(_cursor.getString(_cursorIndexOfCreatedSat));
        _result.setModified(_cursor.getString(_cursorIndexOfModified));
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          // The list taken here is the same object stored in the map and is still empty. The
          // helper call below adds to it in place, so the result's detalles fill after they are
          // set.
          final ArrayList<Detalle> _tmpDetallesCollection = _collectionDetalles.get(_tmpKey_1);
          if (_tmpDetallesCollection != null) {
            _result.setDetalles(_tmpDetallesCollection);
          } else {
            // This fallback runs only if the key is missing from the map; for the single row read
            // here the put above has already added it.
            _result.setDetalles(new ArrayList<Detalle>());
          }
        }
      } else {
        // With no row, the map stays empty and the helper returns at once, so the method returns
        // null without a second query.
        _result = null;
      }
      // Must run after the map holds its keys and before the return; called earlier, it would find
      // no keys and every detalles list would stay empty.
      __fetchRelationshipmuestreoDetalleAscomIxvilorBienestarFrijolDBEntitiesDetalle(_collectionDetalles);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each list in _map with the muestreo_detalle rows whose muestreo_id equals that list's
  // key, adding to the lists in place and returning nothing.
  private void __fetchRelationshipmuestreoDetalleAscomIxvilorBienestarFrijolDBEntitiesDetalle(
      final ArrayMap<Long, ArrayList<Detalle>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // With no keys there is nothing to match, so no query is built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters, so large key sets are fetched in chunks
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk holds at most MAX_BIND_PARAMETER_CNT keys. With a limit of 999, for example,
      // 2100 keys go out in chunks of 999, 999 and 102.
      ArrayMap<Long, ArrayList<Detalle>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Detalle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt copy references, so the lists in a chunk are the same objects as in
        // _map and filling a chunk fills the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried at once, and a new map replaces it because the recursive call
        // still refers to the old one.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmuestreoDetalleAscomIxvilorBienestarFrijolDBEntitiesDetalle(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<Detalle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial chunk; with exactly a multiple of the limit, _tmpIndex is 0 here
      // and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipmuestreoDetalleAscomIxvilorBienestarFrijolDBEntitiesDetalle(_tmpInnerMap);
      }
      // Returns so the full key set is not queried again after its chunks have been handled.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names its columns explicitly, so the index lookups below find exactly these thirteen
    // columns.
    _stringBuilder.append("SELECT `id`,`muestreo_id`,`secuencial_detalle`,`latitud`,`longitud`,`accuracy`,`positivo`,`infestacion`,`det_plantas`,`status`,`created`,`created_sat`,`modified` FROM `muestreo_detalle` WHERE `muestreo_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, since the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key is bound as NULL; in SQL, muestreo_id IN (NULL) matches no row, so such a key
      // gets no Detalle rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 when the column is absent, and the method then returns with
      // every list left unchanged.
      final int _itemKeyIndex = _cursor.getColumnIndex("muestreo_id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      // Each matching row is added to the end of its key's list; rows come in SQLite's scan order,
      // because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Detalle> _tmpRelation = _map.get(_tmpKey);
          // A row whose muestreo_id has no list in this map is skipped.
          if (_tmpRelation != null) {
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
            final Detalle _item_1;
            // The Detalle constructor takes no id, so the row's id is set right after.
            _item_1 = new Detalle(_tmpMuestreo_id,_tmpSecuencial_detalle,_tmpLatitud,_tmpLongitud,_tmpAccuracy,_tmpPositivo,_tmpInfestacion,_tmpDet_plantas,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor even if mapping a row throws.
      _cursor.close();
    }
  }
}
