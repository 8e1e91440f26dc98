package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Stores social objects per gathering and exposes column expressions for reading their like state.
 * Single inserts and bulk inserts both use REPLACE semantics, so an object received again
 * overwrites the stored one. Columns lets queries either derive "liked" from the likes table or
 * fix it to 0.
 */
public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.SocialObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        // An id of 0 or below, such as -1 on failure, returns null, and no observer is notified.
        long id = replace(code, uri, values);
        return (id > 0) ? notifyInserted(code, uri, id) : null;
    }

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
                    for (ContentValues value : values) {
                        helper.replace(value);
                    }

                    // The array length is returned even when some replaces changed nothing. It is
                    // reached only if the loop finished without throwing.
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
        return "social_objects";
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public interface Columns extends BaseColumns {
        /**
         * Yields the entity_id of one like that has not been removed and matches this object's id
         * and kind, and NULL when there is none. It is only usable in a query whose FROM includes
         * social_objects.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * A constant 0 under the same alias, for queries that do not consult the likes table.
         */
        String NOT_LIKED = "0 AS liked";
    }
}
