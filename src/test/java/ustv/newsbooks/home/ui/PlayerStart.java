/*
 * Drives the player screen under Robolectric from JVM system properties and prints a text report
 * after launch and after each press. start() starts the API server, stores the settings and the
 * channel and favourite lists, launches the chosen channel and source, then applies each
 * comma-separated press. show() pumps the main looper and prints playback, layout, tab, toast,
 * snackbar and dialog state. It also follows any player screen the activity started by replacing
 * the controller field, so each press reads the activity from that field anew.
 */
package ustv.newsbooks.home.ui;

import static org.robolectric.Shadows.shadowOf;
import static ustv.newsbooks.home.ui.ExoMediaPlayerHTTPActivityTest.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import example.media.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tv.tap196.pro.R;
import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.model.RecentlyWatchedList;

// The start (README): the API stand-in with the channels of stubs/api/channels.json, then the player screen on
// -Dchannel and -Dsource, with -Dsettings=key=value,... and -Dfavorites=ids; -Dpress=... presses the screen.
@RunWith(RobolectricTestRunner.class)
public class PlayerStart {
    private ActivityController<ExoMediaPlayerHTTPActivity> controller;

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // Set before the properties are read, so a username entry in -Dsettings overrides it.
        SharedPreferences.Editor editor = settings().edit().putString("username", "viewer");
        // An unset property gives one empty entry, which is skipped because it has no '='. As an
        // example, x=true,n=-3,s=en stores a boolean, an int and a string.
        for (String setting : System.getProperty("settings", "").split(",")) {
            // The limit of 2 keeps any later '=' in the value: q=a=b gives key q and value a=b.
            String[] pair = setting.split("=", 2);
            String value = pair.length < 2 ? null : pair[1];
            if (value == null) {
                continue;
            } else if (value.matches("true|false")) {
                editor.putBoolean(pair[0], Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                editor.putInt(pair[0], Integer.parseInt(value));
            } else {
                editor.putString(pair[0], value);
            }
        }
        // commit() writes synchronously, so the activity launched below reads these values.
        editor.commit();
        JSONArray data = server.data.getJSONArray("channels");
        // Commas on both ends make the search match whole ids: -Dfavorites=1,12 gives ,1,12, which
        // does not contain ,2, for channel 2.
        String id = System.getProperty("channel", "1"), favoriteIds = "," + System.getProperty("favorites", "") + ",";
        List<Channels> channels = new ArrayList<>(), favorites = new ArrayList<>();
        // An id not in the data still launches with channel(id, "?", "?"); an empty -Dchannel
        // passes null.
        Channels chosen = id.isEmpty() ? null : channel(id, "?", "?");
        for (int i = 0; i < data.length(); i++) {
            JSONObject c = data.getJSONObject(i);
            Channels channel = new Channels(c.getString("pk_id"), c.getString("channel_name"), "", "", "", "", "", c.getString("cat_id"), c.getString("cat_name"), c.getString("country"));
            channels.add(channel);
            // If ids repeat, the last entry with a matching pk_id wins.
            chosen = channel.getId().equals(id) ? channel : chosen;
            if (favoriteIds.contains("," + channel.getId() + ",")) {
                favorites.add(channel);
            }
        }
        saveChannels("CHANNEL_LIST", channels.toArray(new Channels[0]));
        saveChannels("FAVORITES_LIST", favorites.toArray(new Channels[0]));
        // The proxy properties still point at the closed port, so requests the screen sends
        // through them fail to connect.
        if (System.getProperty("server", "").equals("stopped")) {
            server.stop();
        }
        ShadowLog.stream = System.out;
        controller = launch(chosen, System.getProperty("source", "1"));
        show("open channel " + id);
        // Presses run in the given order, and empty entries are skipped.
        for (String press : System.getProperty("press", "").split(",")) {
            ExoMediaPlayerHTTPActivity activity = controller.get();
            if (press.isEmpty()) {
                continue;
            } else if (press.equals("back")) {
                activity.onBackPressed();
            } else if (press.equals("tap")) {
                // Sends a lone ACTION_DOWN at 0,0 with no matching ACTION_UP.
                activity.findViewById(R.id.simple_player).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            } else if (press.equals("cast")) {
                Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
                menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
            } else if (press.equals("leave")) {
                // Runs the lifecycle of leaving the screen and returning to it.
                controller.pause().stop().restart().resume();
            } else if (press.equals("related") || press.equals("favorites")) {
                // Tab 0 is used for related and tab 1 for favorites; the click goes to row 0 with
                // a null view and id 0.
                tab(activity, press.equals("related") ? 0 : 1).getListView().performItemClick(null, 0, 0);
            } else {
                // Any other word is taken as a view id name; getIdentifier gives 0 when no such id
                // exists.
                activity.findViewById(activity.getResources().getIdentifier(press, "id", activity.getPackageName())).performClick();
            }
            show("press " + press);
        }
        server.stop();
    }

    private void show(String step) throws InterruptedException {
        ExoMediaPlayerHTTPActivity activity = controller.get();
        // A finishing screen is taken through destroy so that its teardown runs before the report.
        if (activity.isFinishing() && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Waits about 2 s in 20 ms steps, running main-looper work posted in the meantime, such as
        // player state reports from background threads.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== after " + step + (activity.isFinishing() ? " (screen closed)" : ""));
        RecentlyWatchedList recent = store().getObject("RECENTLY_WATCHED_LIST", RecentlyWatchedList.class);
        if (recent != null) {
            System.out.println("recently watched (last = playing): " + recent.getChannels().stream().map(Channels::getName).collect(Collectors.toList()));
        }
        SimpleExoPlayerView video = (SimpleExoPlayerView) activity.findViewById(R.id.simple_player);
        if (video != null && video.getPlayer() != null) {
            System.out.println("stream: " + video.getPlayer().getUri() + ", state " + video.getPlayer().getPlaybackState() + " (3 = READY), playing "
                    + video.getPlayer().getPlayWhenReady() + ", video shown " + (video.getVisibility() == View.VISIBLE) + ", resize mode " + video.getResizeMode());
            System.out.println("controls shown " + (activity.findViewById(R.id.media_controller).getVisibility() == View.VISIBLE)
                    + ", fullscreen " + (activity.findViewById(R.id.hidable).getVisibility() != View.VISIBLE) + ", orientation " + activity.getRequestedOrientation());
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // A ColorDrawable's ARGB value is printed in hex, so opaque blue 0xFF0000FF prints as
        // ff0000ff.
        System.out.println("locale " + Locale.getDefault() + ", tabs background " + (tabs.getBackground() instanceof ColorDrawable
                ? Integer.toHexString(((ColorDrawable) tabs.getBackground()).getColor()) : "default"));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ListFragment list = tab(activity, i);
            List<Object> names = new ArrayList<>();
            // The adapter null check sits in the loop test, so a list without an adapter prints
            // [].
            for (int j = 0; list.getListAdapter() != null && j < list.getListAdapter().getCount(); j++) {
                names.add(list.getListAdapter().getItem(j));
            }
            System.out.println("tab " + tabs.getTabAt(i).getText() + ": " + names);
        }
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + ", snackbar: " + (snackbar == null ? null : snackbar.getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Drawable image = ((ImageView) dialog.findViewById(R.id.our_ad)).getDrawable();
            System.out.println("dialog: our ad, image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }
        // Robolectric removes the intent it returns, so each started activity is handled once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            // An explicit intent is built into a new player activity and show() recurses to report
            // it; the intent's channel extra must be a Channels.
            controller = Robolectric.buildActivity(ExoMediaPlayerHTTPActivity.class, next).setup();
            show("opening " + ((Channels) next.getParcelableExtra("channel")).getName());
        } else if (next != null) {
            System.out.println("opens: " + next);
        }
    }
}
