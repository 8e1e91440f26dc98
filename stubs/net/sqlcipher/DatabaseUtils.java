/*
 * Stand-in for net.sqlcipher.DatabaseUtils (net.zetetic:android-database-sqlcipher 4.5.4): only
 * InsertHelper's members that src/main calls, handing on to the stand-in SQLiteDatabase.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {
        private final SQLiteDatabase database;
        private final String table;

        public InsertHelper(SQLiteDatabase database, String table) {
            this.database = database;
            this.table = table;
        }

        /** Inserts the row, replacing one that clashes; returns its row id, or -1 on error. */
        public long replace(ContentValues values) {
            return database.replace(table, null, values);
        }

        public void close() {
        }
    }
}
