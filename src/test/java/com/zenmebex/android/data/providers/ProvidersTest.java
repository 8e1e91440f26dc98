/*
 * Exercises the providers through the application's ContentResolver, all in gathering 7: row URIs,
 * projections, selections and sort orders, joins, cross-table change notifications, replacing
 * inserts, deletes that keep dirty rows, bulk inserts, and the liked column. Helpers build
 * ContentValues from key and value pairs, read the first column of a query, and record change
 * notifications.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private static final long G = 7;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        // Arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /** The first column of every row, in order. */
    private List<String> column(Uri uri, String[] projection, String selection, String sortOrder) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, projection, selection, null, sortOrder)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }

    private List<Uri> observe(Uri uri) {
        List<Uri> changes = new ArrayList<>();
        // notifyForDescendants is true, so changes to row URIs under the collection are recorded
        // too. The tests check the list right after the insert call returns, so they rely on
        // notifications arriving by then.
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                changes.add(changed);
            }
        });
        return changes;
    }

    @Test
    public void pagesAreInsertedQueriedUpdatedAndDeletedByRow() {
        Uri first = resolver.insert(PageProvider.getContentUri(G), values("feature_id", "1", "body", "a"));
        resolver.insert(PageProvider.getContentUri(G), values("feature_id", "2", "body", "b"));
        // The first row in an empty pages table gets id 1, so insert returns the collection URI
        // with 1 appended.
        assertEquals(PageProvider.getContentUri(G, 1), first);
        assertEquals(List.of("a"), column(first, new String[]{"body"}, null, null));

        // The row URI adds _id = 1, so the update touches one row; sorting by _id then shows c
        // before b.
        assertEquals(1, resolver.update(first, values("body", "c"), null, null));
        assertEquals(List.of("c", "b"), column(PageProvider.getContentUri(G), new String[]{"body"}, null, "_id"));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(List.of("b"), column(PageProvider.getContentUri(G), new String[]{"body"}, null, null));
    }

    @Test
    public void trackColumnsServeProjectionSelectionAndSortOrder() {
        resolver.insert(TrackProvider.getContentUri(G), values("name", "late", "position", "2"));
        resolver.insert(TrackProvider.getContentUri(G), values("name", "early", "position", "1"));
        resolver.insert(TrackProvider.getContentUri(G), values("name", "none", "position", "0"));
        // position > 0 drops none, sorting by position puts early before late, and only NAME, the
        // first projected column, is read.
        assertEquals(List.of("early", "late"), column(TrackProvider.getContentUri(G),
                new String[]{TrackProvider.Columns.NAME, TrackProvider.Columns._ID},
                TrackProvider.Columns.POSITION + " > 0", TrackProvider.Columns.POSITION));
    }

    @Test
    public void eventSurveyChangeNotifiesEventObservers() {
        List<Uri> changes = observe(EventProvider.getContentUri(G));
        resolver.insert(EventSurveyProvider.getContentUri(G), values("event_id", "1", "survey_id", "2"));
        // Inserting into events_surveys notifies observers of the events collection exactly once,
        // with that URI.
        assertEquals(List.of(EventProvider.getContentUri(G)), changes);
    }

    @Test
    public void eventVideosJoinVideos() {
        resolver.insert(VideoProvider.getContentUri(G), values("_id", "5", "name", "Intro"));
        resolver.insert(EventVideoProvider.getContentUri(G), values("event_id", "1", "video_id", "5"));
        // The qualified column videos.name resolves only because the event videos query joins the
        // videos table.
        assertEquals(List.of("Intro"), column(EventVideoProvider.getContentUri(G), new String[]{"videos.name"}, null, null));
    }

    @Test
    public void videoTermChangeNotifiesVideoObservers() {
        List<Uri> changes = observe(VideoProvider.getContentUri(G));
        resolver.insert(VideoTermProvider.getContentUri(G), values("video_id", "5", "term_id", "3"));
        assertEquals(List.of(VideoProvider.getContentUri(G)), changes);
    }

    @Test
    public void likesReplaceOnInsertAndKeepDirtyRowsOnDelete() {
        Uri likes = LikeProvider.getContentUri(G);
        resolver.insert(likes, values("_id", "1", "kind", "post"));
        resolver.insert(likes, values("_id", "1", "kind", "photo"));
        resolver.insert(likes, values("_id", "2", "kind", "post", "dirty_at", "now"));
        // The second insert with _id 1 replaces the first row instead of failing, so row 1 reads
        // photo and row 2 post.
        assertEquals(List.of("photo", "post"), column(likes, new String[]{"kind"}, null, "_id"));
        // A row URI is rejected for insertion with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(G, 1), values("kind", "post")));

        // Deleting the whole collection removes only row 1; row 2, which has dirty_at set, stays.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of("2"), column(likes, new String[]{"_id"}, null, null));
    }

    @Test
    public void mediaObjectsBulkInsertOnCollectionOnly() {
        ContentValues[] rows = {values("name", "a"), values("name", "b")};
        assertEquals(2, resolver.bulkInsert(MediaObjectProvider.getContentUri(G), rows));
        assertEquals(List.of("a", "b"), column(MediaObjectProvider.getContentUri(G), new String[]{"name"}, null, "_id"));
        // The row URI is rejected before any row is written, so the rows are not inserted a second
        // time.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.bulkInsert(MediaObjectProvider.getContentUri(G, 1), rows));
    }

    @Test
    public void socialObjectsAreLikedWhileTheLikeStands() {
        resolver.insert(SocialObjectProvider.getContentUri(G), values("_id", "3", "kind", "post"));
        Uri like = resolver.insert(LikeProvider.getContentUri(G), values("entity_id", "3", "kind", "post"));
        String[] projection = {SocialObjectProvider.Columns.LIKED};
        // While the like for entity 3 stands, the LIKED column reads 3.
        assertEquals(List.of("3"), column(SocialObjectProvider.getContentUri(G), projection, null, null));

        resolver.update(like, values("removed_at", "now"), null, null);
        List<String> liked = column(SocialObjectProvider.getContentUri(G), projection, null, null);
        // Setting removed_at keeps the social object in the result but turns its LIKED value to
        // null.
        assertEquals(1, liked.size());
        assertNull(liked.get(0));
    }
}
