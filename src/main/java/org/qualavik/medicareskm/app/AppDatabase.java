/*
 * SQLite helper for the app's local database, named after this class's full name, at schema
 * version 4. On first creation it makes a stat_patients table holding a total and a pending count
 * for each MR number row.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabase extends SQLiteOpenHelper {

    private static final String databaseName = AppDatabase.class.getName();

    public AppDatabase(Context context) {
        super(context, databaseName, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // MRNO has no unique constraint, so the schema allows several rows for one MR number.
        db.execSQL("CREATE TABLE stat_patients " +
                "( _id INTEGER PRIMARY KEY AUTOINCREMENT, MRNO TEXT NOT NULL, TOTAL_COUNT INTEGER " +
                "NOT NULL,PENDING_COUNT INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
