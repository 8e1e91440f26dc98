/*
 * Serves the features table of each gathering's database through AbstractProvider; FeatureActivity
 * reads a feature's label through the row URI built here.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Code 1 is the gathering's feature collection, code 2 a single feature; getContentUri(g, id) builds the
 * latter.
 */
public class FeatureProvider extends AbstractProvider {

    public static String AUTHORITY = "org.iglta.gd.events.FeatureProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }

    static {
        // Static initializers run in textual order, so this block has to stay below the fields it
        // uses.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }
}
