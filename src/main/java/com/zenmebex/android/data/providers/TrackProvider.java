package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Serves the tracks table of one gathering, with code 1 for all tracks and code 2 for one track.
 * Columns gives table-qualified names so track fields stay unambiguous in queries that join other
 * tables.
 */
public class TrackProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.TrackProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public interface Columns extends BaseColumns {
        /**
         * The "tracks." prefix keeps _id from clashing with a joined table's _id, such as
         * events_tracks.
         */
        String _ID = "tracks._id";
        String TRACK_ID = "tracks.track_id";
        String NAME = "tracks.name";
        String POSITION = "tracks.position";
        String COLOR = "tracks.color";
    }
}
