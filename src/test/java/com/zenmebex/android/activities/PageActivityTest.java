/*
 * Tests the page screen under Robolectric against the real providers. start seeds rows, marks the
 * gathering active, builds the activity and waits for the tracker's log line, which is written
 * once the screen has its data. The static helpers are shared with PageStarter, which calls start,
 * shownHtml and awaitHits in that order.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    /**
     * Seeds the feature (and its page unless the body is null) in the gathering, marks it active,
     * starts the screen and waits for the loader to deliver.
     */
    static ActivityController<PageActivity> start(long gathering, long feature, String label, String body)
            throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the preference before returning, so the activity sees the gathering id
        // when getActiveGathering reads the default preferences during onCreate.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(Gathering.ACTIVE_GATHERING_ID, gathering).commit();
        ContentValues values = new ContentValues();
        // The explicit id makes the feature row match the id put in the intent, so the screen's
        // row URI gatherings/12/features/34 finds it.
        values.put("_id", feature);
        values.put("label", label);
        context.getContentResolver().insert(FeatureProvider.getContentUri(gathering), values);
        // A null body leaves the feature without a page row, which the second test relies on.
        if (body != null) {
            values = new ContentValues();
            values.put("feature_id", feature);
            values.put("body", body);
            context.getContentResolver().insert(PageProvider.getContentUri(gathering), values);
        }
        Intent intent = new Intent(context, PageActivity.class).putExtra("feature_id", feature);
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        // The screen gets its data after setup returns, so the helper waits for the first tracker
        // hit before tests look at the title or WebView.
        awaitHits(1);
        return controller;
    }

    static List<ShadowLog.LogItem> awaitHits(int count) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, idling the main
        // looper each pass so posted callbacks run; if the count is never reached it still returns
        // the logs so far.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("Tracker").size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowLog.getLogsForTag("Tracker");
    }

    static String shownHtml(PageActivity activity) {
        WebView webView = activity.findViewById(R.id.page_body);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Null means the WebView never received loadDataWithBaseURL, the call
        // WebViews.displayFragment makes.
        return loaded == null ? null : loaded.data;
    }

    @Test
    public void showsAndTracksThePageAndSurvivesRecreate() throws InterruptedException {
        ActivityController<PageActivity> controller = start(12, 34, "Welcome", "<p>Hi</p>");
        assertEquals("Welcome", controller.get().getTitle().toString());
        assertEquals("<p>Hi</p>", shownHtml(controller.get()));
        // The hit has Tracker's screen=, title=, path= format, with gathering 12 and feature 34 in
        // the path.
        assertEquals("screen=pages/show title=Welcome path=/apps/2670/gatherings/12/pages/34",
                awaitHits(1).get(0).msg);

        controller.recreate();
        assertEquals("Welcome", controller.get().getTitle().toString());
        assertEquals("<p>Hi</p>", shownHtml(controller.get()));
    }

    @Test
    public void featureWithoutPageShowsNothingAndIsTracked() throws InterruptedException {
        // Feature 35 has no page, so nothing is loaded into the WebView, yet the view is still
        // tracked.
        ActivityController<PageActivity> controller = start(12, 35, "Empty", null);
        assertNull(shownHtml(controller.get()));
        assertEquals("screen=pages/show title=Empty path=/apps/2670/gatherings/12/pages/35",
                awaitHits(1).get(0).msg);
    }
}
