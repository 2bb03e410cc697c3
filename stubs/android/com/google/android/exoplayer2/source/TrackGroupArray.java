/* Stand-in for ExoPlayer 2: called members only. */
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
