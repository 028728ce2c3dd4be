/*
 * Creates the single high-scores table and manages its version through SQLiteOpenHelper. The
 * helper calls onCreate when the database file is new and onUpgrade when the stored version is
 * below DATABASE_VERSION.
 */
package com.seltetix.brick.breaker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the high-score table, one row per HighScoreEntry (rank, date, score, stars,
 * player name). The database file is opened on first use; close() releases it.
 */
public class ScoreDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "scores.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SCORES = "high_scores";

    public ScoreDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so each row stays distinct even when rank, score or name repeat.
        db.execSQL("CREATE TABLE " + TABLE_SCORES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "rank INTEGER, date TEXT, score INTEGER, stars INTEGER, player_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its rows and recreates it empty, so raising
        // DATABASE_VERSION clears every saved score.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
        onCreate(db);
    }
}
