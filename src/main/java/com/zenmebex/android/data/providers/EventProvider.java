/*
 * Serves the events table of each gathering's database through AbstractProvider, with collection
 * URIs gatherings/<id>/events and row URIs that add the event id.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Code 1 is the gathering's event collection, code 2 a single event.
 */
public class EventProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.EventProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }

    static {
        // Static initializers run in textual order, so this block has to stay below AUTHORITY and
        // URI_MATCHER or it would find them null.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }
}
