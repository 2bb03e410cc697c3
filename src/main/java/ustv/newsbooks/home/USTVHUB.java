/*
 * Process-wide setup: the image loader singleton gets default settings in onCreate, before screens
 * use it, and getDefaultTracker lazily builds one shared analytics tracker.
 */
package ustv.newsbooks.home;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class USTVHUB extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Synchronized so that concurrent first calls can't build two trackers; later calls return the
     * cached one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
        }
        return tracker;
    }
}
