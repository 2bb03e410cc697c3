/* Stand-in for Google Analytics: one per application; the trackers it made get the activity start and stop reports as hits. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        // A changed application context gets a fresh instance without the earlier trackers,
        // whereas the library keeps one instance per process.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The tracking id is ignored here.
     */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        trackers.add(tracker);
        return tracker;
    }

    public void reportActivityStart(Activity activity) {
        report("activityStart", activity);
    }

    public void reportActivityStop(Activity activity) {
        report("activityStop", activity);
    }

    private void report(String type, Activity activity) {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", type);
        hit.put("activity", activity.getLocalClassName());
        for (Tracker tracker : trackers) {
            tracker.send(hit);
        }
    }
}
