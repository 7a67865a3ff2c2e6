/*
 * Records chosen city names in recent_city with the time of the choice and lists them newest
 * first. Because a repeated name replaces its row, each city appears once, carrying the time of
 * its latest choice.
 */
package com.yr.sp.db.help;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the user chose, the latest first.
 */
public enum RecentSearchCityKeyHelp {
    HELP;

    public void add(String cityName) {
        ContentValues values = new ContentValues();
        values.put("name", cityName);
        // Wall-clock milliseconds; loadAll sorts on this value.
        values.put("time", System.currentTimeMillis());
        DbOpenHelper.db().insertWithOnConflict("recent_city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<String> loadAll() {
        List<String> list = new ArrayList<>();
        // rowid DESC breaks ties between cities saved in the same millisecond, putting the later
        // insert first, since a replaced row is inserted anew.
        Cursor cursor = DbOpenHelper.db().rawQuery("SELECT name FROM recent_city ORDER BY time DESC, rowid DESC", null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
