/*
 * Builds and opens the SQLite database behind AppDatabase with two tables, useranswers and
 * tournamentplayed, at schema version 2. createOpenHelper gives RoomOpenHelper a delegate that
 * creates, drops and checks those tables. It then lets the configured factory build the helper.
 * The invalidation tracker watches the same two tables, clearAllTables empties both, and each DAO
 * accessor lazily builds one shared DAO bound to this database.
 */
package com.welnotix.incusquiz.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Both DAO fields are volatile so that the unlocked null check in the accessors sees a fully
   * built instance that another thread published.
   */
  private volatile QuestionsDao _questionsDao;

  private volatile MockTestTournamentDao _mockTestTournamentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) carries schema version 2, which the open helper works with when it creates or
    // opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `useranswers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `tournament_id` TEXT, `questions_code` TEXT, `user_answer` TEXT, `user_answer_options` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tournamentplayed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `tournament_id` TEXT, `timertime` TEXT, `tournament_status` TEXT)");
        // room_master_table keeps the schema identity hash in a single row with id 42, and INSERT
        // OR REPLACE keeps it to one row. The same hash string is passed as the first string
        // argument to RoomOpenHelper below, so the two must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b7c4a3e4d2d90acfc3c4554f82caaa1d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two app tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `useranswers`");
        _db.execSQL("DROP TABLE IF EXISTS `tournamentplayed`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so they see the opened
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is listed as name, type, not-null flag and primary-key position. id
        // is the only not-null column and sits first in the key; the rest are nullable with
        // position 0. Any difference from the table read from disk, including an extra column,
        // index or foreign key, throws with both descriptions.
        final HashMap<String, TableInfo.Column> _columnsUseranswers = new HashMap<String, TableInfo.Column>(6);
        _columnsUseranswers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUseranswers.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsUseranswers.put("tournament_id", new TableInfo.Column("tournament_id", "TEXT", false, 0));
        _columnsUseranswers.put("questions_code", new TableInfo.Column("questions_code", "TEXT", false, 0));
        _columnsUseranswers.put("user_answer", new TableInfo.Column("user_answer", "TEXT", false, 0));
        _columnsUseranswers.put("user_answer_options", new TableInfo.Column("user_answer_options", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUseranswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUseranswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUseranswers = new TableInfo("useranswers", _columnsUseranswers, _foreignKeysUseranswers, _indicesUseranswers);
        final TableInfo _existingUseranswers = TableInfo.read(_db, "useranswers");
        if (!_infoUseranswers.equals(_existingUseranswers)) {
          throw new IllegalStateException("Migration didn't properly handle useranswers(com.welnotix.incusquiz.roomdatabase.UserAnswers).\n"
                  + " Expected:\n" + _infoUseranswers + "\n"
                  + " Found:\n" + _existingUseranswers);
        }
        // tournamentplayed is checked the same way after useranswers; the first table that fails
        // stops the check.
        final HashMap<String, TableInfo.Column> _columnsTournamentplayed = new HashMap<String, TableInfo.Column>(5);
        _columnsTournamentplayed.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTournamentplayed.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsTournamentplayed.put("tournament_id", new TableInfo.Column("tournament_id", "TEXT", false, 0));
        _columnsTournamentplayed.put("timertime", new TableInfo.Column("timertime", "TEXT", false, 0));
        _columnsTournamentplayed.put("tournament_status", new TableInfo.Column("tournament_status", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTournamentplayed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTournamentplayed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTournamentplayed = new TableInfo("tournamentplayed", _columnsTournamentplayed, _foreignKeysTournamentplayed, _indicesTournamentplayed);
        final TableInfo _existingTournamentplayed = TableInfo.read(_db, "tournamentplayed");
        if (!_infoTournamentplayed.equals(_existingTournamentplayed)) {
          throw new IllegalStateException("Migration didn't properly handle tournamentplayed(com.welnotix.incusquiz.roomdatabase.MockTestPlayedStatus).\n"
                  + " Expected:\n" + _infoTournamentplayed + "\n"
                  + " Found:\n" + _existingTournamentplayed);
        }
      }
    }, "b7c4a3e4d2d90acfc3c4554f82caaa1d", "1ea9811b73f2706a0fcc9773be4b9cb9");
    // The helper gets the context, the file name and the RoomOpenHelper callback from the
    // configuration, and the factory in the configuration decides the concrete helper type.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the tables created above so that change notifications cover
    // both.
    return new InvalidationTracker(this, "useranswers","tournamentplayed");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread stops the call on the main thread unless the database allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs run in one transaction, so a failure in either leaves both tables as they
      // were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `useranswers`");
      _db.execSQL("DELETE FROM `tournamentplayed`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only when no
      // outer transaction is open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuestionsDao personDao() {
    // The first read skips the lock once the DAO exists. The second check, under the lock, makes
    // sure that concurrent first calls still create only one QuestionsDao_Impl.
    if (_questionsDao != null) {
      return _questionsDao;
    } else {
      synchronized(this) {
        if(_questionsDao == null) {
          _questionsDao = new QuestionsDao_Impl(this);
        }
        return _questionsDao;
      }
    }
  }

  @Override
  public MockTestTournamentDao tournamentDao() {
    // Same lazy single-instance pattern as personDao, for the tournament DAO.
    if (_mockTestTournamentDao != null) {
      return _mockTestTournamentDao;
    } else {
      synchronized(this) {
        if(_mockTestTournamentDao == null) {
          _mockTestTournamentDao = new MockTestTournamentDao_Impl(this);
        }
        return _mockTestTournamentDao;
      }
    }
  }
}
