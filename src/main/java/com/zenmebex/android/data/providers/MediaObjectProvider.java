package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stores media objects per gathering. Both single and bulk inserts replace rows on key conflict
 * instead of failing, so data received again overwrites what is stored.
 */
public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = getUriMatcher().match(uri);
        long id = replace(code, uri, values);
        return (id > 0) ? notifyInserted(code, uri, id) : null;
    }

    /**
     * Only the collection URI (code 1) is accepted. All rows are written inside one transaction
     * through a reusable InsertHelper. If any replace throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row. The helper is closed in the finally block either
     * way.
     */
    @Override
    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        switch (code) {
            case 1:
                long gatheringId = getGatheringId(uri);
                SQLiteDatabase database = getDatabase(gatheringId);
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
                int insertCount = 0;

                database.beginTransaction();
                try {
                    for (ContentValues value : values)
                        helper.replace(value);

                    // The count is the array length, not the number of rows actually changed, and
                    // is set only once the whole loop has finished. An empty array commits an
                    // empty transaction and returns 0.
                    insertCount = values.length;
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    helper.close();
                }

                return insertCount;
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }
}
