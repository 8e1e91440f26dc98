/*
 * Serves the videos table of each gathering's database through AbstractProvider, with collection
 * URIs gatherings/<id>/videos and row URIs that add the video id.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Code 1 is the gathering's video collection, code 2 a single video.
 */
public class VideoProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.VideoProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos";
    }

    static {
        // Static initializers run in textual order, so this block has to stay below AUTHORITY and
        // URI_MATCHER or it would find them null.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos/#", 2);
    }
}
