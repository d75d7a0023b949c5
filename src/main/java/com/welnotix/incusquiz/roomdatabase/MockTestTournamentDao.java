/*
 * Declares the reads and writes on tournamentplayed: insert, delete by id, timer update by id, and
 * lookups by tournament id or of all rows ordered by id.
 */
package com.welnotix.incusquiz.roomdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MockTestTournamentDao {
    @Insert
    void insertMock(MockTestPlayedStatus mockTestPlayedStatus);

    @Delete
    void delete(MockTestPlayedStatus mockTestPlayedStatus);

    /**
     * Changes only timertime; the other columns are left as stored.
     */
    @Query("UPDATE tournamentplayed SET timertime=:timer WHERE id = :id")
    void updateMock(String timer, int id);

    @Query("SELECT * FROM tournamentplayed ORDER BY ID")
    List<MockTestPlayedStatus> loadAllMocks();

    @Query("SELECT * FROM tournamentplayed WHERE tournament_id = :tourid")
    MockTestPlayedStatus loadMockStatusTournamentID(String tourid);

    @Query("SELECT * FROM tournamentplayed WHERE tournament_id =:tuourmentId")
    List<MockTestPlayedStatus> getMockLiveOrderById(String tuourmentId);
}
