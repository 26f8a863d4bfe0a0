/*
 * Defines the concrete SQLite schema behind AppDataBase and hands out the data-access objects that
 * use it. createOpenHelper wraps a RoomOpenHelper delegate that builds the eight entity tables
 * plus room_master_table on a new file, drops them when Room falls back to destructive migration,
 * checks every table's shape after a migration, and on open records the database and prepares
 * invalidation tracking. createInvalidationTracker names the same eight tables so observers learn
 * of writes, and clearAllTables empties them in one transaction before compacting the file. Each
 * DAO getter builds its implementation on first call and shares it among threads. A change to any
 * table has to be made consistently in createAllTables, dropAllTables, validateMigration, the
 * tracker list and clearAllTables.
 */
package com.ixvilor.bienestar_frijol.DB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixvilor.bienestar_frijol.DB.Daos.CampoD;
import com.ixvilor.bienestar_frijol.DB.Daos.CampoD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.CapturaD;
import com.ixvilor.bienestar_frijol.DB.Daos.CapturaD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.DetalleD;
import com.ixvilor.bienestar_frijol.DB.Daos.DetalleD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.FenologiaD;
import com.ixvilor.bienestar_frijol.DB.Daos.FenologiaD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.MuestreoD;
import com.ixvilor.bienestar_frijol.DB.Daos.MuestreoD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.PlantaD;
import com.ixvilor.bienestar_frijol.DB.Daos.PlantaD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.ResumenD;
import com.ixvilor.bienestar_frijol.DB.Daos.ResumenD_Impl;
import com.ixvilor.bienestar_frijol.DB.Daos.TrampaD;
import com.ixvilor.bienestar_frijol.DB.Daos.TrampaD_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete AppDataBase that Room instantiates; it holds the schema, the open and create lifecycle,
 * and the DAO getters that the abstract parent declares and this class overrides.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Lazily built DAO, null until campoD is first called. It is volatile so the unlocked null check
  // in the getter sees a fully constructed instance published by another thread; the seven DAO
  // fields below follow the same rule with their own getters.
  private volatile CampoD _campoD;

  private volatile DetalleD _detalleD;

  private volatile PlantaD _plantaD;

  private volatile FenologiaD _fenologiaD;

  private volatile MuestreoD _muestreoD;

  private volatile ResumenD _resumenD;

  private volatile TrampaD _trampaD;

  private volatile CapturaD _capturaD;

  // Builds the open helper Room uses for this database. Room calls this once while initialising;
  // the callback methods defined inside run later, when the file is actually opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. A new file is built with createAllTables and then
    // onCreate; a file at an older stored version runs the configured migrations and then
    // validateMigration before onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps these statements harmless when a table is already present. Every
        // column is NOT NULL, so each entity must supply every value. catalogo_id is the
        // AUTOINCREMENT key, while the separate id column carries no uniqueness constraint, so two
        // rows may share the same id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catCampos` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `has` REAL NOT NULL)");
        // muestreo_id is a plain INTEGER with no FOREIGN KEY clause, so SQLite neither checks that
        // the muestreo row exists nor removes details when it is deleted. The same holds for every
        // *_id column in these tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo_detalle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `muestreo_id` INTEGER NOT NULL, `secuencial_detalle` INTEGER NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `positivo` INTEGER NOT NULL, `infestacion` REAL NOT NULL, `det_plantas` TEXT NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fenologias` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resumen_muestreo_id` INTEGER NOT NULL, `fecha` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `distancia_qr` REAL NOT NULL, `plaga_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `fenologia_id` INTEGER NOT NULL, `tot_puntos` INTEGER NOT NULL, `tot_positivas` INTEGER NOT NULL, `tot_infestacion` REAL NOT NULL, `tot_dispersion` REAL NOT NULL, `tot_severidad` REAL NOT NULL, `total_individuos` INTEGER NOT NULL, `duracion` REAL NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // Five fixed groups of n_punto, n_planta and plantas columns, suffixed r1 to r5; a sixth
        // group would need new columns here and matching entries in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resumen_muestreo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `n_punto_r1` INTEGER NOT NULL, `n_planta_r1` INTEGER NOT NULL, `plantas_r1` INTEGER NOT NULL, `n_punto_r2` INTEGER NOT NULL, `n_planta_r2` INTEGER NOT NULL, `plantas_r2` INTEGER NOT NULL, `n_punto_r3` INTEGER NOT NULL, `n_planta_r3` INTEGER NOT NULL, `plantas_r3` INTEGER NOT NULL, `n_punto_r4` INTEGER NOT NULL, `n_planta_r4` INTEGER NOT NULL, `plantas_r4` INTEGER NOT NULL, `n_punto_r5` INTEGER NOT NULL, `n_planta_r5` INTEGER NOT NULL, `plantas_r5` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `muestreo_detalle_planta` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `detalle_id` INTEGER NOT NULL, `secuencial` INTEGER NOT NULL, `positivo` INTEGER NOT NULL, `infestacion` REAL NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cattrampas` (`catalogo_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `nombre` TEXT NOT NULL, `campo_id` INTEGER NOT NULL, `campo_nombre` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `problema_id` INTEGER NOT NULL, `problema_nombre` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `capturas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fecha` TEXT NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `accuracy` REAL NOT NULL, `distancia_qr` REAL NOT NULL, `user_id` INTEGER NOT NULL, `trampa_id` INTEGER NOT NULL, `capturas` INTEGER NOT NULL, `instalada` INTEGER NOT NULL, `fenologia_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `created` TEXT NOT NULL, `created_sat` TEXT NOT NULL, `modified` TEXT NOT NULL)");
        // Room's own bookkeeping table. It is not dropped, tracked or cleared anywhere else in
        // this file, so its row survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity string in the row with id 42. INSERT OR REPLACE overwrites
        // any earlier row, and RoomOpenHelper compares this stored value with the hashes passed to
        // its constructor each time the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"986a8fac2e6acd2be1da9b5344c34c73\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes the eight entity tables so createAllTables can rebuild them. This is the
        // destructive path, so every stored row is lost; the master table stays and is rewritten
        // by the createAllTables call that follows.
        _db.execSQL("DROP TABLE IF EXISTS `catCampos`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo_detalle`");
        _db.execSQL("DROP TABLE IF EXISTS `fenologias`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo`");
        _db.execSQL("DROP TABLE IF EXISTS `resumen_muestreo`");
        _db.execSQL("DROP TABLE IF EXISTS `muestreo_detalle_planta`");
        _db.execSQL("DROP TABLE IF EXISTS `cattrampas`");
        _db.execSQL("DROP TABLE IF EXISTS `capturas`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after the tables exist in a brand-new file. Callbacks registered on the
        // builder then receive the same database, in registration order; mCallbacks is null when
        // none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is prepared and before any callback runs, so
        // both can already reach the open database through AppDataBase.
        mDatabase = _db;
        // Prepares the InvalidationTracker on this connection; without it, later writes to the
        // tracked tables would not reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations and checks every table against the expected layout. The first
        // mismatch throws IllegalStateException that names the table and entity class and prints
        // both the expected and found descriptions, which stops the database from opening. Later
        // tables are not checked once one fails.
        final HashMap<String, TableInfo.Column> _columnsCatCampos = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type affinity, NOT NULL flag and primary-key position.
        // Position 1 marks the single key column and 0 a non-key column, so catalogo_id is the key
        // here, matching the CREATE statement.
        _columnsCatCampos.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsCatCampos.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCatCampos.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCatCampos.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCatCampos.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCatCampos.put("has", new TableInfo.Column("has", "REAL", true, 0));
        // Empty foreign-key and index sets mean the migrated table must have neither, in step with
        // the CREATE statement, which declares none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatCampos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatCampos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatCampos = new TableInfo("catCampos", _columnsCatCampos, _foreignKeysCatCampos, _indicesCatCampos);
        // TableInfo.read describes the table actually present in the file. A table that is missing
        // yields a description with no columns, so the comparison below fails and the check
        // throws.
        final TableInfo _existingCatCampos = TableInfo.read(_db, "catCampos");
        // Equality covers the table name, the column map, the foreign keys and the indices. An
        // extra column, a missing NOT NULL or a different affinity each make it fail, even if the
        // entity class would still map.
        if (! _infoCatCampos.equals(_existingCatCampos)) {
          throw new IllegalStateException("Migration didn't properly handle catCampos(com.ixvilor.bienestar_frijol.DB.Entities.Campo).\n"
                  + " Expected:\n" + _infoCatCampos + "\n"
                  + " Found:\n" + _existingCatCampos);
        }
        // The initial capacity of 13 equals the number of columns put below; each map in this
        // method pairs its capacity with its column count the same way (6, 13, 3, 22, 23, 8, 9 and
        // 15).
        final HashMap<String, TableInfo.Column> _columnsMuestreoDetalle = new HashMap<String, TableInfo.Column>(13);
        _columnsMuestreoDetalle.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreoDetalle.put("muestreo_id", new TableInfo.Column("muestreo_id", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("secuencial_detalle", new TableInfo.Column("secuencial_detalle", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsMuestreoDetalle.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsMuestreoDetalle.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsMuestreoDetalle.put("positivo", new TableInfo.Column("positivo", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("infestacion", new TableInfo.Column("infestacion", "REAL", true, 0));
        _columnsMuestreoDetalle.put("det_plantas", new TableInfo.Column("det_plantas", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMuestreoDetalle.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreoDetalle.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreoDetalle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreoDetalle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreoDetalle = new TableInfo("muestreo_detalle", _columnsMuestreoDetalle, _foreignKeysMuestreoDetalle, _indicesMuestreoDetalle);
        final TableInfo _existingMuestreoDetalle = TableInfo.read(_db, "muestreo_detalle");
        if (! _infoMuestreoDetalle.equals(_existingMuestreoDetalle)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo_detalle(com.ixvilor.bienestar_frijol.DB.Entities.Detalle).\n"
                  + " Expected:\n" + _infoMuestreoDetalle + "\n"
                  + " Found:\n" + _existingMuestreoDetalle);
        }
        final HashMap<String, TableInfo.Column> _columnsFenologias = new HashMap<String, TableInfo.Column>(3);
        _columnsFenologias.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsFenologias.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsFenologias.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFenologias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFenologias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFenologias = new TableInfo("fenologias", _columnsFenologias, _foreignKeysFenologias, _indicesFenologias);
        final TableInfo _existingFenologias = TableInfo.read(_db, "fenologias");
        if (! _infoFenologias.equals(_existingFenologias)) {
          throw new IllegalStateException("Migration didn't properly handle fenologias(com.ixvilor.bienestar_frijol.DB.Entities.Fenologia).\n"
                  + " Expected:\n" + _infoFenologias + "\n"
                  + " Found:\n" + _existingFenologias);
        }
        // Twenty-two entries, one for each column of the muestreo CREATE statement; a field added
        // to the entity needs both a new column there and a matching put here.
        final HashMap<String, TableInfo.Column> _columnsMuestreo = new HashMap<String, TableInfo.Column>(22);
        _columnsMuestreo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreo.put("resumen_muestreo_id", new TableInfo.Column("resumen_muestreo_id", "INTEGER", true, 0));
        _columnsMuestreo.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsMuestreo.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsMuestreo.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsMuestreo.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsMuestreo.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsMuestreo.put("distancia_qr", new TableInfo.Column("distancia_qr", "REAL", true, 0));
        _columnsMuestreo.put("plaga_id", new TableInfo.Column("plaga_id", "INTEGER", true, 0));
        _columnsMuestreo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsMuestreo.put("fenologia_id", new TableInfo.Column("fenologia_id", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_puntos", new TableInfo.Column("tot_puntos", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_positivas", new TableInfo.Column("tot_positivas", "INTEGER", true, 0));
        _columnsMuestreo.put("tot_infestacion", new TableInfo.Column("tot_infestacion", "REAL", true, 0));
        _columnsMuestreo.put("tot_dispersion", new TableInfo.Column("tot_dispersion", "REAL", true, 0));
        _columnsMuestreo.put("tot_severidad", new TableInfo.Column("tot_severidad", "REAL", true, 0));
        _columnsMuestreo.put("total_individuos", new TableInfo.Column("total_individuos", "INTEGER", true, 0));
        _columnsMuestreo.put("duracion", new TableInfo.Column("duracion", "REAL", true, 0));
        _columnsMuestreo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsMuestreo.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreo.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreo.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreo = new TableInfo("muestreo", _columnsMuestreo, _foreignKeysMuestreo, _indicesMuestreo);
        final TableInfo _existingMuestreo = TableInfo.read(_db, "muestreo");
        if (! _infoMuestreo.equals(_existingMuestreo)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo(com.ixvilor.bienestar_frijol.DB.Entities.Muestreo).\n"
                  + " Expected:\n" + _infoMuestreo + "\n"
                  + " Found:\n" + _existingMuestreo);
        }
        // Twenty-three entries: four leading columns, the fifteen r1 to r5 columns and the four
        // status and timestamp columns, in the same order as the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsResumenMuestreo = new HashMap<String, TableInfo.Column>(23);
        _columnsResumenMuestreo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsResumenMuestreo.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsResumenMuestreo.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_punto_r1", new TableInfo.Column("n_punto_r1", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_planta_r1", new TableInfo.Column("n_planta_r1", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("plantas_r1", new TableInfo.Column("plantas_r1", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_punto_r2", new TableInfo.Column("n_punto_r2", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_planta_r2", new TableInfo.Column("n_planta_r2", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("plantas_r2", new TableInfo.Column("plantas_r2", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_punto_r3", new TableInfo.Column("n_punto_r3", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_planta_r3", new TableInfo.Column("n_planta_r3", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("plantas_r3", new TableInfo.Column("plantas_r3", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_punto_r4", new TableInfo.Column("n_punto_r4", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_planta_r4", new TableInfo.Column("n_planta_r4", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("plantas_r4", new TableInfo.Column("plantas_r4", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_punto_r5", new TableInfo.Column("n_punto_r5", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("n_planta_r5", new TableInfo.Column("n_planta_r5", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("plantas_r5", new TableInfo.Column("plantas_r5", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsResumenMuestreo.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsResumenMuestreo.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsResumenMuestreo.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResumenMuestreo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResumenMuestreo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResumenMuestreo = new TableInfo("resumen_muestreo", _columnsResumenMuestreo, _foreignKeysResumenMuestreo, _indicesResumenMuestreo);
        final TableInfo _existingResumenMuestreo = TableInfo.read(_db, "resumen_muestreo");
        if (! _infoResumenMuestreo.equals(_existingResumenMuestreo)) {
          throw new IllegalStateException("Migration didn't properly handle resumen_muestreo(com.ixvilor.bienestar_frijol.DB.Entities.Resumen).\n"
                  + " Expected:\n" + _infoResumenMuestreo + "\n"
                  + " Found:\n" + _existingResumenMuestreo);
        }
        final HashMap<String, TableInfo.Column> _columnsMuestreoDetallePlanta = new HashMap<String, TableInfo.Column>(8);
        // detalle_id, like muestreo_id in muestreo_detalle, is checked only for type and NOT NULL,
        // since no foreign key is expected.
        _columnsMuestreoDetallePlanta.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMuestreoDetallePlanta.put("detalle_id", new TableInfo.Column("detalle_id", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("secuencial", new TableInfo.Column("secuencial", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("positivo", new TableInfo.Column("positivo", "INTEGER", true, 0));
        _columnsMuestreoDetallePlanta.put("infestacion", new TableInfo.Column("infestacion", "REAL", true, 0));
        _columnsMuestreoDetallePlanta.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsMuestreoDetallePlanta.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsMuestreoDetallePlanta.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuestreoDetallePlanta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuestreoDetallePlanta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuestreoDetallePlanta = new TableInfo("muestreo_detalle_planta", _columnsMuestreoDetallePlanta, _foreignKeysMuestreoDetallePlanta, _indicesMuestreoDetallePlanta);
        final TableInfo _existingMuestreoDetallePlanta = TableInfo.read(_db, "muestreo_detalle_planta");
        if (! _infoMuestreoDetallePlanta.equals(_existingMuestreoDetallePlanta)) {
          throw new IllegalStateException("Migration didn't properly handle muestreo_detalle_planta(com.ixvilor.bienestar_frijol.DB.Entities.Planta).\n"
                  + " Expected:\n" + _infoMuestreoDetallePlanta + "\n"
                  + " Found:\n" + _existingMuestreoDetallePlanta);
        }
        final HashMap<String, TableInfo.Column> _columnsCattrampas = new HashMap<String, TableInfo.Column>(9);
        // catalogo_id is again the key column, so cattrampas follows the same catalogue layout as
        // catCampos and fenologias, with id as an ordinary column.
        _columnsCattrampas.put("catalogo_id", new TableInfo.Column("catalogo_id", "INTEGER", true, 1));
        _columnsCattrampas.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsCattrampas.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0));
        _columnsCattrampas.put("campo_id", new TableInfo.Column("campo_id", "INTEGER", true, 0));
        _columnsCattrampas.put("campo_nombre", new TableInfo.Column("campo_nombre", "TEXT", true, 0));
        _columnsCattrampas.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCattrampas.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCattrampas.put("problema_id", new TableInfo.Column("problema_id", "INTEGER", true, 0));
        _columnsCattrampas.put("problema_nombre", new TableInfo.Column("problema_nombre", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCattrampas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCattrampas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCattrampas = new TableInfo("cattrampas", _columnsCattrampas, _foreignKeysCattrampas, _indicesCattrampas);
        final TableInfo _existingCattrampas = TableInfo.read(_db, "cattrampas");
        if (! _infoCattrampas.equals(_existingCattrampas)) {
          throw new IllegalStateException("Migration didn't properly handle cattrampas(com.ixvilor.bienestar_frijol.DB.Entities.Trampa).\n"
                  + " Expected:\n" + _infoCattrampas + "\n"
                  + " Found:\n" + _existingCattrampas);
        }
        // Last table checked. Reaching the end of the method without an exception lets Room finish
        // opening the migrated database.
        final HashMap<String, TableInfo.Column> _columnsCapturas = new HashMap<String, TableInfo.Column>(15);
        _columnsCapturas.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCapturas.put("fecha", new TableInfo.Column("fecha", "TEXT", true, 0));
        _columnsCapturas.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0));
        _columnsCapturas.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0));
        _columnsCapturas.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0));
        _columnsCapturas.put("distancia_qr", new TableInfo.Column("distancia_qr", "REAL", true, 0));
        _columnsCapturas.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsCapturas.put("trampa_id", new TableInfo.Column("trampa_id", "INTEGER", true, 0));
        _columnsCapturas.put("capturas", new TableInfo.Column("capturas", "INTEGER", true, 0));
        _columnsCapturas.put("instalada", new TableInfo.Column("instalada", "INTEGER", true, 0));
        _columnsCapturas.put("fenologia_id", new TableInfo.Column("fenologia_id", "INTEGER", true, 0));
        _columnsCapturas.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsCapturas.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        _columnsCapturas.put("created_sat", new TableInfo.Column("created_sat", "TEXT", true, 0));
        _columnsCapturas.put("modified", new TableInfo.Column("modified", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCapturas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCapturas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCapturas = new TableInfo("capturas", _columnsCapturas, _foreignKeysCapturas, _indicesCapturas);
        final TableInfo _existingCapturas = TableInfo.read(_db, "capturas");
        if (! _infoCapturas.equals(_existingCapturas)) {
          throw new IllegalStateException("Migration didn't properly handle capturas(com.ixvilor.bienestar_frijol.DB.Entities.Captura).\n"
                  + " Expected:\n" + _infoCapturas + "\n"
                  + " Found:\n" + _existingCapturas);
        }
      }
    }, "986a8fac2e6acd2be1da9b5344c34c73", "c0fc88fb384a334023df16f20fe8ee9c");
    // The two strings passed just above are the identity hash, which must equal the value
    // createAllTables writes into room_master_table, and a legacy hash that is also accepted for
    // older files. A stored hash that matches neither makes opening fail. This configuration pairs
    // the configured file name with that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder; the returned helper opens the file only on its first
    // getWritableDatabase or getReadableDatabase call, and that is when the callback methods above
    // run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the eight entity tables whose changes the tracker watches. The names must match the
    // CREATE statements exactly, and a table left out here would never notify observers of its
    // writes.
    return new InvalidationTracker(this, "catCampos","muestreo_detalle","fenologias","muestreo","resumen_muestreo","muestreo_detalle_planta","cattrampas","capturas");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // emptying every table and vacuuming can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or, if any
      // statement throws, endTransaction rolls all of them back.
      super.beginTransaction();
      // DELETE without WHERE keeps the table itself. AUTOINCREMENT counters are not reset, so if a
      // table's highest id was 57, the next inserted row still gets 58, not 1.
      _db.execSQL("DELETE FROM `catCampos`");
      _db.execSQL("DELETE FROM `muestreo_detalle`");
      _db.execSQL("DELETE FROM `fenologias`");
      _db.execSQL("DELETE FROM `muestreo`");
      _db.execSQL("DELETE FROM `resumen_muestreo`");
      _db.execSQL("DELETE FROM `muestreo_detalle_planta`");
      _db.execSQL("DELETE FROM `cattrampas`");
      _db.execSQL("DELETE FROM `capturas`");
      // Marks the transaction for commit; an exception in any earlier DELETE skips this line, so
      // endTransaction rolls back instead of committing.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before the
      // file is compacted.
      super.endTransaction();
      // A full checkpoint writes the write-ahead-log pages back into the main file. The returned
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When the caller had already opened one, this call
      // was nested inside it, the connection is still in a transaction, and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CampoD campoD() {
    if (_campoD != null) {
      return _campoD;
    } else {
      synchronized(this) {
        if(_campoD == null) {
          _campoD = new CampoD_Impl(this);
        }
        return _campoD;
      }
    }
  }

  @Override
  public DetalleD detalleD() {
    if (_detalleD != null) {
      return _detalleD;
    } else {
      synchronized(this) {
        if(_detalleD == null) {
          _detalleD = new DetalleD_Impl(this);
        }
        return _detalleD;
      }
    }
  }

  @Override
  public PlantaD plantaD() {
    if (_plantaD != null) {
      return _plantaD;
    } else {
      synchronized(this) {
        if(_plantaD == null) {
          _plantaD = new PlantaD_Impl(this);
        }
        return _plantaD;
      }
    }
  }

  @Override
  public FenologiaD fenologiaD() {
    if (_fenologiaD != null) {
      return _fenologiaD;
    } else {
      synchronized(this) {
        if(_fenologiaD == null) {
          _fenologiaD = new FenologiaD_Impl(this);
        }
        return _fenologiaD;
      }
    }
  }

  @Override
  public MuestreoD muestreoD() {
    if (_muestreoD != null) {
      return _muestreoD;
    } else {
      synchronized(this) {
        if(_muestreoD == null) {
          _muestreoD = new MuestreoD_Impl(this);
        }
        return _muestreoD;
      }
    }
  }

  @Override
  public ResumenD resumenD() {
    if (_resumenD != null) {
      return _resumenD;
    } else {
      synchronized(this) {
        if(_resumenD == null) {
          _resumenD = new ResumenD_Impl(this);
        }
        return _resumenD;
      }
    }
  }

  @Override
  public TrampaD trampaD() {
    if (_trampaD != null) {
      return _trampaD;
    } else {
      synchronized(this) {
        if(_trampaD == null) {
          _trampaD = new TrampaD_Impl(this);
        }
        return _trampaD;
      }
    }
  }

  @Override
  public CapturaD capturaD() {
    if (_capturaD != null) {
      return _capturaD;
    } else {
      synchronized(this) {
        if(_capturaD == null) {
          _capturaD = new CapturaD_Impl(this);
        }
        return _capturaD;
      }
    }
  }
}
