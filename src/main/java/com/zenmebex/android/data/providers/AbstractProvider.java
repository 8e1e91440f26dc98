/*
 * Maps content URIs onto tables of a per-gathering SQLite database. Every public entry point first
 * matches the URI against the subclass's UriMatcher, reads the gathering id from the path and
 * works on the database cached for that id. Queries go through a QueryExecution that prepareQuery
 * fills with the table and any row filter. Inserts, bulk inserts, updates and deletes act on the
 * primary table and notify observers only when something changed. Subclasses supply the matcher
 * and table name and may override the package-private hooks insert, prepareQuery and notifyChange.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves one table of each gathering's own encrypted database. URIs look like
 * content://AUTHORITY/gatherings/&lt;gatheringId&gt;/&lt;table&gt;[/&lt;id&gt;]: code 1 is the collection, code 2 one row.
 */
public abstract class AbstractProvider extends ContentProvider {

    private static final String PASSPHRASE = "zenmebex";

    /**
     * Every gathering database gets all of these tables, whichever provider opens it first, so
     * providers that share a gathering see each other's rows and can join across tables.
     */
    private static final String[] SCHEMA = {
            "pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, position INTEGER, color TEXT)",
            "events (_id INTEGER PRIMARY KEY, name TEXT)",
            "events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
            "videos (_id INTEGER PRIMARY KEY, name TEXT)",
            "events_videos (_id INTEGER PRIMARY KEY, event_id INTEGER, video_id INTEGER)",
            "videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
            "meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT, dirty_at TEXT)",
            "media_objects (_id INTEGER PRIMARY KEY, name TEXT)",
            "social_objects (_id INTEGER PRIMARY KEY, kind TEXT, name TEXT)",
            "features (_id INTEGER PRIMARY KEY, label TEXT)"
    };

    /**
     * Open databases keyed by gathering id, one map per provider instance, so each provider class
     * holds its own connection to a gathering's file; nothing here closes them.
     */
    private final Map<Long, SQLiteDatabase> databases = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A row URI such as gatherings/12/features/34 gives vnd.android.cursor.item/vnd.features;
        // a collection URI gives the dir type instead.
        return (match(uri) == 2 ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.") + getPrimaryTableName();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryExecution execution = new QueryExecution(uri, match(uri), projection, selection, selectionArgs, sortOrder);
        prepareQuery(execution);
        Cursor cursor = execution.run(getDatabase(getGatheringId(uri)));
        // Registers the request URI on the cursor so a later notifyChange on that URI tells the
        // cursor's observers to re-query.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    void prepareQuery(QueryExecution execution) {
        execution.setTable(getPrimaryTableName());
        if (execution.code == 2) {
            // The id is qualified with the table name so it stays unambiguous after a subclass
            // appends joins, and it is bound as an argument: for gatherings/7/pages/3 this adds
            // pages._id = ? with 3.
            execution.appendWhere(getPrimaryTableName() + "._id = ?", execution.uri.getLastPathSegment());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        long id = insert(code, uri, values);
        // SQLite returns -1 when an insert fails, so a failed insert gives null and sends no
        // notification.
        return (id > 0) ? notifyInserted(code, uri, id) : null;
    }

    long insert(int code, Uri uri, ContentValues values) {
        return getInsertionDatabase(code, uri).insert(getPrimaryTableName(), null, values);
    }

    long replace(int code, Uri uri, ContentValues values) {
        return getInsertionDatabase(code, uri).replace(getPrimaryTableName(), null, values);
    }

    private SQLiteDatabase getInsertionDatabase(int code, Uri uri) {
        // Only collection URIs accept inserts; a row URI throws here, and bulkInsert reaches the
        // same check because it inserts through this path.
        if (code != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return getDatabase(getGatheringId(uri));
    }

    Uri notifyInserted(int code, Uri uri, long id) {
        // Observers of the collection URI are notified, and the caller gets that URI with the new
        // row id appended, e.g. gatherings/7/pages/1.
        notifyChange(code, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int code = match(uri);
        return notifyChanged(code, uri, bulkInsert(code, uri, values));
    }

    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        int count = 0;
        // Rows go through the overridable insert hook one at a time with no transaction, so rows
        // inserted before an exception stay; an empty array gives 0 and no notification.
        for (ContentValues value : values) {
            if (insert(code, uri, value) > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        return change(uri, values, where, whereArgs);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        return change(uri, null, where, whereArgs);
    }

    /** Updates the rows with the values, or deletes them when there are none; a row URI limits it to that row. */
    private int change(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int code = match(uri);
        if (code == 2) {
            where = DatabaseUtils.concatenateWhere(where, "_id = ?");
            whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[]{uri.getLastPathSegment()});
        }
        SQLiteDatabase database = getDatabase(getGatheringId(uri));
        return notifyChanged(code, uri, values == null
                ? database.delete(getPrimaryTableName(), where, whereArgs)
                : database.update(getPrimaryTableName(), values, where, whereArgs));
    }

    private int notifyChanged(int code, Uri uri, int count) {
        if (count > 0) {
            notifyChange(code, uri);
        }
        return count;
    }

    /**
     * The base notifies the given URI and ignores the code; an override can use the code to notify
     * other URIs as well.
     */
    void notifyChange(int code, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Joins the condition to the caller's clause with AND, or uses it alone when the clause is
     * empty, so only rows with no dirty_at value match.
     */
    String addDirtyAtCondition(String where) {
        return DatabaseUtils.concatenateWhere(where, "dirty_at IS NULL");
    }

    long getGatheringId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(uri.getPathSegments().indexOf("gatherings") + 1));
    }

    /** Opens the gathering's own database on first use, creating its schema, and keeps it open. */
    synchronized SQLiteDatabase getDatabase(long gatheringId) {
        SQLiteDatabase database = databases.get(gatheringId);
        if (database == null) {
            SQLiteDatabase.loadLibs(getContext());
            File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, PASSPHRASE, null);
            // CREATE TABLE IF NOT EXISTS leaves an existing file's tables as they are and adds
            // only the ones it lacks; synchronized keeps concurrent calls from opening the same
            // gathering twice.
            for (String table : SCHEMA) {
                database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
            }
            databases.put(gatheringId, database);
        }
        return database;
    }

    private int match(Uri uri) {
        int code = getUriMatcher().match(uri);
        // Every public entry point matches first, so an unknown URI fails with
        // IllegalArgumentException before any database is opened.
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return code;
    }
}
