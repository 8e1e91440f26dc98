/*
 * Shows one feature page by reading its HTML body from the page provider and rendering it in a web
 * view. onCreate takes the feature id from the "feature_id" intent extra when the constructor left
 * it at 0, then sets up the layout and title and starts a cursor loader. onCreateLoader queries
 * the active gathering's pages for that id. onLoadFinished renders the first row's body and then
 * records the screen view. The web view's own state is saved and restored with the activity's
 * bundle.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    WebView webView;

    public PageActivity() {
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the extra is absent as well, featureId stays 0 and the query below matches rows whose
        // feature_id is 0.
        if (featureId == 0) {
            featureId = getIntent().getLongExtra("feature_id", 0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        webView = findViewById(R.id.page_body);
        setTitle(getFeature().getLabel());
        // The intent extras are handed over as loader args, but onCreateLoader ignores them and
        // reads featureId directly.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // With gathering 5 and feature 12 this yields "/apps/2670/gatherings/5/pages/12".
        return String.format("/apps/%d/gatherings/%d/pages/%d",
                2670,
                getActiveGathering().getId(),
                featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {
                "_id",
                "body"
        };
        // The body column is second in the projection, which is why onLoadFinished reads index 1.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection, "feature_id = ?",
                new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor renders nothing, but the view is still tracked below.
        if (cursor.moveToFirst()) {
            WebViews.displayFragment(this, R.id.page_body, cursor.getString(1));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }
}
