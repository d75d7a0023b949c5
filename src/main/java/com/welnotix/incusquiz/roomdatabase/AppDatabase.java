package com.welnotix.incusquiz.roomdatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's local database of mock-test answers and played status. The callers query it on the
 * main thread, so main-thread queries are allowed.
 */
@Database(entities = {UserAnswers.class, MockTestPlayedStatus.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "incusquiz_db";
    private static AppDatabase sInstance;
    private static Context sAppContext;

    /** One database per application. */
    public static synchronized AppDatabase getInstance(Context context) {
        if (sInstance == null || sAppContext != context.getApplicationContext()) {
            sAppContext = context.getApplicationContext();
            sInstance = Room.databaseBuilder(sAppContext, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return sInstance;
    }

    public abstract QuestionsDao personDao();

    public abstract MockTestTournamentDao tournamentDao();
}
