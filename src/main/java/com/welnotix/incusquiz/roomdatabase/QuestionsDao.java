/*
 * Declares the reads and writes on the useranswers table: insert, update and delete of a whole
 * row, answer update by id, and lookups by id, by tournament id or of all rows.
 */
package com.welnotix.incusquiz.roomdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface QuestionsDao {

    @Insert
    void insertPerson(UserAnswers personList);

    @Update
    void updatePerson(UserAnswers person);

    @Delete
    void delete(UserAnswers person);

    @Query("UPDATE useranswers SET user_answer =:answer  WHERE id = :id")
    void updateAnswer(String answer, int id);

    @Query("SELECT * FROM useranswers ORDER BY ID")
    List<UserAnswers> loadAllPersons();

    @Query("SELECT * FROM useranswers WHERE id = :id")
    UserAnswers loadPersonById(int id);

    @Query("SELECT * FROM useranswers WHERE tournament_id = :tourid")
    UserAnswers loadPersonByTournamentID(String tourid);

    @Query("DELETE  FROM useranswers WHERE questions_code = :id")
    void deleteByquestionId(String id);

    /**
     * IN with one bound string matches only rows whose tournament_id equals it exactly, returned
     * in ascending id order.
     */
    @Query("SELECT * FROM useranswers WHERE tournament_id IN (:tuourmentId) ORDER BY id ASC")
    List<UserAnswers> getLiveOrderById(String tuourmentId);

}
