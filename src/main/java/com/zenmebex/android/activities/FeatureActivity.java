package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

import analytics.Tracker;

/**
 * A screen that shows one feature of the active gathering and tracks its views.
 */
public abstract class FeatureActivity extends ComponentActivity {

    long featureId;
    String featureType;
    private Feature feature;

    /** No caller shows what the flag does; it is kept without behaviour. */
    FeatureActivity(long featureId, String featureType, boolean flag) {
        this.featureId = featureId;
        this.featureType = featureType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Cursor cursor = getContentResolver().query(
                FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[]{"label"}, null, null, null)) {
            if (cursor.moveToFirst()) {
                feature = new Feature(cursor.getString(0));
            }
        }
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this)
                .getLong(Gathering.ACTIVE_GATHERING_ID, 0));
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    /** The feature's id, so a recreated screen finds its loader again. */
    int generateLoaderId() {
        return (int) featureId;
    }

    void trackView() {
        Tracker.trackView(getTrackingScreen(), getTrackingTitle(), getTrackingPath());
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
