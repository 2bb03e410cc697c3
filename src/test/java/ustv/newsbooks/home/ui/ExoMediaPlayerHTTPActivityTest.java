package ustv.newsbooks.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import example.media.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.tap196.pro.R;
import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.model.RecentlyWatchedList;
import ustv.newsbooks.home.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerHTTPActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        settings().edit().putString("username", "viewer").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static PreferenceStore store() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "mypref", Context.MODE_PRIVATE);
    }

    static Channels channel(String id, String name, String category) {
        return new Channels(id, name, "", "", "", "", "", "", category, "");
    }

    static ActivityController<ExoMediaPlayerHTTPActivity> launch(Channels channel, String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoMediaPlayerHTTPActivity.class)
                .putExtra("channel", channel).putExtra("source_number", source);
        return Robolectric.buildActivity(ExoMediaPlayerHTTPActivity.class, intent).setup();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited 10 s", condition.getAsBoolean());
    }

    static SimpleExoPlayer player(ExoMediaPlayerHTTPActivity activity) {
        return ((SimpleExoPlayerView) activity.findViewById(R.id.simple_player)).getPlayer();
    }

    static ExoMediaPlayerHTTPActivity playing(Channels channel, String source) throws InterruptedException {
        final ExoMediaPlayerHTTPActivity activity = launch(channel, source).get();
        waitFor(() -> player(activity) != null && player(activity).getPlaybackState() == ExoPlayer.STATE_READY);
        return activity;
    }

    static String snackbar(ExoMediaPlayerHTTPActivity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void opensChannelPlaysChosenSourceAndSavesItRecentlyWatched() throws Exception {
        for (String source : new String[]{"1", "2", "3"}) {
            ExoMediaPlayerHTTPActivity activity = playing(channel("2", "News Two", "News"), source);
            assertEquals("http://media.example/live/2/" + source + ".m3u8", player(activity).getUri().toString());
        }
        RecentlyWatchedList saved = new RecentlyWatchedList();
        java.util.List<Channels> list = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(channel("9" + i, i == 5 ? "News One" : "Old " + i, "News"));
        }
        saved.setChannels(list);
        PreferenceStore store = store();
        store.putObject("RECENTLY_WATCHED_LIST", saved);
        store.commit();
        playing(channel("1", "News One", "News"), "1");
        list = store().getObject("RECENTLY_WATCHED_LIST", RecentlyWatchedList.class).getChannels();
        assertEquals(19, list.size());
        assertEquals("Old 1", list.get(0).getName());
        assertEquals("News One", list.get(18).getName());
        assertEquals("http://media.example/live/1/1.m3u8", list.get(18).getHttpStream());
    }

    @Test
    public void withoutChannelShowsToast() {
        launch(null, "1");
        assertEquals("Somthing went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAnswersShowSnackbars() throws Exception {
        assertEquals("No Channel to against this id!", snackbar(launch(channel("77", "None", "News"), "1").get()));
        settings().edit().putString("username", "stranger").commit();
        assertTrue(snackbar(launch(channel("1", "News One", "News"), "1").get()).startsWith("Not Authorized user."));
        settings().edit().putString("username", "").commit();
        assertEquals("Somthing went wrong. Please try again.", snackbar(launch(channel("1", "News One", "News"), "1").get()));
        server.stop();
        assertEquals("No Internet.", snackbar(launch(channel("1", "News One", "News"), "1").get()));
    }

    @Test
    public void returnAfterStopAndFailingStreamFetchTheChannelAgain() throws Exception {
        ActivityController<ExoMediaPlayerHTTPActivity> controller = launch(channel("1", "News One", "News"), "1");
        waitFor(() -> player(controller.get()) != null && player(controller.get()).getPlaybackState() == ExoPlayer.STATE_READY);
        controller.pause().stop().restart().resume();
        waitFor(() -> server.requests.stream().filter(p -> p.equals("/live/1/1.m3u8")).count() == 2);
        ExoMediaPlayerHTTPActivity offAir = launch(channel("4", "Sports Off Air", "Sports"), "1").get();
        waitFor(() -> server.requests.stream().filter(p -> p.equals("/live/4/1.m3u8")).count() >= 3);
        server.stop();
        assertEquals("No Internet.", snackbar(offAir));
    }
}
