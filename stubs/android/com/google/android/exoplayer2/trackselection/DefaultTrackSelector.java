/* Stand-in for ExoPlayer 2: called members only. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector implements TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory factory) {
    }
}
