/*
 * Stores, changes and reads quiz answer rows in the useranswers table for the QuestionsDao
 * interface, all through the one RoomDatabase passed to the constructor. The constructor builds
 * five reusable statement helpers up front. Each write method opens a transaction, runs one
 * helper, marks success and ends the transaction in a finally block, so an exception rolls the
 * write back. Each read method builds a pooled query, copies every matching cursor row into a new
 * UserAnswers, and closes the cursor and releases the query in finally. SQLite table names ignore
 * case, so the queries that say UserAnswers and the table useranswers are the same table.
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
public final class QuestionsDao_Impl implements QuestionsDao {
  // Every helper below is bound to this database, and each write method begins and ends its
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserAnswers;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserAnswers;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserAnswers;

  // Shared statements hand out one compiled statement through acquire(), and each acquire() must
  // be paired with release() so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAnswer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByquestionId;

  public QuestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAnswers = new EntityInsertionAdapter<UserAnswers>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, and SQLite then assigns a new key. A fresh
        // UserAnswers with id 0 gets the next key, while id 7 is stored as 7. OR ABORT makes a
        // duplicate key throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `useranswers`(`id`,`user_id`,`tournament_id`,`questions_code`,`user_answer`,`user_answer_options`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswers value) {
        // Positions 1 to 6 follow the column list in the query. Each String column binds NULL when
        // its getter returns null, because bindString rejects null.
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
        if (value.getQuestions_code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestions_code());
        }
        if (value.getUser_answer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_answer());
        }
        if (value.getUser_answer_options() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_answer_options());
        }
      }
    };
    this.__deletionAdapterOfUserAnswers = new EntityDeletionOrUpdateAdapter<UserAnswers>(__db) {
      @Override
      public String createQuery() {
        // Only the key is used, so the other fields of the passed object have no effect, and an id
        // with no matching row deletes nothing.
        return "DELETE FROM `useranswers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswers value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserAnswers = new EntityDeletionOrUpdateAdapter<UserAnswers>(__db) {
      @Override
      public String createQuery() {
        // SET id = ? writes back the same key that WHERE matches, so the row keeps its key. If no
        // row has that id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `useranswers` SET `id` = ?,`user_id` = ?,`tournament_id` = ?,`questions_code` = ?,`user_answer` = ?,`user_answer_options` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswers value) {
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
        if (value.getQuestions_code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestions_code());
        }
        if (value.getUser_answer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_answer());
        }
        if (value.getUser_answer_options() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_answer_options());
        }
        // The WHERE key is taken from getId() again, the same value as slot 1, so the update both
        // finds and keeps the same row.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfUpdateAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only user_answer of the row with the given key and leaves its other columns as
        // they were.
        String _query = "UPDATE UserAnswers SET user_answer=? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByquestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this code, not just one.
        String _query = "DELETE FROM UserAnswers WHERE questions_code = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPerson(UserAnswers answers) {
    // The new key is not copied back into answers, so its id stays as passed (0 for a new object).
    // Load the row again to get its key before passing it to delete or updatePerson.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAnswers.insert(answers);
      // Success is marked only after the insert returns. If the insert throws, endTransaction
      // rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserAnswers answers) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserAnswers.handle(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePerson(UserAnswers answers) {
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so an object whose id matches no row is a silent
      // no-op.
      __updateAdapterOfUserAnswers.handle(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAnswer(String response, int id) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned to the shared holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnswer.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (response == null) {
        // A null response stores SQL NULL in user_answer.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, response);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // The count of changed rows is ignored, so an id with no row leaves the table unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAnswer.release(_stmt);
    }
  }

  @Override
  public void deleteByquestionId(String questions_code) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByquestionId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null code binds NULL, and questions_code = NULL is never true in SQL, so nothing is
      // deleted.
      if (questions_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, questions_code);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByquestionId.release(_stmt);
    }
  }

  @Override
  public List<UserAnswers> loadAllPersons() {
    // Rows come back in ascending key order. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM UserAnswers ORDER BY ID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException, and the finally block still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfQuestionsCode = _cursor.getColumnIndexOrThrow("questions_code");
      final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfUserAnswerOptions = _cursor.getColumnIndexOrThrow("user_answer_options");
      // The list is sized from the row count, so it does not grow while it fills.
      final List<UserAnswers> _result = new ArrayList<UserAnswers>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserAnswers _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpQuestions_code;
        _tmpQuestions_code = _cursor.getString(_cursorIndexOfQuestionsCode);
        final String _tmpUser_answer;
        _tmpUser_answer = _cursor.getString(_cursorIndexOfUserAnswer);
        final String _tmpUser_answer_options;
        _tmpUser_answer_options = _cursor.getString(_cursorIndexOfUserAnswerOptions);
        _item = new UserAnswers(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpQuestions_code,_tmpUser_answer,_tmpUser_answer_options);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen on every path, including
      // exceptions, and the returned list stays usable afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserAnswers loadPersonById(int id) {
    final String _sql = "SELECT * FROM UserAnswers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfQuestionsCode = _cursor.getColumnIndexOrThrow("questions_code");
      final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfUserAnswerOptions = _cursor.getColumnIndexOrThrow("user_answer_options");
      final UserAnswers _result;
      // Returns null when no row has this id. The id is the primary key, so at most one row can
      // match.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpQuestions_code;
        _tmpQuestions_code = _cursor.getString(_cursorIndexOfQuestionsCode);
        final String _tmpUser_answer;
        _tmpUser_answer = _cursor.getString(_cursorIndexOfUserAnswer);
        final String _tmpUser_answer_options;
        _tmpUser_answer_options = _cursor.getString(_cursorIndexOfUserAnswerOptions);
        _result = new UserAnswers(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpQuestions_code,_tmpUser_answer,_tmpUser_answer_options);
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
  public UserAnswers loadPersonByTournamentID(String questions_code) {
    // Filters by questions_code. There is no ORDER BY, so when several rows share a code, which
    // one comes first is not fixed, and only that row is returned.
    final String _sql = "SELECT * FROM UserAnswers WHERE questions_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (questions_code == null) {
      // A null code binds NULL, which matches no row, so the method then returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questions_code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfQuestionsCode = _cursor.getColumnIndexOrThrow("questions_code");
      final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfUserAnswerOptions = _cursor.getColumnIndexOrThrow("user_answer_options");
      final UserAnswers _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpQuestions_code;
        _tmpQuestions_code = _cursor.getString(_cursorIndexOfQuestionsCode);
        final String _tmpUser_answer;
        _tmpUser_answer = _cursor.getString(_cursorIndexOfUserAnswer);
        final String _tmpUser_answer_options;
        _tmpUser_answer_options = _cursor.getString(_cursorIndexOfUserAnswerOptions);
        _result = new UserAnswers(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpQuestions_code,_tmpUser_answer,_tmpUser_answer_options);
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
  public List<UserAnswers> getLiveOrderById(String tournament_id) {
    // Returns every row with this tournament_id, in no fixed order. A null argument matches no row
    // and yields an empty list.
    final String _sql = "SELECT * FROM UserAnswers WHERE tournament_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tournament_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tournament_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTournamentId = _cursor.getColumnIndexOrThrow("tournament_id");
      final int _cursorIndexOfQuestionsCode = _cursor.getColumnIndexOrThrow("questions_code");
      final int _cursorIndexOfUserAnswer = _cursor.getColumnIndexOrThrow("user_answer");
      final int _cursorIndexOfUserAnswerOptions = _cursor.getColumnIndexOrThrow("user_answer_options");
      final List<UserAnswers> _result = new ArrayList<UserAnswers>(_cursor.getCount());
      // Each row becomes a new UserAnswers built with the six-argument constructor, so the stored
      // key is carried into the object.
      while (_cursor.moveToNext()) {
        final UserAnswers _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpTournament_id;
        _tmpTournament_id = _cursor.getString(_cursorIndexOfTournamentId);
        final String _tmpQuestions_code;
        _tmpQuestions_code = _cursor.getString(_cursorIndexOfQuestionsCode);
        final String _tmpUser_answer;
        _tmpUser_answer = _cursor.getString(_cursorIndexOfUserAnswer);
        final String _tmpUser_answer_options;
        _tmpUser_answer_options = _cursor.getString(_cursorIndexOfUserAnswerOptions);
        _item = new UserAnswers(_tmpId,_tmpUser_id,_tmpTournament_id,_tmpQuestions_code,_tmpUser_answer,_tmpUser_answer_options);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
