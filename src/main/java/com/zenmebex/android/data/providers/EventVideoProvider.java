/*
 * Serves the events_videos table of one gathering for the collection URI only. Every query built
 * by the base provider is extended with a join to the videos table, so result rows carry the
 * linked video's columns next to the link row.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.EventVideoProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution execution) {
        super.prepareQuery(execution);
        // The join is added after the base preparation has set up the primary table.
        execution.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }
}
