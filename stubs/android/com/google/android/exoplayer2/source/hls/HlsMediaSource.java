/* Stand-in for ExoPlayer 2: called members only. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource {
    public final Uri uri;

    /**
     * All arguments but the URI are ignored.
     */
    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
