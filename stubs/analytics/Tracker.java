/*
 * Stand-in for the analytics service behind FeatureActivity.trackView(): it writes each screen
 * view hit to android.util.Log under the tag "Tracker" instead of sending it.
 */
package analytics;

import android.util.Log;

public final class Tracker {

    private Tracker() {
    }

    public static void trackView(String screen, String title, String path) {
        Log.i("Tracker", "screen=" + screen + " title=" + title + " path=" + path);
    }
}
