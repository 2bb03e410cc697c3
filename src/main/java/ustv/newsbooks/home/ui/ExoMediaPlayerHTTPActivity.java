/*
 * Plays a TV channel's live HLS stream in ExoPlayer after asking the server for the channel's
 * current links by id. onCreate sets the locale and logs analytics, then initPlayerUi reads the
 * channel and source number from the intent, binds the views and calls fetchChannelAndPlay. Its
 * callback rebuilds the channel with links decrypted by the native Crypt, saves it to the recently
 * watched list, builds the tabs and hands the chosen link to playStream. Player errors, a cast
 * disconnect and a resume after a stop go through refetchChannel, while a cast connect goes
 * through castChannel, which stops local playback and plays the cast link on the receiver. The
 * channel buttons and the refresh button restart the activity with a new channel extra, and ads
 * are shown at start or stop according to AppSettings.
 */
package ustv.newsbooks.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.BannerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.casty.Casty;
import pl.droidsonroids.casty.MediaData;

import tv.tap196.pro.R;
import ustv.newsbooks.home.USTVHUB;
import ustv.newsbooks.home.adapters.TabPagerAdapter;
import ustv.newsbooks.home.fragments.RelatedChannelsFragment;
import ustv.newsbooks.home.fragments.FavoritesFragment;
import ustv.newsbooks.home.model.Channels;
import ustv.newsbooks.home.model.RecentlyWatchedList;
import ustv.newsbooks.home.utils.AppSettings;
import ustv.newsbooks.home.utils.ChannelListLoader;
import ustv.newsbooks.home.utils.PreferenceStore;
import ustv.newsbooks.home.utils.RequestUtils;
import ustv.newsbooks.home.utils.SnackbarUtils;
import ustv.newsbooks.home.utils.webservice.NetworkManager;
import ustv.newsbooks.home.utils.webservice.ResponseCallback;

/**
 * The player is created only in playStream, and the previous instance is released there, in
 * castChannel, in onStop and in onDestroy, so at most one local player exists per activity.
 */
public class ExoMediaPlayerHTTPActivity extends AppCompatActivity {

    private Handler handler = new Handler();

    protected Toolbar toolbar;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected View rootView;

    /**
     * The mode is static, so it outlives this activity when refresh or the channel buttons finish
     * it and start a new one in the same process. The resize and tilt buttons advance it through
     * three string states.
     */
    private static class ResizeState {
        static String mode = "DEFAULT";
    }

    private FrameLayout overlayContainer;
    private RelativeLayout mediaControllerLayout, playerContainer;
    private ImageView playPauseButton, fullscreenButton, resizeButton, tiltButton, refreshButton,playerIcon, backChannelButton, nextChannelButton;
    /**
     * The runnable hides the same controls that a tap hides. It is posted 5000 ms after a tap
     * reveals the controls.
     */
    private Handler hideHandler;
    private Runnable hideRunnable;
    private LinearLayout hidableLayout, adContainer, errorOverlay;
    private ContentLoadingProgressBar loadingBar;
    private BannerView bannerView;

    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory dataSourceFactory;
    private TrackSelection.Factory trackSelectionFactory;
    private TrackSelector trackSelector;
    /**
     * Null whenever there is no local playback. Click handlers check for null because onStop
     * releases the player while the buttons stay attached.
     */
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;
    private ExoPlayer.EventListener eventListener;

    private Channels channel;
    private AppSettings appSettings;
    private SharedPreferences preferences;

    /**
     * Changed only by toggleFullscreen. Back, home and the tilt button read it.
     */
    private boolean fullscreen = false;
    /**
     * Cleared by hideOverlay. While it is true, back hides the overlay instead of leaving.
     */
    private boolean overlayVisible = false;
    private boolean isFirstLoad = true;
    private String playerType = "exoplayer";
    /**
     * Values "1", "2" and "3" pick the first, second or third link. Any other value matches no
     * branch, so nothing is played or cast.
     */
    private String sourceNumber = "1";
    /**
     * Never reset in this instance, so only the first READY state hides the controls. Later
     * refetched streams leave them as the user left them.
     */
    private boolean hasStarted = false;
    /**
     * The tilt button flips this between portrait and landscape while fullscreen.
     */
    private boolean orientationLocked = false;
    /**
     * Set by the cast connect listener. onStop reads it to decide whether the local stream must be
     * reloaded on resume.
     */
    private boolean castConnected = false;
    /**
     * Set in onStop when not casting, because onStop releases the player. It is never cleared, so
     * after the first stop every resume fetches the links again.
     */
    private boolean reloadOnResume = false;
    private Casty castManager;
    /**
     * Its bytes are the key argument passed to the native Crypt in decryptUrl.
     */
    String cryptKey = "CRYPT_KEY_PLACEHOLDER";
    /**
     * Read once in onCreate. "Full Player" keeps the activity fullscreen: the toggle is hidden, no
     * banner or tabs are set up, and back and home finish at once. An empty value means the normal
     * layout.
     */
    private String playerViewSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The native library supplies Crypt and TokenURL. It must load before initPlayerUi reaches
        // fetchChannelAndPlay, which calls TokenURL.
        System.loadLibrary("compression");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        playerViewSettings = preferences.getString("s_PlayerViewSettings","");
        // Runs before setContentView so the inflated layout resolves its strings in the chosen
        // language.
        applyLocale();
        Tracker t = ((USTVHUB)getApplication()).getDefaultTracker();
        t.setScreenName("PlayerActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        setContentView(R.layout.activity_exomedia_http_player);
        // Must follow setContentView, because initPlayerUi looks up views in the inflated layout.
        initPlayerUi();
    }

    private void initPlayerUi() {
        appSettings = new AppSettings(this);
        // Marks the player active. onStop clears the flag and showInterstitial sets it again.
        appSettings.setPlayerActive(true);

        // Counts each creation of this activity. In interstitial mode 1, onStop compares the count
        // with the interval: with an interval of 3, the third stop since the last reset shows an
        // ad and sets the count back to 0.
        appSettings.setPlayCount(appSettings.getPlayCount() + 1);
        // The AdinCube interstitial is initialized only for that provider, because showAds calls
        // AdinCube.Interstitial.show only in that case.
        if (appSettings.getInterstitialProvider().equals("adincube")) {
            AdinCube.setAppKey("YOUR_ADINCUBE_APP_KEY");
            AdinCube.Interstitial.init(this);
        }
        // Created before the menu is built, since onCreateOptionsMenu adds the media route item
        // through it.
        castManager = Casty.create(this).withMiniController();

        // Only the id of this parcelled channel is used before the server reply replaces the whole
        // object.
        channel = getIntent().getParcelableExtra("channel");
        // Defaults to source "1" when the extra is missing.
        sourceNumber = getIntent().getExtras().getString("source_number", "1");
        // Without a channel none of the views are bound and nothing is fetched. Only a toast is
        // shown.
        if (null != channel) {
            Tracker t = ((USTVHUB) getApplication()).getDefaultTracker();
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(channel.getCategory())
                    .setAction("View")
                    .setLabel(channel.getName())
                    .build());

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setHomeButtonEnabled(true);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            rootView = findViewById(R.id.root);
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            hidableLayout = (LinearLayout) findViewById(R.id.hidable);
            resizeButton = (ImageView) findViewById(R.id.btn_resize);
            tiltButton = (ImageView) findViewById(R.id.btn_tilt);
            errorOverlay = (LinearLayout) findViewById(R.id.error_overlay);
            playerContainer = (RelativeLayout) findViewById(R.id.player_container);
            mediaControllerLayout = (RelativeLayout) findViewById(R.id.media_controller);
            playPauseButton = (ImageView) findViewById(R.id.btn_playpause);
            backChannelButton = (ImageView) findViewById(R.id.back_channel);
            nextChannelButton = (ImageView) findViewById(R.id.next_channel);
            fullscreenButton = (ImageView) findViewById(R.id.btn_fullscreen);
            refreshButton = (ImageView) findViewById(R.id.btn_refresh);
            adContainer = (LinearLayout) findViewById(R.id.ad_container);
            overlayContainer = (FrameLayout)findViewById(R.id.container);
            loadingBar = (ContentLoadingProgressBar) findViewById(R.id.loader);
            playerIcon = (ImageView) findViewById(R.id.player_icon);
            playerView = (SimpleExoPlayerView) findViewById(R.id.simple_player);
            bannerView = (BannerView) findViewById(R.id.bannerView);

            // Tilt is useful only in fullscreen, where toggleFullscreen shows it.
            tiltButton.setVisibility(View.GONE);

            // Runs after every view is bound, because toggleFullscreen touches the layouts, the ad
            // views and the buttons.
            if (playerViewSettings.equals("Full Player")){
                toggleFullscreen();
                fullscreenButton.setVisibility(View.GONE);
            }
            if (preferences.getString("s_themeSettings","").equals("Teal")){
                tabLayout.setBackgroundColor(Color.parseColor("#008080"));
            }

            // The request is asynchronous. Playback starts only in its callback, once the
            // decrypted links arrive.
            fetchChannelAndPlay(channel.getId());

            setupAds();

            hideHandler = new Handler();
            // Hides the same controls as the tap-to-hide path in playStream, so both leave the
            // screen in the same state.
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    playPauseButton.setVisibility(View.GONE);
                    backChannelButton.setVisibility(View.GONE);
                    nextChannelButton.setVisibility(View.GONE);
                    hideActionBar();
                    mediaControllerLayout.setVisibility(View.GONE);
                }
            };

            // A connect sends the channel's cast links to the receiver. A disconnect fetches fresh
            // links and resumes local playback.
            castManager.setOnConnectChangeListener(new Casty.OnConnectChangeListener() {
                @Override
                public void onConnected() {
                    Log.d("Casty", "Connected with Chromecast");
                    castConnected = true;
                    castChannel(channel.getId());
                }

                @Override
                public void onDisconnected() {
                    Log.d("Casty", "Disconnected from Chromecast");
                    castConnected = false;
                    refetchChannel(channel.getId());
                }
            });

        } else {
            Toast.makeText(this, "Somthing went wrong. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the banner source from AppSettings: AdinCube fills the BannerView; otherwise the
     * BannerView is hidden and an AdMob smart banner may go into adContainer. Interstitials in
     * mode 0 are shown here, when the player opens.
     */
    private void setupAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (appSettings.getBannerProvider().equals("adincube")) {
            AdinCube.setAppKey("YOUR_ADINCUBE_APP_KEY");
            AdinCube.Banner.load(bannerView);
        } else {
            bannerView.setVisibility(View.GONE);
            // Both string checks test for a non-empty unit id. Full Player mode gets no AdMob
            // banner because the player fills the screen.
            if (appSettings.getBannerAdUnitId().length() > 0 && !appSettings.getBannerAdUnitId().equals("") && !playerViewSettings.equals("Full Player")) {
                final AdView adView = new AdView(this);
                adView.setAdUnitId(appSettings.getBannerAdUnitId());
                adView.setAdSize(AdSize.SMART_BANNER);
                // Adding the view is posted to the UI thread. Showing the container and starting
                // the load happen right away.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.addView(adView);
                    }
                });
                adContainer.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
            }
        }
        // Mode 0 shows the interstitial on opening. Mode 1 is handled in onStop based on the play
        // count.
        if (appSettings.getInterstitialMode() == 0 && appSettings.isInterstitialEnabled() && appSettings.getInterstitialAdUnitId().length() > 0 && !appSettings.getInterstitialAdUnitId().equals("")) {
            showAds();
        }
    }

    /**
     * Builds two pages, Related and Favorites. An offscreen limit of 2 keeps both fragments alive
     * while the other page is shown. Each call creates a fresh adapter.
     */
    private void setupTabs(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(createRelatedFragment(), getString(R.string.related).toUpperCase());
        adapter.addFragment(new FavoritesFragment(), getString(R.string.favorites).toUpperCase());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    private void showActionBar() {
        getSupportActionBar().show();
    }

    /**
     * The fragment receives the current channel and source number as arguments, so it must be
     * built after the server reply has replaced the channel.
     */
    private Fragment createRelatedFragment(){

        Bundle b = new Bundle();

        b.putParcelable("channel", channel);
        b.putString("source_number", sourceNumber);
        Fragment fragment = new RelatedChannelsFragment();
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * The cast button and the player menu are added only when casting is enabled. Returning true
     * shows the menu even when it is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (appSettings.isCastEnabled()) {
            castManager.addMediaRouteMenuItem(menu);
            getMenuInflater().inflate(R.menu.player_menu, menu);
        }
        return true;
    }

    /**
     * The slide-down animation is started and the view is set to GONE straight away.
     * overlayVisible is cleared so back no longer targets the overlay.
     */
    public void hideOverlay() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        overlayContainer.startAnimation(anim);
        overlayContainer.setVisibility(View.GONE);
        overlayVisible = false;
    }

    /**
     * In the normal layout, up leaves fullscreen first and finishes only when already windowed. In
     * Full Player mode it always finishes. Every case still passes through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (!playerViewSettings.equals("Full Player")){
                if (fullscreen){
                    toggleFullscreen();
                }
                else{
                    finish();
                }
            }else{
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In the normal layout, back is handled in order: leave fullscreen, then hide the overlay,
     * then the default back action. Full Player mode goes straight to the default.
     */
    @Override
    public void onBackPressed() {
        if (!playerViewSettings.equals("Full Player")) {
            if (fullscreen) {
                toggleFullscreen();
            } else if (overlayVisible) {
                hideOverlay();
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Entering fullscreen hides the tabs area and both ad views, shows tilt, sets the fullscreen
     * window flag, lets the sensor pick either landscape, and makes the player container fill its
     * parent. Leaving reverses each step and restores the player_height dimension and sensor
     * portrait.
     */
    private void toggleFullscreen() {
        if (!fullscreen) {
            fullscreen = true;
            hidableLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            tiltButton.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerContainer.setLayoutParams(relParams);
            fullscreenButton.setBackgroundResource(R.drawable.ic_action_restore);
            // Brought to the front after the layout change so the controls stay drawn above the
            // player.
            mediaControllerLayout.bringToFront();
        } else {
            fullscreen = false;
            hidableLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            tiltButton.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Added after the fullscreen flag is cleared so the status bar is forced back.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.player_height));
            playerContainer.setLayoutParams(relParams);
            fullscreenButton.setBackgroundResource(R.drawable.ic_action_full);
            mediaControllerLayout.bringToFront();
        }
    }

    /**
     * Replaces any current player with a new ExoPlayer pipeline for the given URL, then attaches
     * the event listener and all control handlers. Any exception while building it ends in an
     * error dialog.
     */
    public void playStream(String streamUrl) {

        // castChannel shows the error overlay and hides the player view. A new local stream
        // switches them back.
        if (errorOverlay.getVisibility() == View.VISIBLE){
            errorOverlay.setVisibility(View.INVISIBLE);
            playerView.setVisibility(View.VISIBLE);
        }

        try {

            // The old instance is released before a new one is created, so each call leaves only
            // one live player.
            if (player != null) {
                player.release();
                player = null;
            }

            // One meter is both the data source's transfer listener and the adaptive selection's
            // input, so measured throughput decides which HLS variant is chosen.
            bandwidthMeter = new DefaultBandwidthMeter();
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerhttp"), (TransferListener) bandwidthMeter);
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            playerView.setPlayer(player);

            playerView.requestFocus();
            playerView.setKeepScreenOn(true);

            // Controls and the action bar show while the stream loads. The first READY state hides
            // them.
            mediaControllerLayout.setVisibility(View.VISIBLE);
            showActionBar();

            Uri videoURI = Uri.parse(streamUrl);
            // Every link is treated as HLS, whatever its extension, with a minimum retry count of
            // 1 and no event handler or listener.
            HlsMediaSource mediaSource = new HlsMediaSource(videoURI, dataSourceFactory, 1, null, null);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Fill is the starting scale and matches the "DEFAULT" resize state.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            eventListener = new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Buffering shows the spinner and READY hides it. Idle and ended states leave
                    // the spinner as it was.
                    if (playbackState == ExoPlayer.STATE_BUFFERING) {
                        loadingBar.setVisibility(View.VISIBLE);
                    } else if (playbackState == ExoPlayer.STATE_READY) {
                        loadingBar.setVisibility(View.GONE);
                        // Done once per activity, so the icon and controls disappear when the
                        // first frame is ready.
                        if (!hasStarted) {
                            hasStarted = true;
                            playPauseButton.setBackgroundResource(R.drawable.ic_action_pause);
                            mediaControllerLayout.setVisibility(View.GONE);
                            hideActionBar();
                            playerIcon.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.d("Exomedia","Error Occur");
                    refetchChannel(channel.getId());
                }

                @Override
                public void onPositionDiscontinuity() {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }
            };

            player.addListener(eventListener);
            // Each press toggles the controls. Revealing them cancels any pending hide and posts a
            // new one 5000 ms later, so only one hide is queued. Returning true consumes the
            // touch.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mediaControllerLayout.getVisibility() == View.VISIBLE) {
                            playPauseButton.setVisibility(View.GONE);
                            backChannelButton.setVisibility(View.GONE);
                            nextChannelButton.setVisibility(View.GONE);
                            hideActionBar();
                            mediaControllerLayout.setVisibility(View.GONE);
                        } else {
                            mediaControllerLayout.setVisibility(View.VISIBLE);
                            playPauseButton.setVisibility(View.VISIBLE);
                            backChannelButton.setVisibility(View.VISIBLE);
                            nextChannelButton.setVisibility(View.VISIBLE);
                            showActionBar();
                            hideHandler.removeCallbacks(hideRunnable);
                            hideHandler.postDelayed(hideRunnable, 5000);
                        }
                    }

                    return true;
                }

            });

            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing only clears playWhenReady, so the player keeps its buffer and
                    // resumes from the same state.
                    if (player != null && player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        playPauseButton.setBackgroundResource(R.drawable.ic_action_play);
                    } else if (player != null) {
                        player.setPlayWhenReady(true);
                        playPauseButton.setBackgroundResource(R.drawable.ic_action_pause);
                    }
                }
            });

            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFullscreen();
                }
            });

            // Restarts the activity with the same intent, so the source number and the latest
            // server copy of the channel carry over to the new instance.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appSettings.setPlayerActive(true);
                    finish();
                    startActivity(getIntent().putExtra("channel", channel));
                }
            });

            resizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cycles through three states: DEFAULT sets fill and moves to
                    // SMALL_SIZE_IN_CENTER, that sets fit and moves to LITTLE_RESIZE_FROM_DEFAULT,
                    // which sets fill and returns to DEFAULT. From DEFAULT, three taps give fill,
                    // fit, fill.
                    if (ResizeState.mode.equals("DEFAULT")){

                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        ResizeState.mode = "SMALL_SIZE_IN_CENTER";
                    }
                    else if (ResizeState.mode.equals("SMALL_SIZE_IN_CENTER")){

                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        ResizeState.mode = "LITTLE_RESIZE_FROM_DEFAULT";
                    }
                    else if (ResizeState.mode.equals("LITTLE_RESIZE_FROM_DEFAULT")){

                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        ResizeState.mode = "DEFAULT";
                    }

                }
            });

            tiltButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing outside fullscreen. The first tap turns to portrait with fit
                    // scaling and sets the resize state, so the next resize tap goes back to fill.
                    // The second tap returns to landscape and leaves the scaling alone.
                    if (fullscreen){
                        if (!orientationLocked){
                            orientationLocked = true;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            ResizeState.mode = "LITTLE_RESIZE_FROM_DEFAULT";
                        }else {
                            orientationLocked = false;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                }
            });

            nextChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelListLoader c = new ChannelListLoader(ExoMediaPlayerHTTPActivity.this);
                    if (c.getChannels().size() > 0) {
                        // Moves to the next index and wraps past the end. With 5 channels and
                        // stored index 4, the next index is 5, which is not below 5, so it becomes
                        // 0. An empty list does nothing.
                        int nextSelectedChannel = appSettings.getSelectedChannelIndex() + 1;
                        if (nextSelectedChannel >= c.getChannels().size()) {
                            nextSelectedChannel = 0;
                            appSettings.setSelectedChannelIndex(0);
                        } else {
                            appSettings.setSelectedChannelIndex(nextSelectedChannel);
                        }
                        finish();
                        // The activity is restarted with the same intent and a replaced channel
                        // extra, so the source number stays the same.
                        startActivity(getIntent().putExtra("channel", c.getChannels().get(nextSelectedChannel)));

                    }
                }
            });

            backChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelListLoader c = new ChannelListLoader(ExoMediaPlayerHTTPActivity.this);
                    if (c.getChannels().size() > 0) {
                        // Moves to the previous index and wraps below zero. With 5 channels and
                        // stored index 0, the result is -1, so it becomes 4 and that index is
                        // saved.
                        int previousSelectedChannel = appSettings.getSelectedChannelIndex() - 1;
                        if (previousSelectedChannel < 0) {
                            previousSelectedChannel = c.getChannels().size() - 1;
                            appSettings.setSelectedChannelIndex(previousSelectedChannel);
                        } else {
                            appSettings.setSelectedChannelIndex(previousSelectedChannel);
                        }
                        finish();
                        startActivity(getIntent().putExtra("channel", c.getChannels().get(previousSelectedChannel)));

                    }
                }
            });
        }
        catch (Exception e){

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("Error while loading video: \n" + e.getMessage());
            // The dialog is skipped when the activity is already finishing, since it needs a live
            // window.
            if (!isFinishing()) {
                builder.show();
            }
        }
    }

    /**
     * Posts the username and channel id to the channel endpoint. The request URL is built from the
     * string returned by the native TokenURL. The callback treats a null success flag as no
     * connection and false as a general failure.
     */
    private void fetchChannelAndPlay(String id) {
        Map<String, String> params = new HashMap<>();


        params.put("username", appSettings.getUsername());

        params.put("channel_id", id);
        NetworkManager.getInstance(this).sendRequest(RequestUtils.buildUrl(TokenURL("nothing")),
                SnackbarUtils.buildRequest(this,
                        "http://media.example/app/foot/index_pro19_v6.php?case=get_valid_link_revision","-1"+id),
                params, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onResponse(Boolean isSuccessful, JSONObject response) {
                        if (isSuccessful != null) {
                            if (isSuccessful) {
                                try {
                                    // A success value above 0 means the reply holds the channel.
                                    // Only the first element of msg.channel is used.
                                    if (response.getInt("success")>0){
                                        JSONObject json_channel = response.getJSONObject("msg").getJSONArray("channel").getJSONObject(0);
                                        // The stream and rtmp fields are Base64 text decrypted by
                                        // decryptUrl, while the other fields are kept as sent. A
                                        // missing key throws JSONException, which ends in the
                                        // not-authorized message.
                                        channel = new Channels(
                                                json_channel.getString("pk_id"),
                                                json_channel.getString("channel_name"),
                                                json_channel.getString("img"),
                                                decryptUrl(json_channel.getString("http_stream")),
                                                decryptUrl(json_channel.getString("http_stream2")),
                                                decryptUrl(json_channel.getString("http_stream3")),
                                                decryptUrl(json_channel.getString("rtmp_stream1")),
                                                json_channel.getString("cat_id"),
                                                json_channel.getString("cat_name"),
                                                json_channel.getString("country")
                                        );
                                        channel.setRtmpStream2(decryptUrl(json_channel.getString("rtmp_stream2")));
                                        channel.setRtmpStream3(decryptUrl(json_channel.getString("rtmp_stream3")));
                                        // link_to_play is stored as sent, without decryption.
                                        channel.setLinkToPlay(json_channel.getString("link_to_play"));

                                        // Stores the server copy in the history before playback
                                        // starts, so the entry exists even if the stream fails.
                                        saveRecentlyWatched(channel);

                                        // Tabs exist only in the normal layout. They are built
                                        // here, after the channel is replaced, so the related page
                                        // gets the server copy.
                                        if (!playerViewSettings.equals("Full Player")) {
                                            setupTabs(viewPager);
                                            tabLayout.setupWithViewPager(viewPager);
                                        }

                                        // The source number picks the link. A value outside "1" to
                                        // "3" plays nothing.
                                        if (sourceNumber.equals("1")){
                                            playStream(channel.getHttpStream());
                                        }
                                        else if (sourceNumber.equals("2")){
                                            playStream(channel.getHttpStream2());
                                        }
                                        else if (sourceNumber.equals("3")){
                                            playStream(channel.getHttpStream3());
                                        }
                                    }
                                    else {
                                        SnackbarUtils.showMessage(rootView, "No Channel to against this id!");
                                    }
                                } catch (JSONException e) {
                                    Log.i("Error", e.toString());
                                    SnackbarUtils.showMessage(rootView, "Not Authorized user. Please contact at contact@support.example");
                                }
                            } else {
                                Log.d("issucess", "false");
                                SnackbarUtils.showMessage(rootView, "Somthing went wrong. Please try again.");
                            }
                        } else {
                            SnackbarUtils.showMessage(rootView, "No Internet.");
                        }
                    }
                });
    }

    /**
     * Sends the same request as fetchChannelAndPlay but skips the history save and the tabs. It
     * serves recovery after a player error, a cast disconnect or a resume. Its catch takes any
     * Exception, not only JSONException.
     */
    private void refetchChannel(String id) {
        Map<String, String> params = new HashMap<>();

        params.put("username", appSettings.getUsername());
        params.put("channel_id", id);
        NetworkManager.getInstance(this).sendRequest(RequestUtils.buildUrl(TokenURL("nothing")),
                SnackbarUtils.buildRequest(this,
                        "http://media.example/app/foot/index_pro19_v6.php?case=get_valid_link_revision","-1"+id),
                params, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onResponse(Boolean isSuccessful, JSONObject response) {
                        if (isSuccessful != null) {
                            if (isSuccessful) {
                                try {
                                    if (response.getInt("success")>0){
                                        JSONObject json_channel = response.getJSONObject("msg").getJSONArray("channel").getJSONObject(0);
                                        channel = new Channels(
                                                json_channel.getString("pk_id"),
                                                json_channel.getString("channel_name"),
                                                json_channel.getString("img"),
                                                decryptUrl(json_channel.getString("http_stream")),
                                                decryptUrl(json_channel.getString("http_stream2")),
                                                decryptUrl(json_channel.getString("http_stream3")),
                                                decryptUrl(json_channel.getString("rtmp_stream1")),
                                                json_channel.getString("cat_id"),
                                                json_channel.getString("cat_name"),
                                                json_channel.getString("country")
                                        );
                                        channel.setRtmpStream2(decryptUrl(json_channel.getString("rtmp_stream2")));
                                        channel.setRtmpStream3(decryptUrl(json_channel.getString("rtmp_stream3")));
                                        channel.setLinkToPlay(json_channel.getString("link_to_play"));

                                        // Each successful reply calls playStream again, which
                                        // releases the current player and builds a new one.
                                        if (sourceNumber.equals("1")){
                                            playStream(channel.getHttpStream());
                                        }
                                        else if (sourceNumber.equals("2")){
                                            playStream(channel.getHttpStream2());
                                        }
                                        else if (sourceNumber.equals("3")){
                                            playStream(channel.getHttpStream3());
                                        }
                                    }
                                    else {
                                        SnackbarUtils.showMessage(rootView, "No Channel to against this id!");
                                    }
                                } catch (Exception e) {
                                    Log.i("Error", e.toString());
                                    SnackbarUtils.showMessage(rootView, "Not Authorized user. Please contact at contact@support.example");
                                }
                            } else {
                                SnackbarUtils.showMessage(rootView, "Somthing went wrong. Please try again.");
                            }
                        } else {
                            SnackbarUtils.showMessage(rootView, "No Internet.");
                        }
                    }
                });
    }

    /**
     * Sends the same request, but fills the channel's three rtmp slots from the chrome_cast_link
     * fields and sets no link_to_play. It stops local playback and plays the chosen cast link on
     * the receiver. A later refetch puts the regular links back.
     */
    private void castChannel(String id) {
        Map<String, String> params = new HashMap<>();


        params.put("username", appSettings.getUsername());
        params.put("channel_id", id);
        NetworkManager.getInstance(this).sendRequest(RequestUtils.buildUrl(TokenURL("nothing")),
                SnackbarUtils.buildRequest(this,
                        "http://media.example/app/foot/index_pro19_v6.php?case=get_valid_link_revision","-1"+id),
                params, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onResponse(Boolean isSuccessful, JSONObject response) {
                        if (isSuccessful != null) {
                            if (isSuccessful) {
                                try {
                                    if (response.getInt("success")>0){
                                        JSONObject json_channel = response.getJSONObject("msg").getJSONArray("channel").getJSONObject(0);
                                        channel = new Channels(
                                                json_channel.getString("pk_id"),
                                                json_channel.getString("channel_name"),
                                                json_channel.getString("img"),
                                                decryptUrl(json_channel.getString("http_stream")),
                                                decryptUrl(json_channel.getString("http_stream2")),
                                                decryptUrl(json_channel.getString("http_stream3")),
                                                decryptUrl(json_channel.getString("chrome_cast_link1")),
                                                json_channel.getString("cat_id"),
                                                json_channel.getString("cat_name"),
                                                json_channel.getString("country")
                                        );
                                        channel.setRtmpStream2(decryptUrl(json_channel.getString("chrome_cast_link2")));
                                        channel.setRtmpStream3(decryptUrl(json_channel.getString("chrome_cast_link3")));

                                        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                                        mediaMetadata.putString(MediaMetadata.KEY_TITLE, channel.getName());
                                        mediaMetadata.addImage(new WebImage(Uri.parse("http://media.example/app/foot/chromecast.png")));
                                        mediaMetadata.addImage(new WebImage(Uri.parse("http://media.example/app/foot/chromecast.png")));

                                        // Local playback stops before the receiver starts, so
                                        // audio does not play on both.
                                        if (player != null) {
                                            player.release();
                                            player = null;
                                        }
                                        // While casting, the player view is hidden and the error
                                        // overlay fills its place. playStream reverses this.
                                        playerView.setVisibility(View.GONE);
                                        errorOverlay.setVisibility(View.VISIBLE);
                                        loadingBar.setVisibility(View.GONE);
                                        playerIcon.setVisibility(View.GONE);

                                        // The source number picks the cast link. Each link is sent
                                        // as buffered mp4 content with the channel name as title
                                        // and a fixed artwork URL.
                                        if (sourceNumber.equals("1")){
                                            MediaData mediaInfo = new MediaData.Builder(channel.getRtmpStream())
                                                    .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                                                    .setContentType("video/mp4")
                                                    .setMediaType(MediaData.MEDIA_TYPE_TV_SHOW)
                                                    .setTitle(channel.getName())
                                                    .addPhotoUrl("http://media.example/app/foot/chromecast.png")

                                                    .build();
                                            castManager.getPlayer().loadMediaAndPlay(mediaInfo);
                                        }
                                        else if (sourceNumber.equals("2")){
                                            MediaData mediaInfo = new MediaData.Builder(channel.getRtmpStream2())
                                                    .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                                                    .setContentType("video/mp4")
                                                    .setMediaType(MediaData.MEDIA_TYPE_TV_SHOW)
                                                    .setTitle(channel.getName())
                                                    .addPhotoUrl("http://media.example/app/foot/chromecast.png")

                                                    .build();
                                            castManager.getPlayer().loadMediaAndPlay(mediaInfo);
                                        }
                                        else if (sourceNumber.equals("3")){
                                            MediaData mediaInfo = new MediaData.Builder(channel.getRtmpStream3())
                                                    .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                                                    .setContentType("video/mp4")
                                                    .setMediaType(MediaData.MEDIA_TYPE_TV_SHOW)
                                                    .setTitle(channel.getName())
                                                    .addPhotoUrl("http://media.example/app/foot/chromecast.png")

                                                    .build();
                                            castManager.getPlayer().loadMediaAndPlay(mediaInfo);
                                        }
                                    }
                                    else {
                                        SnackbarUtils.showMessage(rootView, "No Channel to against this id!");
                                    }
                                } catch (Exception e) {
                                    Log.i("Error", e.toString());
                                    SnackbarUtils.showMessage(rootView, "Not Authorized user. Please contact at contact@support.example");
                                }
                            } else {
                                SnackbarUtils.showMessage(rootView, "Somthing went wrong. Please try again.");
                            }
                        } else {
                            SnackbarUtils.showMessage(rootView, "No Internet.");
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        // Analytics starts tracking this activity before the framework's own start.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // The player-active flag stays false from here until the next creation, refresh or shown
        // interstitial.
        appSettings.setPlayerActive(false);
        // Mode 1 shows one interstitial once the play count reaches the interval and then resets
        // the count, whether or not an ad is actually shown.
        if (appSettings.getInterstitialMode() == 1 && appSettings.getPlayCount() >= appSettings.getInterstitialInterval()) {
            appSettings.setPlayCount(0);
            if (appSettings.isInterstitialEnabled() && appSettings.getInterstitialAdUnitId().length() > 0 && !appSettings.getInterstitialAdUnitId().equals("")) {

                showAds();
            }
        }
        // While casting, playback belongs to the receiver, so coming back does not restart the
        // local stream.
        if (!castConnected){
            reloadOnResume = true;
        }
        // Released on every stop. The reloadOnResume flag makes onResume fetch links again to
        // rebuild the player.
        if (player != null) {
            player.release();
            player = null;
        }
        Log.d("stop", "called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here as well in case the activity is destroyed without the release in onStop
        // having left player null.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Keeps at most 20 channels, newest last. Loads the stored list, drops the oldest entry when
     * it holds 20 or more, removes entries with the same name, then appends this channel and
     * commits. It always returns true.
     */
    private boolean saveRecentlyWatched(Channels channel) {
        PreferenceStore pref = PreferenceStore.getInstance(this, "mypref", Context.MODE_PRIVATE);
        RecentlyWatchedList recentlyWatchedList = pref.getObject("RECENTLY_WATCHED_LIST", RecentlyWatchedList.class);
        List<Channels> channelList = new ArrayList<>();

        if (recentlyWatchedList != null) {
            channelList = recentlyWatchedList.getChannels();
            // The cap is applied before duplicates are removed. With 20 entries including this
            // channel: dropping the oldest gives 19, removing the old copy gives 18, and adding
            // gives 19.
            if (channelList.size() >= 20) {
                channelList.remove(0);
            }

            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getName().equals(channel.getName())) {
                    channelList.remove(i);
                }
            }
        }
        // When nothing was stored yet, the list starts empty and holds only this channel.
        channelList.add(channel);
        recentlyWatchedList = new RecentlyWatchedList();
        recentlyWatchedList.setChannels(channelList);

        pref.putObject("RECENTLY_WATCHED_LIST", recentlyWatchedList);
        // Commits immediately, so the history is written before playback begins.
        pref.commit();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is still false, so the initial fetch is not
        // repeated.
        if (reloadOnResume && channel != null){
            refetchChannel(channel.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("pause","called");
    }

    // Stream links arrive Base64-encoded and encrypted; the native library decrypts them.
    private String decryptUrl(String encURL){
        // Base64 decoding uses the default flags and throws IllegalArgumentException on malformed
        // input. Mode 0 is passed to the native Crypt together with the key bytes.
        byte[] enc = Crypt(Base64.decode(encURL, Base64.DEFAULT),cryptKey.getBytes(),0,"nothing","nothing",0);
        // The decrypted bytes become text in the platform's default charset, which is UTF-8 on
        // Android.
        return new String(enc);
    }

    /**
     * Chooses the interstitial source: "ourad" shows the in-app promotional dialog, "adincube"
     * uses the SDK initialized in initPlayerUi, and any other value uses an AdMob interstitial.
     */
    private void showAds() {
        if (appSettings.getInterstitialProvider().equals("ourad")) {
            showOurAd();
        } else if (appSettings.getInterstitialProvider().equals("adincube")) {
            AdinCube.Interstitial.show(this);
        } else {
            showInterstitial();
        }
    }

    /**
     * Shows a dialog with a remote promo image loaded by Universal Image Loader. The image is
     * cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms, with a
     * placeholder drawable while loading or on failure. Tapping the image opens the promo page in
     * a browser, and the close button dismisses the dialog.
     */
    private void showOurAd() {

        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_img)
                .showImageOnFail(R.drawable.no_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        final View view = LayoutInflater.from(this).inflate(R.layout.our_ad_dialog, null, false);
        // Created before the listeners and declared final so the close handler can dismiss this
        // same dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        ImageButton close = (ImageButton) view.findViewById(R.id.btnClose);
        ImageView image = (ImageView) view.findViewById(R.id.our_ad);
        ImageLoader.getInstance().displayImage("http://media.example/app/foot/our_ad.png", image, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://media.example/app/foot/our_ad.php")));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Loads an AdMob interstitial and shows it only from the loaded callback. The activity is
     * marked active when the ad appears.
     */
    private void showInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(appSettings.getInterstitialAdUnitId());
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before showing, so a callback without a ready ad shows
                // nothing.
                if (interstitial.isLoaded()) {
                    appSettings.setPlayerActive(true);
                    interstitial.show();
                }
            }
        });
    }

    /**
     * Maps the language setting to a locale: "English" gives en, "French" gives fr, and any other
     * value, including an empty one, gives it. It sets the JVM default and updates this activity's
     * resources configuration.
     */
    private void applyLocale() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String language = preferences.getString("s_LanguageSettings","");
        Locale locale ;
        if (language.equals("English")){
            locale = new Locale("en");
        }
        else if(language.equals("French")){
            locale = new Locale("fr");
        }
        else {
            locale = new Locale("it");
        }
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        createConfigurationContext(config);
        // Updates the activity's own resources so layouts inflated afterward use the chosen
        // locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Implemented in the "compression" native library. decryptUrl calls it with mode 0 to turn
     * each stream link back into text.
     */
    public native byte[] Crypt(byte[] data, byte[] key, int mode, String in, String lo, int size);
    /**
     * Implemented in the same native library. Its result is passed to RequestUtils.buildUrl for
     * every channel request.
     */
    public native String TokenURL(String token);
}
