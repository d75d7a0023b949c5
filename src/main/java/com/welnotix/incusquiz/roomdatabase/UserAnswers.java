/*
 * Holds one stored answer, with one field per column of the useranswers table and id as its
 * auto-assigned key. The DAO rebuilds rows with the six-argument constructor. The five-argument
 * one is marked @Ignore so it is not used for that, and it leaves id at 0, which the insert query
 * turns into a new key.
 */
package com.welnotix.incusquiz.roomdatabase;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "useranswers")
public class UserAnswers {

    /**
     * The id stays 0 until it is set or read back from the database, and 0 tells insert to let the
     * database choose the key.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    /**
     * Column names come from these field names, so renaming a field renames its column, and the
     * SQL strings in QuestionsDao_Impl would then no longer match.
     */
    String user_id;
    String tournament_id;
    String questions_code;
    String user_answer;
    String user_answer_options;

    // Constructor
    @Ignore
    public UserAnswers(String user_id,
            String tournament_id,
            String questions_code,
            String user_answer,
            String user_answer_options) {
        this.user_id = user_id;
        this.tournament_id = tournament_id;
        this.questions_code = questions_code;
        this.user_answer = user_answer;
        this.user_answer_options = user_answer_options;
    }

    public UserAnswers(int id, String user_id,
            String tournament_id,
            String questions_code,
            String user_answer,
            String user_answer_options) {
        this.id = id;
        this.user_id = user_id;
        this.tournament_id = tournament_id;
        this.questions_code = questions_code;
        this.user_answer = user_answer;
        this.user_answer_options = user_answer_options;
    }

    //Getter and Setter 
    public int getId() {
        return id;
    }

    /**
     * A nonzero id set before insert stores the row under that key, and insert aborts if the key
     * already exists.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getQuestions_code() {
        return questions_code;
    }

    public void setQuestions_code(String questions_code) {
        this.questions_code = questions_code;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getUser_answer_options() {
        return user_answer_options;
    }

    public void setUser_answer_options(String user_answer_options) {
        this.user_answer_options = user_answer_options;
    }
}
