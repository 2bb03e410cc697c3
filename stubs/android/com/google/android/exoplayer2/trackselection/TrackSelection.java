/* Stand-in for ExoPlayer 2 (the 2017 API is not served): called members only. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
