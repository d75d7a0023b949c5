package com.welnotix.incusquiz.roomdatabase;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "tournamentplayed")
public class MockTestPlayedStatus {
    @PrimaryKey(autoGenerate = true)
    int id;
    String user_id;
    String tournament_id;
    String timertime;
    String tournament_status;

    @Ignore
    public MockTestPlayedStatus(String user_id, String tournament_id, String timertime, String tournament_status) {
        this.user_id = user_id;
        this.tournament_id = tournament_id;
        this.timertime = timertime;
        this.tournament_status = tournament_status;
    }

    public String getTimertime() {
        return timertime;
    }

    public void setTimertime(String timertime) {
        this.timertime = timertime;
    }

    public String getTournament_status() {
        return tournament_status;
    }

    public void setTournament_status(String tournament_status) {
        this.tournament_status = tournament_status;
    }

    /**
     * Every query in MockTestTournamentDao_Impl uses this constructor to rebuild a row, with
     * arguments in column order.
     */
    public MockTestPlayedStatus(int id, String user_id, String tournament_id, String timertime, String tournament_status) {
        this.id = id;
        this.user_id = user_id;
        this.tournament_id = tournament_id;
        this.timertime = timertime;
        this.tournament_status = tournament_status;
    }

    public int getId() {
        return id;
    }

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

}
