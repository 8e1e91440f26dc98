package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * What one provider query needs: its tables with their joins, projection, selection and its
 * arguments, and sort order.
 */
public class QueryExecution {

    public final Uri uri;
    public final int code;
    private String tables;
    private final String[] projection;
    private String selection;
    private String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(Uri uri, int code, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder) {
        this.uri = uri;
        this.code = code;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void setTable(String table) {
        tables = table;
    }

    public void appendJoin(String table, String on) {
        tables += " JOIN " + table + " ON " + on;
    }

    /** Adds the condition to the selection, with its argument as a parameter. */
    public void appendWhere(String condition, String arg) {
        selection = DatabaseUtils.concatenateWhere(selection, condition);
        selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{arg});
    }

    public Cursor run(SQLiteDatabase database) {
        return database.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
}
