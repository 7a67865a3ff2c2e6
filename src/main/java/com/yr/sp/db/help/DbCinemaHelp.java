/*
 * Reads and writes the cinema table through the database from DbOpenHelper.db(), one statement per
 * call. The enum's single constant HELP is the one instance, and every query closes its cursor in
 * finally, so an exception does not leave the cursor open.
 */
package com.yr.sp.db.help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yr.sp.db.bean.DbCinemaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cinemas.
 */
public enum DbCinemaHelp {
    HELP;

    public boolean isSavedCinema(int cinemaId) {
        Cursor cursor = DbOpenHelper.db().rawQuery("SELECT 1 FROM cinema WHERE ciname_id = ?", new String[]{String.valueOf(cinemaId)});
        try {
            // moveToFirst is true when at least one row matched, so the query only checks whether
            // the cinema exists.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void add(DbCinemaInfo info) {
        ContentValues values = new ContentValues();
        values.put("ciname_id", info.getCinameId());
        values.put("title", info.getCinameTitle());
        values.put("adress", info.getCinameAdress());
        values.put("lowest_price", info.getLowestPrice());
        values.put("open_times", info.getOpenTimes());
        // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the old row
        // instead of failing.
        DbOpenHelper.db().insertWithOnConflict("cinema", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(int cinemaId) {
        // Deleting an id that is not saved removes nothing and does not fail.
        DbOpenHelper.db().delete("cinema", "ciname_id = ?", new String[]{String.valueOf(cinemaId)});
    }

    public List<DbCinemaInfo> loadAll() {
        List<DbCinemaInfo> list = new ArrayList<>();
        // Rows come back in insertion order. The getters below read columns by position 0 to 4, so
        // they must follow this SELECT list, and an empty table gives an empty list.
        Cursor cursor = DbOpenHelper.db().rawQuery("SELECT ciname_id, title, adress, lowest_price, open_times FROM cinema ORDER BY rowid", null);
        try {
            while (cursor.moveToNext()) {
                DbCinemaInfo info = new DbCinemaInfo();
                info.setCinameId(cursor.getInt(0));
                info.setCinameTitle(cursor.getString(1));
                info.setCinameAdress(cursor.getString(2));
                info.setLowestPrice(cursor.getString(3));
                info.setOpenTimes(cursor.getString(4));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
