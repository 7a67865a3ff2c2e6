/*
 * Stores and reads the saved movies in the movie table, fetching the database from
 * DbOpenHelper.db() on every call so no connection is held here. A movie is keyed by its id:
 * adding one that already exists replaces its row, deleting removes it, and the check and the full
 * load read rows back. HELP is the enum's single constant and so its only instance.
 */
package com.yr.sp.db.help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yr.sp.db.bean.DbMovieInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved movies.
 */
public enum DbMovieHelp {
    HELP;

    /**
     * True when at least one row has this id; the cursor is closed in the finally block even if
     * moving throws.
     */
    public boolean isSavedMovie(int movieId) {
        Cursor cursor = DbOpenHelper.db().rawQuery("SELECT 1 FROM movie WHERE movie_id = ?", new String[]{String.valueOf(movieId)});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void add(DbMovieInfo info) {
        ContentValues values = new ContentValues();
        values.put("movie_id", info.getMovieId());
        values.put("title", info.getMovieTitle());
        values.put("status", info.getMovieStatus());
        values.put("score", info.getMovieScore());
        values.put("img", info.getMovieImg());
        // movie_id is the primary key, so adding a movie that is already saved overwrites its
        // title, status, score and img instead of failing.
        DbOpenHelper.db().insertWithOnConflict("movie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(int movieId) {
        DbOpenHelper.db().delete("movie", "movie_id = ?", new String[]{String.valueOf(movieId)});
    }

    public List<DbMovieInfo> loadAll() {
        List<DbMovieInfo> list = new ArrayList<>();
        // movie_id is declared INTEGER PRIMARY KEY, which SQLite makes the rowid itself, so this
        // order is ascending movie id; the column indexes read below follow this SELECT list.
        Cursor cursor = DbOpenHelper.db().rawQuery("SELECT movie_id, title, status, score, img FROM movie ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                DbMovieInfo info = new DbMovieInfo();
                info.setMovieId(cursor.getInt(0));
                info.setMovieTitle(cursor.getString(1));
                info.setMovieStatus(cursor.getInt(2));
                info.setMovieScore(cursor.getString(3));
                info.setMovieImg(cursor.getString(4));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
