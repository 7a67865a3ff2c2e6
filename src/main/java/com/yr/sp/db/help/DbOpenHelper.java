/*
 * Opens the app's single SQLite file for the help classes in this package, keeping one helper and
 * rebuilding it when the application context changes. onCreate lays down the movie, cinema and
 * recent_city tables the first time the file is created; at version 1 there are no upgrade steps.
 */
package com.yr.sp.db.help;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yr.appdata.AppContext;

/**
 * The app's local database: saved movies, saved cinemas and recently chosen cities.
 */
class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cinema.db";
    private static final int DB_VERSION = 1;

    private static DbOpenHelper instance;

    private final Context context;

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The database of the running application; a new application gets a new helper.
     */
    static synchronized SQLiteDatabase db() {
        // Compared by identity: when AppContext returns a different context object, a new helper
        // is built on it instead of reusing one tied to the old context.
        if (instance == null || instance.context != AppContext.getContext()) {
            instance = new DbOpenHelper(AppContext.getContext());
        }
        // Opens or creates the file on first use; synchronized keeps two threads from each
        // building a helper at once.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY is SQLite's rowid alias, which is why ordering by rowid in
        // DbMovieHelp orders by movie id.
        db.execSQL("CREATE TABLE movie (movie_id INTEGER PRIMARY KEY, title TEXT, status INTEGER, score TEXT, img TEXT)");
        db.execSQL("CREATE TABLE cinema (ciname_id INTEGER PRIMARY KEY, title TEXT, adress TEXT, lowest_price TEXT, open_times TEXT)");
        // name as primary key lets a repeated city replace its own row, giving it the newer time.
        db.execSQL("CREATE TABLE recent_city (name TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
