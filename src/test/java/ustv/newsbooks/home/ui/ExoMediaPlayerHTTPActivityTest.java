/*
 * Robolectric tests of the HTTP player screen against a local ApiServer, driven through intent
 * extras and the same preference files the app reads: settings() for AppSettings keys, store() for
 * the "mypref" channel lists. Each test starts a new server and sets the username to viewer, and
 * launch runs the activity up to resumed. Requests finish on background threads and answer through
 * the main looper, so waitFor polls and idles that looper until a condition holds. Assertions then
 * read views, the player, started intents, logs, toasts, dialogs and saved preferences.
 */
package ustv.newsbooks.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

import example.media.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tv.tap196.pro.R;
import ustv.newsbooks.home.USTVHUB;
import ustv.newsbooks.home.adapters.TabPagerAdapter;
import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.model.RecentlyWatchedList;
import ustv.newsbooks.home.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ExoMediaPlayerHTTPActivityTest {
    /**
     * Fresh for each test and stopped in tearDown; its requests list records each path fetched,
     * which later tests count.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        // commit() writes synchronously, so the next activity launched reads viewer. Tests that
        // change the name rely on this reset before the following test.
        settings().edit().putString("username", "viewer").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The default preferences that AppSettings wraps, so keys written here steer the activity's
     * settings.
     */
    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The same file ChannelListLoader reads, so lists saved here are the ones the app code loads.
     */
    static PreferenceStore store() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "mypref", Context.MODE_PRIVATE);
    }

    /**
     * Stream fields are left empty, so the stream URLs asserted later can't have come from this
     * object.
     */
    static Channels channel(String id, String name, String category) {
        return new Channels(id, name, "", "", "", "", "", "", category, "");
    }

    /**
     * setup() drives create, start and resume. The controller is returned so that tests can pause,
     * stop and restart the same activity.
     */
    static ActivityController<ExoMediaPlayerHTTPActivity> launch(Channels channel, String source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExoMediaPlayerHTTPActivity.class)
                .putExtra("channel", channel).putExtra("source_number", source);
        return Robolectric.buildActivity(ExoMediaPlayerHTTPActivity.class, intent).setup();
    }

    /**
     * Checks first, then per round sleeps 20 ms and idles the main looper so that posted network
     * callbacks run. After 10 seconds the final assert fails the test.
     */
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
        waitFor(() -> ready(activity));
        return activity;
    }

    static boolean ready(ExoMediaPlayerHTTPActivity activity) {
        // Null-checked first, since the view may have no player yet.
        return player(activity) != null && player(activity).getPlaybackState() == ExoPlayer.STATE_READY;
    }

    static String snackbar(ExoMediaPlayerHTTPActivity activity) throws InterruptedException {
        // Waits until the design library's snackbar text view exists, then reads its text.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void opensChannelPlaysChosenSourceAndSavesItRecentlyWatched() throws Exception {
        // Each source number picks its own stream path: channel 2 with source 3 is expected at
        // /live/2/3.m3u8.
        for (String source : new String[]{"1", "2", "3"}) {
            ExoMediaPlayerHTTPActivity activity = playing(channel("2", "News Two", "News"), source);
            assertEquals("http://media.example/live/2/" + source + ".m3u8", player(activity).getUri().toString());
        }
        RecentlyWatchedList saved = new RecentlyWatchedList();
        List<Channels> list = new ArrayList<>();
        // Twenty seeded entries; index 5 has the name News One but the id 95, not the 1 that is
        // played next.
        for (int i = 0; i < 20; i++) {
            list.add(channel("9" + i, i == 5 ? "News One" : "Old " + i, "News"));
        }
        saved.setChannels(list);
        PreferenceStore store = store();
        store.putObject("RECENTLY_WATCHED_LIST", saved);
        store.commit();
        playing(channel("1", "News One", "News"), "1");
        list = store().getObject("RECENTLY_WATCHED_LIST", RecentlyWatchedList.class).getChannels();
        // From the 20 seeded entries plus the new one, 19 remain. Old 0 is gone, and the new News
        // One sits last with the stream URL the activity fetched.
        assertEquals(19, list.size());
        assertEquals("Old 1", list.get(0).getName());
        assertEquals("News One", list.get(18).getName());
        assertEquals("http://media.example/live/1/1.m3u8", list.get(18).getHttpStream());
    }

    @Test
    public void withoutChannelShowsToast() {
        // With no channel extra, the activity reports the generic error as a toast.
        launch(null, "1");
        assertEquals("Somthing went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAnswersShowSnackbars() throws Exception {
        // Each launch provokes one server answer: an unknown id, a username the server refuses, an
        // empty username, and finally no server at all. ResponseCallback reports that last case as
        // null, and the activity shows it as No Internet.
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
        waitFor(() -> ready(controller.get()));
        // Returning from stop must fetch the stream again, so the same path is requested a second
        // time.
        controller.pause().stop().restart().resume();
        waitFor(() -> server.requests.stream().filter(p -> p.equals("/live/1/1.m3u8")).count() == 2);
        ExoMediaPlayerHTTPActivity offAir = launch(channel("4", "Sports Off Air", "Sports"), "1").get();
        // Channel 4's stream is expected to be requested repeatedly, and at least three requests
        // show the retries. Once the server is gone, the activity shows No Internet.
        waitFor(() -> server.requests.stream().filter(p -> p.equals("/live/4/1.m3u8")).count() >= 3);
        server.stop();
        assertEquals("No Internet.", snackbar(offAir));
    }

    /**
     * Resource id the view's background drawable was created from, which tells which icon a button
     * shows.
     */
    static int background(ExoMediaPlayerHTTPActivity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    static ListFragment tab(ExoMediaPlayerHTTPActivity activity, int position) {
        // Fragments come from the pager adapter by position: 0 is Related and 1 is Favorites.
        return (ListFragment) ((TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
    }

    static String logs(String tag) {
        // Messages logged under the tag, in order, one per line.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    static void saveChannels(String key, Channels... channels) {
        PreferenceStore store = store();
        // Saved as an array because ChannelListLoader reads Channels[] from these keys.
        store.putObject(key, channels);
        store.commit();
    }

    @Test
    public void controlsShowHideAndPausePlayback() throws Exception {
        ExoMediaPlayerHTTPActivity activity = playing(channel("1", "News One", "News"), "1");
        View controller = activity.findViewById(R.id.media_controller);
        // Once playing, the loader, play icon, controls and action bar are hidden. The toolbar
        // menu is empty because cast is off by default.
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.player_icon).getVisibility());
        assertEquals(View.GONE, controller.getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(R.drawable.ic_action_pause, background(activity, R.id.btn_playpause));
        assertEquals(0, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
        // A touch down on the video brings up the controls and the action bar together.
        activity.findViewById(R.id.simple_player).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        // Advances the looper clock by five seconds so the delayed hide runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, controller.getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        // Play/pause toggles playWhenReady and swaps the button between the pause and play icons.
        activity.findViewById(R.id.btn_playpause).performClick();
        assertFalse(player(activity).getPlayWhenReady());
        assertEquals(R.drawable.ic_action_play, background(activity, R.id.btn_playpause));
        activity.findViewById(R.id.btn_playpause).performClick();
        assertTrue(player(activity).getPlayWhenReady());
        assertEquals(R.drawable.ic_action_pause, background(activity, R.id.btn_playpause));
    }

    @Test
    public void resizeFullscreenTiltBackUpAndRefresh() throws Exception {
        ExoMediaPlayerHTTPActivity activity = playing(channel("1", "News One", "News"), "1");
        SimpleExoPlayerView video = (SimpleExoPlayerView) activity.findViewById(R.id.simple_player);
        String modes = "";
        // Each click alternates the resize mode, so three clicks read FILL, FIT, FILL.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.btn_resize).performClick();
            modes += video.getResizeMode();
        }
        assertEquals("" + AspectRatioFrameLayout.RESIZE_MODE_FILL + AspectRatioFrameLayout.RESIZE_MODE_FIT + AspectRatioFrameLayout.RESIZE_MODE_FILL, modes);
        // Fullscreen hides the tabs area and the ad, locks sensor landscape, stretches the player
        // container and shows the restore icon.
        activity.findViewById(R.id.btn_fullscreen).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.hidable).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.player_container).getLayoutParams().height);
        assertEquals(R.drawable.ic_action_restore, background(activity, R.id.btn_fullscreen));
        // Tilt toggles between sensor portrait and sensor landscape; portrait also resets the
        // resize mode to FIT.
        activity.findViewById(R.id.btn_tilt).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, video.getResizeMode());
        activity.findViewById(R.id.btn_tilt).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The home button leaves fullscreen, bringing back portrait, the player_height dimension
        // and the full icon.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hidable).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.player_height), activity.findViewById(R.id.player_container).getLayoutParams().height);
        assertEquals(R.drawable.ic_action_full, background(activity, R.id.btn_fullscreen));
        activity.findViewById(R.id.btn_fullscreen).performClick();
        // The first back leaves fullscreen without finishing; only the second back finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hidable).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = playing(channel("2", "News Two", "News"), "1");
        // Refresh finishes and starts the player again with the same channel.
        activity.findViewById(R.id.btn_refresh).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("2", ((Channels) shadowOf(activity).getNextStartedActivity().getParcelableExtra("channel")).getId());
    }

    @Test
    public void fullPlayerOpensFullscreenWithoutTabsOrBanner() throws Exception {
        // Full Player mode opens fullscreen with no fullscreen button and no tabs but still shows
        // one banner. Back then finishes at once instead of leaving fullscreen.
        settings().edit().putString("s_PlayerViewSettings", "Full Player").putString("banner_ad_unit_id", "banner-unit").commit();
        ExoMediaPlayerHTTPActivity activity = playing(channel("1", "News One", "News"), "1");
        assertEquals(View.GONE, activity.findViewById(R.id.hidable).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_fullscreen).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextAndPreviousStepThroughSavedChannelsAndWrap() throws Exception {
        ExoMediaPlayerHTTPActivity activity = playing(channel("1", "News One", "News"), "2");
        // With no saved CHANNEL_LIST, next starts nothing.
        activity.findViewById(R.id.next_channel).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        saveChannels("CHANNEL_LIST", channel("1", "News One", "News"), channel("2", "News Two", "News"), channel("3", "Sports One", "Sports"));
        // Trace: index 2 is the last of three, so next wraps to index 0 (channel 1) and keeps
        // source 2. Previous from 0 then wraps back to index 2 (channel 3), and each step stores
        // the new index.
        settings().edit().putInt("selected_channel_index", 2).commit();
        activity.findViewById(R.id.next_channel).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", ((Channels) next.getParcelableExtra("channel")).getId());
        assertEquals("2", next.getStringExtra("source_number"));
        assertEquals(0, settings().getInt("selected_channel_index", -1));
        activity.findViewById(R.id.back_channel).performClick();
        assertEquals("3", ((Channels) shadowOf(activity).getNextStartedActivity().getParcelableExtra("channel")).getId());
        assertEquals(2, settings().getInt("selected_channel_index", -1));
    }

    @Test
    public void tabsListRelatedChannelsAndFavoritesAndOpenTheChosenOne() throws Exception {
        // Related shows same-category channels other than the playing one, so only News Two;
        // Favorites shows its own list, Sports One.
        saveChannels("CHANNEL_LIST", channel("1", "News One", "News"), channel("2", "News Two", "News"), channel("3", "Sports One", "Sports"));
        saveChannels("FAVORITES_LIST", channel("3", "Sports One", "Sports"));
        ExoMediaPlayerHTTPActivity activity = playing(channel("1", "News One", "News"), "3");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("RELATED", tabs.getTabAt(0).getText().toString());
        assertEquals("FAVORITES", tabs.getTabAt(1).getText().toString());
        ListFragment related = tab(activity, 0), favorites = tab(activity, 1);
        // The lists are filled when each fragment's activity is created, so the test waits until
        // both adapters exist.
        waitFor(() -> related.getListAdapter() != null && favorites.getListAdapter() != null);
        assertEquals(1, related.getListAdapter().getCount());
        assertEquals("News Two", related.getListAdapter().getItem(0));
        assertEquals(1, favorites.getListAdapter().getCount());
        assertEquals("Sports One", favorites.getListAdapter().getItem(0));
        // A tap on a related row opens channel 2 and carries the launch's source number, 3.
        related.getListView().performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", ((Channels) next.getParcelableExtra("channel")).getId());
        assertEquals("3", next.getStringExtra("source_number"));
    }

    @Test
    public void castPlaysTheChosenSourceOnTheDeviceAndBackLocally() throws Exception {
        // With cast on, the toolbar gets a Cast item. Choosing it sends the cast stream for source
        // 2 to the device and hides the local video, and choosing it again resumes local playback
        // of the same source. A stop and restart then builds a new player.
        settings().edit().putBoolean("cast_enabled", true).commit();
        ActivityController<ExoMediaPlayerHTTPActivity> controller = launch(channel("1", "News One", "News"), "2");
        ExoMediaPlayerHTTPActivity activity = controller.get();
        waitFor(() -> ready(activity));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Cast", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // The Cast log line carries the URL, the quoted title and the image sent to the device.
        waitFor(() -> logs("Cast").contains("device plays http://media.example/cast/1/2.mp4 \"News One\" http://media.example/app/foot/chromecast.png"));
        assertEquals(View.GONE, activity.findViewById(R.id.simple_player).getVisibility());
        activity.findViewById(R.id.btn_playpause).performClick();
        assertEquals(R.drawable.ic_action_pause, background(activity, R.id.btn_playpause));
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        waitFor(() -> activity.findViewById(R.id.simple_player).getVisibility() == View.VISIBLE && ready(activity));
        assertEquals("http://media.example/live/1/2.m3u8", player(activity).getUri().toString());
        SimpleExoPlayer local = player(activity);
        controller.pause().stop().restart().resume();
        // Comparing with the earlier instance shows that the player was rebuilt after the restart,
        // not reused.
        waitFor(() -> player(activity) != local && ready(activity));
    }

    @Test
    public void adsFollowTheirProviderAndMode() throws Exception {
        // AdinCube for both ad types: the log order shows initialisation before each load, with
        // the interstitial shown last.
        settings().edit().putString("banner_provider", "adincube").putString("interstitial_provider", "adincube")
                .putBoolean("interstitial_enabled", true).putString("interstitial_ad_unit_id", "interstitial-unit").commit();
        launch(channel("1", "News One", "News"), "1");
        assertEquals("AdinCube initialised: YOUR_ADINCUBE_APP_KEY\nAdinCube interstitial loaded\nAdinCube initialised: YOUR_ADINCUBE_APP_KEY\n"
                + "AdinCube banner loaded\nAdinCube interstitial shown", logs("Ads"));
        ShadowLog.clear();
        // With AdMob, the AdView is inserted at index 1 of ad_container while bannerView is
        // hidden.
        settings().edit().putString("banner_provider", "admob").putString("interstitial_provider", "admob").putString("banner_ad_unit_id", "banner-unit").commit();
        ExoMediaPlayerHTTPActivity activity = launch(channel("1", "News One", "News"), "1").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.bannerView).getVisibility());
        assertEquals("AdMob banner loaded: banner-unit\nAdMob interstitial shown: interstitial-unit", logs("Ads"));
        // Own ads in mode 1 with interval 2 and a zeroed counter: the first stop shows no dialog,
        // and the second shows it and leaves play_count at 0.
        settings().edit().putString("interstitial_provider", "ourad").putInt("interstitial_mode", 1).putInt("interstitial_interval", 2).putInt("play_count", 0).commit();
        launch(channel("1", "News One", "News"), "1").pause().stop();
        assertNull(ShadowDialog.getLatestDialog());
        ActivityController<ExoMediaPlayerHTTPActivity> controller = launch(channel("1", "News One", "News"), "1").pause().stop();
        assertEquals(0, settings().getInt("play_count", -1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) dialog.findViewById(R.id.our_ad);
        // Waits for the ad image to be fetched from the server and decoded at its 64-pixel width.
        waitFor(() -> server.requests.contains("/app/foot/our_ad.png") && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        // Tapping the image opens the ad's link page, and the close button dismisses the dialog.
        image.performClick();
        assertEquals("http://media.example/app/foot/our_ad.php", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void languageAndTealTheme() {
        // With French language and the Teal theme, the default locale switches to fr and the tabs
        // take the theme's background colour.
        settings().edit().putString("s_LanguageSettings", "French").putString("s_themeSettings", "Teal").commit();
        ExoMediaPlayerHTTPActivity activity = launch(channel("1", "News One", "News"), "1").get();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(0xFF008080, ((ColorDrawable) activity.findViewById(R.id.tabs).getBackground()).getColor());
        settings().edit().putString("s_LanguageSettings", "German").commit();
        launch(channel("1", "News One", "News"), "1");
        assertEquals("it", Locale.getDefault().getLanguage());
    }

    @Test
    public void analyticsGetsScreenViewChannelEventAndStartStopReports() {
        // One launch and stop must send exactly four hits, in order. The event uses the channel's
        // category, the action View and the channel's name.
        launch(channel("3", "Sports One", "Sports"), "1").pause().stop();
        List<Map<String, String>> hits = ((USTVHUB) RuntimeEnvironment.getApplication()).getDefaultTracker().hits;
        assertEquals("[screenview, event, activityStart, activityStop]", hits.stream().map(hit -> hit.get("type")).collect(Collectors.toList()).toString());
        assertEquals("PlayerActivity", hits.get(0).get("screen"));
        assertEquals("Sports/View/Sports One", hits.get(1).get("category") + "/" + hits.get(1).get("action") + "/" + hits.get(1).get("label"));
    }
}
