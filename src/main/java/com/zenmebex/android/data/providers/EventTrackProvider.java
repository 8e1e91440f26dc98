/*
 * Serves the events_tracks table of one gathering and repeats each change notification on the
 * event provider's URI for the same gathering, so observers of events refresh too.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {
    public static String AUTHORITY = "org.iglta.gd.events.EventTrackProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int code, Uri uri) {
        super.notifyChange(code, uri);
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }

    static {
        // Only the collection path is registered, so a URI with a trailing row id does not match
        // here.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", 1);
    }
}
