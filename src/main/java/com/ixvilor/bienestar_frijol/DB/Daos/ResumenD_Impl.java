/*
 * Stores, changes and reads rows of the resumen_muestreo table through Room, each row mapped to a
 * Resumen. Writes go through one insertion adapter and a set of reusable SharedSQLiteStatement
 * objects, and each write runs in its own transaction on the shared RoomDatabase. Reads acquire a
 * pooled RoomSQLiteQuery, bind their arguments and turn each cursor row into a Resumen by column
 * name, setting the id after construction. getOrderedElements is the one reactive read: its
 * LiveData is recomputed on the query executor whenever the table is invalidated.
 * truncateTable7dias and select7diasAntes share one WHERE clause, so the select returns exactly
 * the rows the delete would remove for the same seven arguments.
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

import com.ixvilor.bienestar_frijol.DB.Entities.Resumen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The insertion adapter field is declared with the raw EntityInsertionAdapter type but holds a
 * Resumen-typed instance, and this annotation keeps the unchecked warnings from those raw uses
 * quiet.
 */
@SuppressWarnings("unchecked")
public final class ResumenD_Impl implements ResumenD {
  /**
   * Every transaction, query, query executor and invalidation tracker used below comes from this
   * one database. The DAO must therefore be built with the RoomDatabase that owns
   * resumen_muestreo, or LiveData observers will never see this DAO's writes.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE SQL together with the bind mapping from a Resumen to its 23
   * columns. It is used only by insert, which passes it a Resumen.
   */
  private final EntityInsertionAdapter __insertionAdapterOfResumen;

  /**
   * Each SharedSQLiteStatement wraps one fixed SQL string and hands out a compiled statement
   * through acquire. Callers must pass it back through release so the next call can reuse it
   * instead of compiling the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable;

  /**
   * Deletes every row whose fecha matches none of seven bound strings. It has the same filter as
   * the SELECT in select7diasAntes.
   */
  private final SharedSQLiteStatement __preparedStmtOfTruncateTable7dias;

  /**
   * Deletes at most the single row whose id is bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfBorrarElementoEspecifico;

  /**
   * Writes status 2, the value that obtenerFaltantes selects on.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusTerminada;

  /**
   * Writes status 1. This takes a row out of the obtenerFaltantes result, which matches only
   * status 2.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusEnviada;

  /**
   * Overwrites the three r1 counters of one row. The statements for r2 to r5 below follow the same
   * layout on their own columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR3;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR4;

  private final SharedSQLiteStatement __preparedStmtOfUpdateActualizaAvanceR5;

  /**
   * Nothing touches the database here. Each createQuery only returns SQL text, which the statement
   * classes compile when they first need it.
   */
  public ResumenD_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind indexes in bind must stay in step: column k of the list
    // receives index k, so a column added to the list also needs its bind call at the matching
    // position.
    this.__insertionAdapterOfResumen = new EntityInsertionAdapter<Resumen>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object still holding a zero id lets SQLite
        // choose the key when id is an integer primary key. Any other id is stored as given. OR
        // REPLACE, as ResumenD declares, replaces the existing row of a duplicate key.
        return "INSERT OR REPLACE INTO `resumen_muestreo`(`id`,`fecha`,`campo_id`,`user_id`,`n_punto_r1`,`n_planta_r1`,`plantas_r1`,`n_punto_r2`,`n_planta_r2`,`plantas_r2`,`n_punto_r3`,`n_planta_r3`,`plantas_r3`,`n_punto_r4`,`n_planta_r4`,`plantas_r4`,`n_punto_r5`,`n_planta_r5`,`plantas_r5`,`status`,`created`,`created_sat`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 23 placeholders from one Resumen. Index 1 is the id that nullif may turn into
      // NULL, and the remaining indexes follow the column order of the INSERT.
      @Override
      public void bind(SupportSQLiteStatement stmt, Resumen value) {
        // The id is a primitive long and is always bound. A value of 0 is sent as 0, and nullif in
        // the SQL turns it into NULL.
        stmt.bindLong(1, value.getId());
        // Nullable String fields are checked first, so a null reaches the column as SQL NULL and
        // is never handed to bindString.
        if (value.getFecha() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFecha());
        }
        // campo_id and user_id are primitive longs and cannot be null, so they are bound without a
        // check.
        stmt.bindLong(3, value.getCampo_id());
        stmt.bindLong(4, value.getUser_id());
        // Each of the five groups is bound in the order punto, planta, plantas, matching the
        // INSERT column list. All of these are integers, so a swapped pair would be stored in the
        // wrong columns without any error.
        stmt.bindLong(5, value.getN_punto_r1());
        stmt.bindLong(6, value.getN_planta_r1());
        stmt.bindLong(7, value.getPlantas_r1());
        stmt.bindLong(8, value.getN_punto_r2());
        stmt.bindLong(9, value.getN_planta_r2());
        stmt.bindLong(10, value.getPlantas_r2());
        stmt.bindLong(11, value.getN_punto_r3());
        stmt.bindLong(12, value.getN_planta_r3());
        stmt.bindLong(13, value.getPlantas_r3());
        stmt.bindLong(14, value.getN_punto_r4());
        stmt.bindLong(15, value.getN_planta_r4());
        stmt.bindLong(16, value.getPlantas_r4());
        stmt.bindLong(17, value.getN_punto_r5());
        stmt.bindLong(18, value.getN_planta_r5());
        stmt.bindLong(19, value.getPlantas_r5());
        // status is stored as a plain integer; the two update statements later set it to 1 or 2.
        stmt.bindLong(20, value.getStatus());
        // created, created_sat and modified are optional strings and follow the same null-to-NULL
        // rule as fecha.
        if (value.getCreated() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreated());
        }
        if (value.getCreated_sat() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreated_sat());
        }
        if (value.getModified() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModified());
        }
      }
    };
    // Removes every row in the table. No arguments are bound, and an empty table is a no-op.
    this.__preparedStmtOfTruncateTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM resumen_muestreo";
        return _query;
      }
    };
    this.__preparedStmtOfTruncateTable7dias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row survives only when its fecha equals one of the seven strings. For example, with
        // arguments D1 to D7, a row with fecha D3 stays and a row with fecha D9 is deleted. The
        // strings are compared exactly, so they must use the same text format as the stored fecha.
        // Rows whose fecha is NULL never satisfy != and are never deleted.
        final String _query = "DELETE FROM resumen_muestreo WHERE fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ?";
        return _query;
      }
    };
    this.__preparedStmtOfBorrarElementoEspecifico = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key, so at most one row is removed.
        final String _query = "DELETE FROM resumen_muestreo WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusTerminada = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets status 2 on one row, no matter what its status was before.
        final String _query = "UPDATE resumen_muestreo SET status = 2 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusEnviada = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets status 1 on one row, no matter what its status was before.
        final String _query = "UPDATE resumen_muestreo SET status = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActualizaAvanceR1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is n_planta_r1, n_punto_r1, plantas_r1, id. The update method binds
        // its arguments in this order, not in the order they appear in its own signature.
        final String _query = "UPDATE resumen_muestreo SET n_planta_r1 = ?, n_punto_r1 = ?, plantas_r1 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActualizaAvanceR2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the r1 statement, applied to the r2 columns.
        final String _query = "UPDATE resumen_muestreo SET n_planta_r2 = ?, n_punto_r2 = ?, plantas_r2 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActualizaAvanceR3 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the r1 statement, applied to the r3 columns.
        final String _query = "UPDATE resumen_muestreo SET n_planta_r3 = ?, n_punto_r3 = ?, plantas_r3 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActualizaAvanceR4 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the r1 statement, applied to the r4 columns.
        final String _query = "UPDATE resumen_muestreo SET n_planta_r4 = ?, n_punto_r4 = ?, plantas_r4 = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActualizaAvanceR5 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the r1 statement, applied to the r5 columns.
        final String _query = "UPDATE resumen_muestreo SET n_planta_r5 = ?, n_punto_r5 = ?, plantas_r5 = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row and returns its SQLite row id. If the adapter throws,
   * setTransactionSuccessful is skipped, endTransaction rolls the write back, and the exception
   * reaches the caller with no result.
   */
  @Override
  public long insert(Resumen object) {
    long _result;
    __db.beginTransaction();
    try {
      // For an object with id 0, the returned value is the key SQLite just chose, so callers can
      // read it here instead of from the object. For an object with id 5 that already exists, the
      // old row is replaced and 5 comes back.
      _result = __insertionAdapterOfResumen.insertAndReturnId(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Empties the table inside a transaction. Room's invalidation tracker then notifies observers
   * such as the LiveData from getOrderedElements.
   */
  @Override
  public void truncateTable() {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction. This order holds even when the delete throws, so the shared statement
    // is always returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used, so callers
      // cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable.release(_stmt);
    }
  }

  /**
   * Keeps only rows whose fecha equals one of the seven given strings and deletes all others in
   * one statement and one transaction.
   */
  @Override
  public void truncateTable7dias(String date1, String date2, String date3, String date4,
      String date5, String date6, String date7) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfTruncateTable7dias.acquire();
    __db.beginTransaction();
    try {
      // Each argument is bound at its own index from 1 to 7. A null argument is bound as NULL, and
      // because fecha != NULL is never true in SQL, a single null date makes the whole WHERE
      // clause false, so nothing is deleted.
      int _argIndex = 1;
      if (date1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date1);
      }
      _argIndex = 2;
      if (date2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date2);
      }
      _argIndex = 3;
      if (date3 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date3);
      }
      _argIndex = 4;
      if (date4 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date4);
      }
      _argIndex = 5;
      if (date5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date5);
      }
      _argIndex = 6;
      if (date6 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date6);
      }
      _argIndex = 7;
      if (date7 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date7);
      }
      // Runs only after all seven placeholders are bound. The compiled statement is reused across
      // calls, so an index left unbound could carry over the value from an earlier call.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfTruncateTable7dias.release(_stmt);
    }
  }

  /**
   * Deletes the row with the given id. An id with no row deletes nothing and raises no error.
   */
  @Override
  public void borrarElementoEspecifico(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfBorrarElementoEspecifico.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id is bound as a long with no check, so 0 or a negative id is matched literally like
      // any other value.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfBorrarElementoEspecifico.release(_stmt);
    }
  }

  /**
   * Sets status 2 on the row with the given id. A missing id updates nothing, and afterwards the
   * row appears in obtenerFaltantes.
   */
  @Override
  public void updateStatusTerminada(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusTerminada.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusTerminada.release(_stmt);
    }
  }

  /**
   * Sets status 1 on the row with the given id. A missing id updates nothing, and afterwards the
   * row no longer appears in obtenerFaltantes.
   */
  @Override
  public void updateStatusEnviada(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusEnviada.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusEnviada.release(_stmt);
    }
  }

  /**
   * Overwrites the r1 counters of one row. For example, updateActualizaAvanceR1(7, 3, 2, 10) sets
   * n_planta_r1 = 3, n_punto_r1 = 2 and plantas_r1 = 10 on row 7. The values replace the stored
   * ones and are not added to them.
   */
  @Override
  public void updateActualizaAvanceR1(long id, int cantidadPlantas, int cantidadPuntos,
      int advance) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActualizaAvanceR1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int arguments are widened to long for binding, so every int value is stored unchanged.
      _stmt.bindLong(_argIndex, cantidadPlantas);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cantidadPuntos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, advance);
      _argIndex = 4;
      // id goes last because the WHERE placeholder follows the three SET placeholders, even though
      // id is the first parameter of the method.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActualizaAvanceR1.release(_stmt);
    }
  }

  /**
   * Same as updateActualizaAvanceR1 but writes n_planta_r2, n_punto_r2 and plantas_r2. The r1, r3,
   * r4 and r5 groups of the row are left untouched.
   */
  @Override
  public void updateActualizaAvanceR2(long id, int cantidadPlantas, int cantidadPuntos,
      int advance) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActualizaAvanceR2.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cantidadPlantas);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cantidadPuntos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, advance);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActualizaAvanceR2.release(_stmt);
    }
  }

  /**
   * Same as updateActualizaAvanceR1 but writes the r3 columns only.
   */
  @Override
  public void updateActualizaAvanceR3(long id, int cantidadPlantas, int cantidadPuntos,
      int advance) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActualizaAvanceR3.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cantidadPlantas);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cantidadPuntos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, advance);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActualizaAvanceR3.release(_stmt);
    }
  }

  /**
   * Same as updateActualizaAvanceR1 but writes the r4 columns only.
   */
  @Override
  public void updateActualizaAvanceR4(long id, int cantidadPlantas, int cantidadPuntos,
      int advance) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActualizaAvanceR4.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cantidadPlantas);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cantidadPuntos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, advance);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActualizaAvanceR4.release(_stmt);
    }
  }

  /**
   * Same as updateActualizaAvanceR1 but writes the r5 columns only.
   */
  @Override
  public void updateActualizaAvanceR5(long id, int cantidadPlantas, int cantidadPuntos,
      int advance) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActualizaAvanceR5.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cantidadPlantas);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, cantidadPuntos);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, advance);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActualizaAvanceR5.release(_stmt);
    }
  }

  /**
   * Returns the rows that truncateTable7dias would delete for the same seven arguments, that is,
   * every row whose fecha matches none of them. The list comes back in no declared order, and any
   * null argument yields an empty list.
   */
  @Override
  public List<Resumen> select7diasAntes(String date1, String date2, String date3, String date4,
      String date5, String date6, String date7) {
    final String _sql = "SELECT * FROM resumen_muestreo WHERE fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ? AND fecha != ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for 7 arguments. It is released in
    // the finally block below so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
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
    // The query runs outside a transaction and returns a plain Cursor. That cursor is closed in
    // the finally block before the pooled query is released.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column, so a schema without one of these columns fails here and not
      // halfway through the rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      // The list is presized to the cursor's row count, so filling it never grows the backing
      // array.
      final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Resumen _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        // The Resumen constructor takes every column except id, so the id is read separately and
        // set right after. Dropping the setId call would leave each returned object with whatever
        // id the constructor assigns.
        _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // An empty result yields an empty list and never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of the whole table ordered by created. The query does not run on the
   * calling thread: it runs on Room's query executor when the LiveData becomes active, and again
   * after each change to the table.
   */
  @Override
  public LiveData<List<Resumen>> getOrderedElements() {
    // created is compared as text. In ascending order SQLite places rows with a NULL created
    // first.
    final String _sql = "SELECT * FROM resumen_muestreo ORDER BY created";
    // Unlike the other reads, this query object is acquired once and reused for every
    // recomputation, so it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute on the executor given here and publishes the result.
    // invalidate marks the value stale so compute runs again.
    return new ComputableLiveData<List<Resumen>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Resumen> compute() {
        // The observer is created on the first computation only, so repeated recomputes never
        // register more than one observer for this LiveData.
        if (_observer == null) {
          // Listens for changes to resumen_muestreo. Every write made through this DAO touches
          // that table, so each insert, delete or update leads to a fresh list.
          _observer = new InvalidationTracker.Observer("resumen_muestreo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds only a weak reference to the observer, and the anonymous
          // ComputableLiveData keeps it alive through _observer. Once nothing references the
          // LiveData, the observer can be collected along with it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed after each computation, but the shared statement stays acquired for
        // the next one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
          final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
          final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
          final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
          final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
          final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
          final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
          final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
          final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
          final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
          final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
          final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
          final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
          final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
          final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
          final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
          final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
          final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Resumen _item;
            final String _tmpFecha;
            _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
            final long _tmpCampo_id;
            _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
            final long _tmpUser_id;
            _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
            final int _tmpN_punto_r1;
            _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
            final int _tmpN_planta_r1;
            _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
            final int _tmpPlantas_r1;
            _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
            final int _tmpN_punto_r2;
            _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
            final int _tmpN_planta_r2;
            _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
            final int _tmpPlantas_r2;
            _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
            final int _tmpN_punto_r3;
            _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
            final int _tmpN_planta_r3;
            _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
            final int _tmpPlantas_r3;
            _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
            final int _tmpN_punto_r4;
            _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
            final int _tmpN_planta_r4;
            _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
            final int _tmpPlantas_r4;
            _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
            final int _tmpN_punto_r5;
            _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
            final int _tmpN_planta_r5;
            _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
            final int _tmpPlantas_r5;
            _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCreated;
            _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            final String _tmpCreated_sat;
            _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
            final String _tmpModified;
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
            _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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

      // Releases the shared query object when the ComputableLiveData is garbage collected, because
      // it cannot be released after each compute while it is still being reused.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns every row whose fecha equals the given string, in no declared order. A null argument
   * matches nothing, because fecha = NULL is never true.
   */
  @Override
  public List<Resumen> getElementDate(String date) {
    // There is no ORDER BY here, unlike obtenerElementoPorFecha, which uses the same filter but
    // sorts by id descending.
    final String _sql = "SELECT * FROM resumen_muestreo WHERE fecha = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Resumen _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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

  /**
   * Looks up one row by primary key and returns it, or null when no row has that id.
   */
  @Override
  public Resumen getElement(long id) {
    final String _sql = "SELECT * FROM resumen_muestreo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Resumen _result;
      // Only the first row is read. Because id is matched exactly, there is at most one row, and
      // an empty cursor makes the method return null.
      if(_cursor.moveToFirst()) {
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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

  /**
   * Returns the newest row, by highest id, for campo_id whose fecha equals either of the two
   * strings, or null when none matches. For example, if rows 4 and 9 of campo 3 both carry
   * fecha_act, row 9 is returned. A null date matches nothing, but the other date still can.
   */
  @Override
  public Resumen obtenerElementoSinTerminar(long campo_id, String fecha_ant, String fecha_act) {
    // The parentheses make the OR apply only to the two dates. Without them, AND would bind first
    // and rows with fecha = fecha_act from any campo would match.
    final String _sql = "SELECT * FROM resumen_muestreo WHERE campo_id = ? AND (fecha = ? OR fecha = ?) ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, campo_id);
    _argIndex = 2;
    if (fecha_ant == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha_ant);
    }
    _argIndex = 3;
    if (fecha_act == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha_act);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final Resumen _result;
      // LIMIT 1 leaves at most one row, so a single moveToFirst decides between a result and null.
      if(_cursor.moveToFirst()) {
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _result = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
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

  /**
   * Returns every row whose status is 2, the value set by updateStatusTerminada, in no declared
   * order. Rows inserted with status 2 also appear here.
   */
  @Override
  public List<Resumen> obtenerFaltantes() {
    // No arguments are bound, so the query is acquired with a count of 0.
    final String _sql = "SELECT * FROM resumen_muestreo WHERE status = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Resumen _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // An empty table or no row with status 2 yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose fecha equals the given string, newest id first. A null argument
   * returns an empty list.
   */
  @Override
  public List<Resumen> obtenerElementoPorFecha(String fecha) {
    // ORDER BY id DESC puts the highest key first. For example, rows 3, 8 and 5 with the same
    // fecha come back as 8, 5, 3.
    final String _sql = "SELECT * FROM resumen_muestreo WHERE fecha = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fecha == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fecha);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFecha = _cursor.getColumnIndexOrThrow("fecha");
      final int _cursorIndexOfCampoId = _cursor.getColumnIndexOrThrow("campo_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfNPuntoR1 = _cursor.getColumnIndexOrThrow("n_punto_r1");
      final int _cursorIndexOfNPlantaR1 = _cursor.getColumnIndexOrThrow("n_planta_r1");
      final int _cursorIndexOfPlantasR1 = _cursor.getColumnIndexOrThrow("plantas_r1");
      final int _cursorIndexOfNPuntoR2 = _cursor.getColumnIndexOrThrow("n_punto_r2");
      final int _cursorIndexOfNPlantaR2 = _cursor.getColumnIndexOrThrow("n_planta_r2");
      final int _cursorIndexOfPlantasR2 = _cursor.getColumnIndexOrThrow("plantas_r2");
      final int _cursorIndexOfNPuntoR3 = _cursor.getColumnIndexOrThrow("n_punto_r3");
      final int _cursorIndexOfNPlantaR3 = _cursor.getColumnIndexOrThrow("n_planta_r3");
      final int _cursorIndexOfPlantasR3 = _cursor.getColumnIndexOrThrow("plantas_r3");
      final int _cursorIndexOfNPuntoR4 = _cursor.getColumnIndexOrThrow("n_punto_r4");
      final int _cursorIndexOfNPlantaR4 = _cursor.getColumnIndexOrThrow("n_planta_r4");
      final int _cursorIndexOfPlantasR4 = _cursor.getColumnIndexOrThrow("plantas_r4");
      final int _cursorIndexOfNPuntoR5 = _cursor.getColumnIndexOrThrow("n_punto_r5");
      final int _cursorIndexOfNPlantaR5 = _cursor.getColumnIndexOrThrow("n_planta_r5");
      final int _cursorIndexOfPlantasR5 = _cursor.getColumnIndexOrThrow("plantas_r5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final int _cursorIndexOfCreatedSat = _cursor.getColumnIndexOrThrow("created_sat");
      final int _cursorIndexOfModified = _cursor.getColumnIndexOrThrow("modified");
      final List<Resumen> _result = new ArrayList<Resumen>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Resumen _item;
        final String _tmpFecha;
        _tmpFecha = _cursor.getString(_cursorIndexOfFecha);
        final long _tmpCampo_id;
        _tmpCampo_id = _cursor.getLong(_cursorIndexOfCampoId);
        final long _tmpUser_id;
        _tmpUser_id = _cursor.getLong(_cursorIndexOfUserId);
        final int _tmpN_punto_r1;
        _tmpN_punto_r1 = _cursor.getInt(_cursorIndexOfNPuntoR1);
        final int _tmpN_planta_r1;
        _tmpN_planta_r1 = _cursor.getInt(_cursorIndexOfNPlantaR1);
        final int _tmpPlantas_r1;
        _tmpPlantas_r1 = _cursor.getInt(_cursorIndexOfPlantasR1);
        final int _tmpN_punto_r2;
        _tmpN_punto_r2 = _cursor.getInt(_cursorIndexOfNPuntoR2);
        final int _tmpN_planta_r2;
        _tmpN_planta_r2 = _cursor.getInt(_cursorIndexOfNPlantaR2);
        final int _tmpPlantas_r2;
        _tmpPlantas_r2 = _cursor.getInt(_cursorIndexOfPlantasR2);
        final int _tmpN_punto_r3;
        _tmpN_punto_r3 = _cursor.getInt(_cursorIndexOfNPuntoR3);
        final int _tmpN_planta_r3;
        _tmpN_planta_r3 = _cursor.getInt(_cursorIndexOfNPlantaR3);
        final int _tmpPlantas_r3;
        _tmpPlantas_r3 = _cursor.getInt(_cursorIndexOfPlantasR3);
        final int _tmpN_punto_r4;
        _tmpN_punto_r4 = _cursor.getInt(_cursorIndexOfNPuntoR4);
        final int _tmpN_planta_r4;
        _tmpN_planta_r4 = _cursor.getInt(_cursorIndexOfNPlantaR4);
        final int _tmpPlantas_r4;
        _tmpPlantas_r4 = _cursor.getInt(_cursorIndexOfPlantasR4);
        final int _tmpN_punto_r5;
        _tmpN_punto_r5 = _cursor.getInt(_cursorIndexOfNPuntoR5);
        final int _tmpN_planta_r5;
        _tmpN_planta_r5 = _cursor.getInt(_cursorIndexOfNPlantaR5);
        final int _tmpPlantas_r5;
        _tmpPlantas_r5 = _cursor.getInt(_cursorIndexOfPlantasR5);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        final String _tmpCreated_sat;
        _tmpCreated_sat = _cursor.getString(_cursorIndexOfCreatedSat);
        final String _tmpModified;
        _tmpModified = _cursor.getString(_cursorIndexOfModified);
        _item = new Resumen(_tmpFecha,_tmpCampo_id,_tmpUser_id,_tmpN_punto_r1,_tmpN_planta_r1,_tmpPlantas_r1,_tmpN_punto_r2,_tmpN_planta_r2,_tmpPlantas_r2,_tmpN_punto_r3,_tmpN_planta_r3,_tmpPlantas_r3,_tmpN_punto_r4,_tmpN_planta_r4,_tmpPlantas_r4,_tmpN_punto_r5,_tmpN_planta_r5,_tmpPlantas_r5,_tmpStatus,_tmpCreated,_tmpCreated_sat,_tmpModified);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // The caller receives a new list on each call, so changing it does not affect the database
      // or later results.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
