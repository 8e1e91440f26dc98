/*
 * Stores likes per gathering. Insert on the collection URI uses SQLite REPLACE, so a row that
 * conflicts with an existing key replaces it instead of failing. Every delete first passes its
 * where clause through addDirtyAtCondition, so callers' selections are always narrowed by that
 * condition.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int code, Uri uri, ContentValues values) {
        switch (code) {
            case 1:
                long gatheringId = getGatheringId(uri);
                SQLiteDatabase database = getDatabase(gatheringId);

                // replace returns the new row id, or -1 if the write fails.
                return database.replace(getPrimaryTableName(), null, values);
            // Code 2 (a single like) matches the URI matcher but is rejected for insertion.
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        // The selection arguments pass through unchanged, so the added condition must not
        // introduce extra placeholders.
        return super.delete(uri, addDirtyAtCondition(where), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }
}
