/*
 * Implements MockTestTournamentDao over the shared RoomDatabase. The constructor prepares three
 * reusable pieces: an insertion adapter, a deletion adapter keyed on id, and a shared UPDATE
 * statement. Each write runs one of them inside a database transaction. Reads acquire a
 * RoomSQLiteQuery, bind any tournament id, map each cursor row through the five-argument
 * MockTestPlayedStatus constructor, and close the cursor and release the query in finally.
 */
package com.welnotix.incusquiz.roomdatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MockTestTournamentDao_Impl implements MockTestTournamentDao {
  private final RoomDatabase __db;

  // Holds the INSERT statement and its binding for MockTestPlayedStatus, reused across insertMock
  // calls.
  private final EntityInsertionAdapter __insertionAdapterOfMockTestPlayedStatus;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMockTestPlayedStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMock;

  public MockTestTournamentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMockTestPlayedStatus = new EntityInsertionAdapter<MockTestPlayedStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns the next id. For example,
        // an object built with the four-argument constructor gets a new id, while id 7 is inserted
        // as 7 and, under OR ABORT, fails if row 7 already exists.
        return "INSERT OR ABORT INTO `tournamentplayed`(`id`,`user_id`,`tournament_id`,`timertime`,`tournament_status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTestPlayedStatus value) {
        // Parameters bind in the column order of the INSERT, and each null String is bound with
        // bindNull, which stores SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getTournament_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTournament_id());
        }
        if (value.getTimertime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimertime());
        }
        if (value.getTournament_status() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTournament_status());
        }
      }
    };
    this.__deletionAdapterOfMockTestPlayedStatus = new EntityDeletionOrUpdateAdapter<MockTestPlayedStatus>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed object do not affect
        // which row is removed.
        return "DELETE FROM `tournamentplayed` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTestPlayedStatus value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Reused UPDATE for updateMock. Each acquire must be paired with a release so that the
    // statement can be handed out again.
    this.__preparedStmtOfUpdateMock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tournamentplayed SET timertime=? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMock(MockTestPlayedStatus mockTestPlayedStatus) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back before the exception leaves.
      __insertionAdapterOfMockTestPlayedStatus.insert(mockTestPlayedStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MockTestPlayedStatus mockTestPlayedStatus) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; an id that matches no row removes nothing.
      __deletionAdapterOfMockTestPlayedStatus.handle(mockTestPlayedStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMock(String timer, int id) {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is returned on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMock.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null timer stores SQL NULL in timertime. An id with no matching row changes zero rows
      // without an error.
      if (timer == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, timer);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMock.release(_stmt);
    }
  }

  @Override
  public List<MockTestPlayedStatus> loadAllMocks() {
    // ORDER BY ID orders by the id column, since SQLite column names are case-insensitive, so rows
    // come back lowest id first.
    final String _sql = "SELECT * FROM tournamentplayed ORDER BY ID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow fails if
      // a column is missing rather than reading the wrong one.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfTimertime = _cursor.getColumnIndexOrThrow("timertime");
      final int _cursorIndexOfTournamentStatus = _cursor.getColumnIndexOrThrow("tournament_status");
      // The list is sized from the cursor count and stays empty when the table has no rows.
      final List<MockTestPlayedStatus> _result = new ArrayList<MockTestPlayedStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MockTestPlayedStatus _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpTimertime;
        _tmpTimertime = _cursor.getString(_cursorIndexOfTimertime);
        final String _tmpTournament_status;
        _tmpTournament_status = _cursor.getString(_cursorIndexOfTournamentStatus);
        _item = new MockTestPlayedStatus(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpTimertime,_tmpTournament_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MockTestPlayedStatus loadMockStatusTournamentID(String tourid) {
    final String _sql = "SELECT * FROM tournamentplayed WHERE tournament_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tourid binds NULL, and tournament_id = NULL is never true in SQL, so that call
    // returns null.
    if (tourid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tourid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfTimertime = _cursor.getColumnIndexOrThrow("timertime");
      final int _cursorIndexOfTournamentStatus = _cursor.getColumnIndexOrThrow("tournament_status");
      final MockTestPlayedStatus _result;
      // Only the first row is used. With several rows for one tournament id and no ORDER BY,
      // SQLite decides which row comes first. No rows gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpTimertime;
        _tmpTimertime = _cursor.getString(_cursorIndexOfTimertime);
        final String _tmpTournament_status;
        _tmpTournament_status = _cursor.getString(_cursorIndexOfTournamentStatus);
        _result = new MockTestPlayedStatus(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpTimertime,_tmpTournament_status);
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
  public List<MockTestPlayedStatus> getMockLiveOrderById(String tuourmentId) {
    // Same filter as loadMockStatusTournamentID, but it returns every matching row in no set
    // order, and an empty list when none match.
    final String _sql = "SELECT * FROM tournamentplayed WHERE tournament_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tuourmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tuourmentId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfTimertime = _cursor.getColumnIndexOrThrow("timertime");
      final int _cursorIndexOfTournamentStatus = _cursor.getColumnIndexOrThrow("tournament_status");
      final List<MockTestPlayedStatus> _result = new ArrayList<MockTestPlayedStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MockTestPlayedStatus _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpTimertime;
        _tmpTimertime = _cursor.getString(_cursorIndexOfTimertime);
        final String _tmpTournament_status;
        _tmpTournament_status = _cursor.getString(_cursorIndexOfTournamentStatus);
        _item = new MockTestPlayedStatus(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpTimertime,_tmpTournament_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
