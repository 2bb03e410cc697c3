/* Stand-in for ExoPlayer 2's player: it really opens the stream URL it is given and reports BUFFERING,
   then READY once the stream answers, or onPlayerError when it can't be read. No media is decoded. */
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean released;
    private int playbackState = STATE_IDLE;
    private Uri uri;

    public void prepare(final HlsMediaSource mediaSource) {
        uri = mediaSource.uri;
        report(STATE_BUFFERING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(uri.toString()).openStream();
                    in.read();
                    in.close();
                    report(STATE_READY, null);
                } catch (IOException e) {
                    report(STATE_IDLE, new ExoPlaybackException(e));
                }
            }
        }).start();
    }

    private void report(final int state, final ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                playbackState = state;
                for (EventListener listener : listeners) {
                    if (error != null) {
                        listener.onPlayerError(error);
                    } else {
                        listener.onPlayerStateChanged(playWhenReady, state);
                    }
                }
            }
        });
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Unlike ExoPlayer, this notifies no listener.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Extra to ExoPlayer's API: returns the last prepared stream.
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * Here this only mutes later reports, whereas ExoPlayer's release also frees the player.
     */
    public void release() {
        released = true;
    }
}
